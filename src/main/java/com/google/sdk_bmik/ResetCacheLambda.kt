package com.google.sdk_bmik

import kotlinx.coroutines.CoroutineScope

/**
 * Clears the cached open ads and the stored data.
 */
class ResetCacheLambda(
    val holder: AdsRepository,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Empties the cache with timestamp 0 before the table is cleared.
        holder.openAdsCache = Pair(0L, emptyList())
        holder.commonFileDao.deleteAll()
    }
}
