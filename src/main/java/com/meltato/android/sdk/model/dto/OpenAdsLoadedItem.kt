package com.meltato.android.sdk.model.dto

/**
 * A loaded open ad: when its load started and ended, its priority and its source.
 */
data class OpenAdsLoadedItem(
    var loadedTime: Long = 0,
    var openAdsLoaded: Any? = null,
    var priority: Int = 0,
    var expiredTime: Long = 0,
    var appOpenAdsPriority: String = "",
    var appOpenType: String = ""
)
