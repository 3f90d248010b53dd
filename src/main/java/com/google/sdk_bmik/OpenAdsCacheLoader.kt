/*
 * Returns open-ads details from a timestamped pair kept on the repository, reloading from the DAO
 * when the entry is 50 seconds old or more, or empty.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.model.dto.OpenAdsDetails

class OpenAdsCacheLoader(
    private val repository: AdsRepository
) {
    fun load(): OpenAdsDetails? {
        val currentTime = System.currentTimeMillis()

        // Example: an entry stored at 1,000 ms and read at 40,000 ms is reused; read at 60,000 ms
        // it is reloaded.
        return if (currentTime - repository.bannerCache.first < 50_000 &&
            repository.bannerCache.second != null) {

            AdLogger.logDebug("cache_cache getOpenAdsDto:use cache")
            repository.bannerCache.second
        } else {
            val freshData = repository.commonFileDao.getOpenAdsDetails()
            // A null DAO result is stored with the new time too, but the null check makes the next
            // call reload it.
            repository.bannerCache = Pair(currentTime, freshData)
            repository.bannerCache.second
        }
    }
}
