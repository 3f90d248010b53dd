/*
 * Handles the load-success callback for one banner floor in a parallel fetch. It decides whether
 * to add the loaded AdView to the controller's list, bumps a shared counter and tells the holder
 * that loading is done. That happens either when every request has reported or when an entry
 * earlier in the list is already loaded. The Ref.IntRef counter is shared by the actions of one
 * batch, and each invocation increments it once.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.model.dto.AdsFloorDetail
import com.meltato.android.sdk.model.dto.BaseLoadedAdsDto
import com.google.android.gms.ads.AdView
import kotlin.jvm.internal.Ref

class BannerAdLoadedAction(
    private val controller: AdmobBannerAds,
    private val floorDetail: AdsFloorDetail,
    private val adView: AdView,
    private val loadCounter: Ref.IntRef,
    private val totalCount: Int,
    private val onComplete: AdHolder?
) : () -> Unit {

    override fun invoke() {
        onBannerLoaded()
    }

    private fun onBannerLoaded() {
        val current = controller.loadedItems
        // Only keep this ad while fewer than two higher-priority ads are already loaded
        val higherPriorityCount = current.count { item ->
            item.priority > floorDetail.priority && item.loadedAd != null
        }

        // Only a strictly greater priority counts: with loaded priorities 5 and 7, a floor at 3
        // sees a count of 2 and is skipped, while a floor at 6 sees 1 and is added.
        if (higherPriorityCount < 2) {
            controller.addItem(
                BaseLoadedAdsDto(
                    floorDetail.idAds.trim(),
                    true,
                    adView,
                    floorDetail.priority
                )
            )
            AdLogger.logDebug("BaseBannerAds BannerAdsMob fetAdsParallel onAdLoaded add ads priority=${floorDetail.priority}")
        } else {
            AdLogger.logDebug("BaseBannerAds BannerAdsMob fetAdsParallel onAdLoaded not add ads priority=${floorDetail.priority}")
        }

        AdLogger.logDebug("BaseBannerAds BannerAdsMob fetAdsParallel onAdLoaded priority=${floorDetail.priority}")

        // The counter rises whether or not the ad was added, so with totalCount 3 the third
        // callback takes this branch and returns early.
        loadCounter.element += 1
        if (loadCounter.element == totalCount) {
            controller.setAdsLoading(false)
            onComplete?.onAdsLoaded()
            return
        }

        // Looked up after the possible add, by trimmed id; if the id is absent, indexOfFirst gives
        // -1, the range is empty and nothing is reported below.
        val prevPriorityIndex = controller.loadedItems.indexOfFirst { item ->
            item.idAds == floorDetail.idAds.trim()
        }

        // Report early when an entry placed before this ad has already loaded
        val loadedInPrev = (0 until prevPriorityIndex).count { index ->
            controller.loadedItems.getOrNull(index)?.isLoaded == true
        }

        if (loadedInPrev > 0){
            controller.setAdsLoading(false)
            onComplete?.onAdsLoaded()
        }
    }
}
