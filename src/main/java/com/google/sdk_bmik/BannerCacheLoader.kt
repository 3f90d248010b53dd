package com.google.sdk_bmik

import com.meltato.android.sdk.model.dto.BannerAdsDto

/**
 * Resolves a banner DTO by screen name, from the in-memory cache while it is
 * fresh, else from the database.
 */
class BannerCacheLoader(
    private val repository: AdsRepository,
    private val screenName: String,
) {

    suspend fun load(): BannerAdsDto? {
        repository.adCacheMap[screenName].let {
            // A cached entry is reused for 50000 ms (50 s). A stale entry is not removed but is
            // overwritten on the next database read.
            if (it != null && System.currentTimeMillis() - it.first < 50000) {
                showLog("getBannerDto screen=$screenName:use cache")
                return it.second
            }
        }
        var bannerDto: BannerAdsDto? = null
        try {
            // A missing row returns null and is not cached, so the next call queries again.
            // Exceptions also yield null.
            val adDto = repository.commonFileDao.loadAdsByKey(screenName) ?: return null
            repository.adCacheMap[screenName] = Pair(System.currentTimeMillis(), adDto)
            bannerDto = adDto
        } catch (e: Exception) {
        }
        return bannerDto
    }

    private fun showLog(tag: String) {
        AdLogger.log("cache_cache $tag")
    }
}
