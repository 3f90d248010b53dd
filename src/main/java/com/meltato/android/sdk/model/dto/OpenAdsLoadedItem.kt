package com.meltato.android.sdk.model.dto

/**
 * A loaded open ad as the open-ad loaders keep it: the load's id (its start time), the ad, its
 * priority, when it finished loading, its priority tag ("ads_higher"/"ads_normal") and its source.
 */
data class OpenAdsLoadedItem(
    var adsId: Long = 0,
    var loadedAd: Any? = null,
    var priority: Int = 0,
    var loadedTime: Long = 0,
    var statusPriority: String = "",
    var adsFrom: String = ""
)
