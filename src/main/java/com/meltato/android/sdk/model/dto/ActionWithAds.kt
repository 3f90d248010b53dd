package com.meltato.android.sdk.model.dto

/**
 * What a tracked ad action was.
 */
enum class ActionWithAds(val value: String) {
    LOAD_ADS("load_ads"),
    LOAD_AND_SHOW_ADS("load_and_show_ads"),
    SHOW_ADS("show_ads")
}
