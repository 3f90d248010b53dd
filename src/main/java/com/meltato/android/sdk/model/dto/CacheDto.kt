package com.meltato.android.sdk.model.dto

/**
 * Cache rule from the remote config: how long (seconds) the cached ads config holds, and
 * whether an update is forced.
 */
data class CacheDto(
    var forgeUpdate: Boolean = false,
    var cacheTime: Long = 0
)
