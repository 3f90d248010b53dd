package com.meltato.android.sdk.model.dto

/**
 * The ad shown at start: an open ad or an interstitial (same keys as AdsType).
 */
enum class FirstAdsType(val value: String) {
    OPEN_AD("open"),
    FULL_AD("full")
}
