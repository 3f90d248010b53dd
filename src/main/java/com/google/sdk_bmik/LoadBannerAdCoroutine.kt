/*
 * Looks up the ad configuration stored for screen, picks the detail for adsName off the main
 * thread with BannerAdsDetailFinder, and passes the result to callback.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.model.dto.AdsDetail
import com.meltato.android.sdk.model.dto.AdsName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadBannerAdCoroutine(
    private val adsManager: AdMobController,
    private val screen: String,
    private val callback: (Any?) -> Unit,
    private val adsName: AdsName
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        load()
    }

    suspend fun load() {
        // Null when the controller has no repository; the finder still runs with that null.
        val bannerDto = adsManager.getCommonAdsRepository()?.loadAdsByKey(screen)
        val detail = withContext(Dispatchers.Default) { BannerAdsDetailFinder(bannerDto, adsName).find() }
        // Runs back on the caller's dispatcher, because withContext has already returned.
        callback.invoke(detail)
    }
}
