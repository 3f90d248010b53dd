/*
 * Runs when one banner in a batch fails to load. It logs the failure twice through
 * TrackingManager, then increments a counter that the loaded callback shares through Ref.IntRef.
 * Once every requested ad has reported, it clears the loading flag. It then reports loaded if any
 * stored ad is loaded, and failed otherwise. Before that point, it can report loaded early when an
 * entry ahead of this ad is already loaded.
 */
package com.meltato.sdk.common.sdk_ads.model.banner

import android.app.Activity
import com.meltato.sdk.common.sdk_ads.listener.BannerEventListener
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.ActionWithAds
import com.meltato.sdk.common.sdk_ads.model.dto.AdsDetail
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import kotlin.jvm.internal.Ref

internal class BannerAdmobLoadFailCallback(private val weakContext: Activity, private val trackingScreen: String, private val countCallback: Ref.IntRef, private val itemAdSize: Int, private val bannerAdmob: BannerAdmob, private val callback: BannerEventListener?, private val screen: String, private val itemAds: AdsDetail): () -> Unit {
    override fun invoke() {
        TrackingManager.logEventAds(weakContext, ActionAdsName.BANNER, StatusAdsResult.LOAD_FAIL, AdsName.AD_MOB.value, "ads_banner")
        TrackingManager.trackingAllAds(
            weakContext,
            ActionAdsName.BANNER,
            StatusAdsResult.LOAD_FAIL,
            trackingScreen,
            ActionWithAds.LOAD_ADS,
            AdsName.AD_MOB.value
        )
        // Pre-increment: with itemAdSize 3, the third callback, whether a failure or a load, sees
        // 3 and closes the batch.
        if (++countCallback.element == itemAdSize) {
            bannerAdmob.mOnAdsLoading = false
            // find stops at the first loaded entry; only whether one exists decides loaded or
            // failed.
            val item = bannerAdmob.mListAdsObject.find { ads -> ads.isLoaded }
            if (item != null) {
                callback?.onAdBannerLoaded(screen, AdsName.AD_MOB.value, trackingScreen)
            } else {
                callback?.onAdBannerFailed(screen, AdsName.AD_MOB.value, trackingScreen)
            }
        } else {
            // Report loaded early when an ad ahead of this one is already loaded
            val index = bannerAdmob.mListAdsObject.indexOfFirst { it.adId == itemAds.idAds  }
            var isLoadCallback = false
            for (i in 0 until index) {
                if (bannerAdmob.mListAdsObject.getOrNull(i)?.isLoaded == true) {
                    isLoadCallback = true
                    break
                }
            }
            if (isLoadCallback) {
                bannerAdmob.mOnAdsLoading = false
                callback?.onAdBannerLoaded(screen, AdsName.AD_MOB.value, trackingScreen)
            }
        }
    }
}
