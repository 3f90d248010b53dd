package com.meltato.android.sdk.model.dto

/**
 * Ad format named in tracking events.
 */
enum class ActionAdsName(val value: String) {
    BANNER("banner"),
    FULL("full"),
    NATIVE("native"),
    NATIVE_BANNER("native_banner"),
    OPEN("open"),
    REWARDED("rewarded"),
    REWARDED_INTERSTITIAL("rewarded_interstitial")
}
