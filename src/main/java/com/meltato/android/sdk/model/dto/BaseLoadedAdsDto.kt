package com.meltato.android.sdk.model.dto

/**
 * A loaded (or loading) ad of a unit, with the unit's floor priority.
 */
data class BaseLoadedAdsDto(
    var idAds: String = "",
    var isLoaded: Boolean = false,
    var loadedAd: Any? = null,
    var priority: Int = 0,
    var loadedTime: Long = System.currentTimeMillis()
)
