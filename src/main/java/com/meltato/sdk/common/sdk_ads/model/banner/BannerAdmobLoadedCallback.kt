/*
 * Runs when one banner in a batch loads. It logs the load and stores the AdView in BannerAdmob
 * unless two or more loaded ads outrank it. Then it advances the counter it shares with the
 * failure callback. On the last report it clears the loading flag and reports loaded. Before that,
 * it reports loaded early when an entry ahead of this ad in mListAdsObject is loaded.
 */
package com.meltato.sdk.common.sdk_ads.model.banner

import android.app.Activity
import com.meltato.sdk.common.sdk_ads.listener.BannerEventListener
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsDetail
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.meltato.sdk.common.sdk_ads.model.dto.BaseLoadedAdsDto
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.google.android.gms.ads.AdView
import kotlin.jvm.internal.Ref

internal class BannerAdmobLoadedCallback(private val weakContext: Activity, private val bannerAdmob: BannerAdmob, private val itemAds: AdsDetail, private val adView: AdView, private val countCallback: Ref.IntRef, private val itemAdSize: Int, private val callback: BannerEventListener?, private val screen: String, private val trackingScreen: String): () -> Unit {
    override fun invoke() {
        TrackingManager.logEventAds(weakContext, ActionAdsName.BANNER, StatusAdsResult.LOADED, AdsName.AD_MOB.value, "ads_banner")
        // Keep the ad only while fewer than two loaded ads have a higher priority
        if (bannerAdmob.mListAdsObject.count { itItem -> itItem.priority > itemAds.priority && itItem.loadedAd != null } < 2) {
            // Example: with loaded priorities 5 and 4 stored, a priority 3 ad counts 2 and is
            // dropped, while a priority 4 ad counts 1 and is kept.
            bannerAdmob.addItemAds(BaseLoadedAdsDto(itemAds.idAds.trim(), true, adView, itemAds.priority))
        }
        if (++countCallback.element == itemAdSize) {
            bannerAdmob.mOnAdsLoading = false
            // This ad itself loaded, so loaded is reported without searching the list.
            callback?.onAdBannerLoaded(screen, AdsName.AD_MOB.value, trackingScreen)
        } else {
            // A dropped ad has no entry, so the index is -1 and the loop is skipped.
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
