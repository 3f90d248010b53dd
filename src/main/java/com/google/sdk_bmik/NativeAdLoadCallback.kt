/*
 * Handles one successful native ad load in a parallel fetch across floors. The ad is stored unless
 * enough ads with a greater priority are already held, and the completion is counted in a counter
 * that all requests of the batch share. The callback is told that the batch is complete either
 * when every request has finished or when some ad ahead of this one in the loaded list is already
 * loaded.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.model.dto.AdsFloorDetail
import com.meltato.android.sdk.model.dto.BaseLoadedAdsDto
import com.google.android.gms.ads.nativead.NativeAd
import kotlin.jvm.internal.Ref

class NativeAdLoadCallback(
    private val adsLoader: NativeAdsLoader,
    private val floorDetail: AdsFloorDetail,
    private val completedCount: Ref.IntRef,
    private val totalCount: Int,
    private val callback: AdsCallback,
) : (NativeAd) -> Unit {

    fun onAdLoaded(unifiedNativeAd: NativeAd) {
        // Counts stored ads with a greater priority value than this floor; once there are two or
        // more, this ad is dropped.
        val sameProfileCount =
            adsLoader.loadedAds.count { it.priority > floorDetail.priority && it.loadedAd != null }
        if (sameProfileCount < 2) {
            val adDto = BaseLoadedAdsDto(
                adId = floorDetail.idAds.trim(),
                isLoaded = true,
                loadedAd = unifiedNativeAd,
                priority = floorDetail.priority
            )
            adsLoader.addAd(adDto)
            "BaseNativeAds NativeAdmob fetAdsParallel onAdLoaded add ads priority=".log(floorDetail.priority)
        } else {
            "BaseNativeAds NativeAdmob fetAdsParallel onAdLoaded not add ads priority=".log(floorDetail.priority)
        }
        "BaseNativeAds NativeAdmob fetAdsParallel onAdLoaded priority=".log(floorDetail.priority)
        // The counter is shared by reference, so every callback of the batch advances the same
        // total.
        completedCount.element++
        if (completedCount.element != totalCount) {
            val loadedAds = adsLoader.loadedAds
            // When this ad was not stored the index is -1, the range below is empty, and no early
            // completion happens.
            val currentLoadedIndex = loadedAds.indexOfFirst { it.adId == floorDetail.idAds }
            val hasEarlierLoaded = (0..<currentLoadedIndex).any {
                loadedAds.getOrNull(it)?.isLoaded == true
            }
            if (hasEarlierLoaded) {
                adsLoader.setLoading(isLoading = false)
                AdsCallbackHelper.notifyComplete(callback)
            }
            return
        }
        // The last request to finish always completes the batch, whether or not it stored an ad.
        adsLoader.setLoading(isLoading = false)
        AdsCallbackHelper.notifyComplete(callback)
    }

    override fun invoke(unifiedNativeAd: NativeAd) {
        onAdLoaded(unifiedNativeAd)
    }
}
