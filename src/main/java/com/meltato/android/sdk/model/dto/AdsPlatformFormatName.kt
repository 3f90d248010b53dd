package com.meltato.android.sdk.model.dto

/**
 * Ad formats as reported to the revenue trackers.
 */
enum class AdsPlatformFormatName(val value: String) {
    BANNER("Banner"),
    NATIVE("Native"),
    INTERSTITIAL("Interstitial"),
    REWARDED_VIDEO("Rewarded_Video"),
    OPEN_AD("Open_Ad")
}
