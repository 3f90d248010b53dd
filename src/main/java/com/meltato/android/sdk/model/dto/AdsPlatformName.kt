package com.meltato.android.sdk.model.dto

/**
 * Ad platforms as reported to the revenue trackers.
 */
enum class AdsPlatformName(val value: String) {
    AD_MOB("admob"),
    AD_MANAGER("ad_manager"),
    AD_MAX("applovin_max"),
    AD_IRON("ironsource")
}
