package com.meltato.android.sdk.model.dto

/**
 * Ad networks; each value is the network's lowercase key, as in the remote config.
 */
enum class AdsName(val value: String) {
    AD_MOB("ads_mob"),
    AD_FAN("ads_fan"),
    AD_IRON("ads_iron"),
    AD_MAX("ads_max"),
    AD_MANAGER("ads_manager")
}
