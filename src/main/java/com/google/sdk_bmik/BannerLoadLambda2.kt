/*
 * Runs after a banner AdView finishes loading. It counts the manager's loaded items that outrank
 * this floor and still hold an ad, and stores the banner only when fewer than two do. The optional
 * holder is then notified either way.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.model.dto.AdsFloorDetail
import com.meltato.android.sdk.model.dto.BaseLoadedAdsDto
import com.meltato.android.sdk.model.dto.StatusAdsResult
import com.google.android.gms.ads.AdView

/**
 * Adds a loaded banner unless at least two loaded banners already have a higher priority.
 */
class BannerLoadLambda2(
    val manager: AdmobBannerAds,
    val detail: AdsFloorDetail,
    val adView: AdView,
    val callback: AdHolder?,
) : () -> Unit {
    override fun invoke() {
        checkAndAddBanner()
    }

    private fun checkAndAddBanner() {
        AdLogger.logDebug("BaseBannerAds BannerAdsMob : ${StatusAdsResult.LOADED}")
        // Only strictly higher priorities with a non-null ad count: with loaded ads at 5 and 4 and
        // this floor at 3 the count is 2, so the banner is dropped; at floor 4 only 5 counts, so
        // it is added.
        val numberOfTrue = manager.loadedItems.count { item ->
            item.priority > detail.priority && item.loadedAd != null
        }
        if (numberOfTrue < 2) {
            // The stored item gets the trimmed ad id, the view and this floor's priority.
            manager.addItem(
                BaseLoadedAdsDto(
                    detail.idAds.trim(),
                    true,
                    adView,
                    detail.priority
                )
            )
            AdLogger.logDebug("BaseBannerAds BannerAdsMob loadAdsNext onAdLoaded add ads priority=${detail.priority}")

        } else {
            AdLogger.logDebug("BaseBannerAds BannerAdsMob loadAdsNext onAdLoaded not add ads priority=${detail.priority}")
        }
        AdLogger.logDebug("BaseBannerAds BannerAdsMob loadAdsNext onAdLoaded priority=${detail.priority}")
        // Reached on both branches, so the holder hears of the load even when the banner was not
        // kept.
        callback?.onAdsLoaded()
    }
}
