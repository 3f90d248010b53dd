package com.meltato.android.sdk.model.dto

/**
 * One open-ad unit of the config.
 */
data class OpenAdsItemDetails(
    var enableAds: Boolean = true,
    var adsName: String = "",
    var idAds: String = "",
    var screenName: String = "",
    var priority: Int = 0
)
