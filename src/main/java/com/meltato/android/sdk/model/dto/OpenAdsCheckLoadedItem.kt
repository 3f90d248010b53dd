package com.meltato.android.sdk.model.dto

/**
 * Load state of one open-ad unit while several load together.
 */
data class OpenAdsCheckLoadedItem(
    var adsId: String = "",
    var isLoaded: Boolean = false,
    var isLoadedSuccess: Boolean = false,
    var priority: Int = 0
)
