/*
 * Handles a loaded AdMob native ad for one floor. The ad is kept only when fewer than two loaded
 * ads with a higher priority value already exist, and the load callback is notified in either
 * case.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.model.dto.AdsFloorDetail
import com.meltato.android.sdk.model.dto.BaseLoadedAdsDto
import com.meltato.android.sdk.model.dto.StatusAdsResult
import com.google.android.gms.ads.nativead.NativeAd

class NativeAdLoadedCallback(
    private val adsLoader: NativeAdsLoader,
    private val floorDetail: AdsFloorDetail,
    private val loadCallback: AdHolder
) : (NativeAd) -> Unit {
    private fun onNativeAdLoaded(unifiedNativeAd: NativeAd) {
        AdLogger.logDebug("BaseNativeAds NativeAdmob : ${StatusAdsResult.LOADED}")
        var countLoaded = 0
        // Only entries with a non-null ad and a strictly higher priority count. Example: this
        // floor has priority 1 and the list holds loaded ads at priorities 2 and 3, so the count
        // is 2 and the new ad is dropped. If the list holds only priority-1 entries, the count
        // stays 0 and the ad is kept.
        adsLoader.loadedAds.forEach {
            if (it.priority > floorDetail.priority && it.loadedAd != null) {
                countLoaded += 1
            }
        }
        if (countLoaded  < 2) {
            adsLoader.addAd(
                BaseLoadedAdsDto(
                    floorDetail.idAds.trim(), true, unifiedNativeAd, floorDetail.priority
                )
            )
            AdLogger.logDebug(
                "BaseNativeAds NativeAdmob loadAdsNext onAdLoaded add ads priority=${floorDetail.priority}"
            )
        } else {
            AdLogger.logDebug(
                "BaseNativeAds NativeAdmob loadAdsNext onAdLoaded not add ads priority=${floorDetail.priority}"
            )
        }
        AdLogger.logDebug(
            "BaseNativeAds NativeAdmob loadAdsNext onAdLoaded priority=${floorDetail.priority}"
        )
        // Runs whether or not the ad was kept, so this call alone does not tell the caller which
        // happened.
        loadCallback.onAdsLoaded()
    }

    override fun invoke(p1: NativeAd) {
        onNativeAdLoaded(p1)
    }
}
