package com.meltato.android.sdk.model.dto

/**
 * Ad formats; values are the lowercase keys the remote config uses.
 */
enum class AdsType(val value: String) {
    FULL_AD("full"),
    NATIVE_AD("native"),
    BANNER_AD("banner"),
    NATIVE_BANNER_AD("native_banner"),
    REWARD_AD("reward"),
    REWARD_INTERSTITIAL_AD("reward_interstitial"),
    OPEN_AD("open")
}
