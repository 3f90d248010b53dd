package com.meltato.android.sdk.model.dto

/**
 * Interstitial settings of one screen. displayTimeCount counts the calls; the ad shows on the
 * firstTimeShow-th call and then every nextTimeShow calls.
 */
data class FullAdsDetails(
    var screenName: String = "",
    var enableAds: Boolean = true,
    var targetAdsName: String = "",
    var firstTimeShow: Int = 1,
    var nextTimeShow: Int = 1,
    var displayTimeCount: Int = 0
)
