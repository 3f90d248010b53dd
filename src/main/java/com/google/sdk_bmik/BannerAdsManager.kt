/*
 * Shows a preloaded MAX banner from the inherited loadedAds pool in a container and keeps that
 * pool stocked. showAds drops unloaded entries, sorts the rest and picks the first one whose view
 * has no parent. It moves that view into the container with auto-refresh on. It then trims the
 * pool to entries whose priority is at least that of the next free candidate, plus one entry with
 * priority zero or below, which goes through addAd. Whenever nothing can be shown, or the pool
 * ends up empty, fetchNativeAdsDetail asks the SDK controller for new ads through a MaxMrecLoader.
 */
package com.google.sdk_bmik

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.applovin.mediation.ads.MaxAdView
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.model.dto.AdsLayoutType
import com.meltato.android.sdk.model.dto.AdsName
import com.meltato.android.sdk.model.dto.BaseLoadedAdsDto

class BannerAdsManager : BaseNativeAds() {

    fun fetchNativeAdsDetail(
        activity: Activity,
        screen: String,
        adsReloadCallback: AdsToggle?,
        trackingScreen: String,
        adsHolder: AdHolder?
    ) {
        // Requests ad details for the screen from the SDK singleton; the MaxMrecLoader built here
        // receives this manager, the holder and the toggle.
        SDKBaseController.getInstance().getNativeAdsDetailDto(
            screen,
            AdsName.AD_MAX,
            MaxMrecLoader(activity, trackingScreen, this, adsHolder, adsReloadCallback)
        )
    }

    fun showAds(
        activity: Activity,
        frAds: ViewGroup?,
        screen: String,
        trackingScreen: String,
        layoutType: AdsLayoutType,
        mAdsListener: AdHolder
    ) {
        val notifyLoadFail = RetryAdsAction(mAdsListener)
        val notifyShown = CallbackLambda(mAdsListener)

        // Without a container the failure is reported, and no fetch is started.
        if (frAds == null) {
            notifyLoadFail.invoke()
            return
        }

        if (loadedAds.isEmpty()) {
            notifyLoadFail.invoke()
            // With an empty pool the failure is reported at once, and a fetch is started so that a
            // later call has something to show.
            fetchNativeAdsDetail(activity, screen, null, "custom_banner_screen", null)
            return
        }

        val canNotLoadAds: MutableList<BaseLoadedAdsDto> = ArrayList()
        loadedAds.forEach {
            if (!it.isLoaded) {
                canNotLoadAds.add(it)
            }
        }

        loadedAds.removeAll(canNotLoadAds.toSet())
        try {
            if (loadedAds.size > 1) loadedAds.sortWith(BaseLoadedAdsDtoOrderComparator())
        } catch (e: Throwable) {
        }

        var adsShow: BaseLoadedAdsDto? = null
        for (ads in loadedAds) {
            // A view that already has a parent is attached elsewhere, and it cannot be added to a
            // second container.
            if (ads.isLoaded && ads.loadedAd != null && (ads.loadedAd as MaxAdView).parent == null) {
                adsShow = ads
                break
            }
        }

        if (adsShow == null) {
            notifyLoadFail.invoke()
            fetchNativeAdsDetail(activity, screen, null, "custom_banner_screen", null)
            return
        }

        AdLogger.logDebug("BaseNativeAds NativeMAX showAds,p=${adsShow.priority}")

        // Old banner views are destroyed before they are removed; runCatching stops one failing
        // destroy from ending the loop.
        for (i in 0 until frAds.childCount) {
            (frAds.getChildAt(i) as? MaxAdView)?.let { runCatching { it.destroy() } }
        }
        frAds.removeAllViews()
        (adsShow.loadedAd as MaxAdView?)?.startAutoRefresh()
        frAds.addView(adsShow.loadedAd as View)
        removeAd(adsShow)
        notifyShown.invoke()

        // next ready show
        var adsNext: BaseLoadedAdsDto? = null
        for (ads in loadedAds) {
            if (ads.isLoaded && ads.loadedAd != null && (ads.loadedAd as MaxAdView).parent == null) {
                adsNext = ads
                break
            }
        }

        if (adsNext != null) {
            val adsCanShow: MutableList<BaseLoadedAdsDto> = ArrayList()
            // Example: free entries with priorities 2, 2 and 0, and adsNext at 2, leave both 2s in
            // adsCanShow, and the 0 entry becomes adsOverLoad.
            for (ads in loadedAds) {
                if (ads.isLoaded &&
                    ads.loadedAd != null &&
                    ads.priority >= adsNext.priority &&
                    (ads.loadedAd as MaxAdView).parent == null
                ) {
                    adsCanShow.add(ads)
                }
            }

            var adsOverLoad: BaseLoadedAdsDto? = null
            for (ads in loadedAds) {
                if (ads.isLoaded &&
                    ads.loadedAd != null &&
                    ads.priority <= 0 &&
                    (ads.loadedAd as MaxAdView).parent == null
                ) {
                    adsOverLoad = ads
                    break
                }
            }

            // The pool is rebuilt from adsCanShow alone, so free entries with a priority below
            // adsNext's but above zero are not put back.
            loadedAds.clear()
            if (adsOverLoad != null && adsOverLoad !in adsCanShow) {
                addAd(adsOverLoad)
            }

            loadedAds.addAll(adsCanShow)
            AdLogger.logDebug("BaseNativeAds NativeMAX showAds,store p=${adsNext.priority},same=${adsCanShow.size}, current=${loadedAds.size}")
        } else {
            loadedAds.clear()
            AdLogger.logDebug("BaseNativeAds NativeMAX showAds,no ads to next show")
        }

        // prefetch
        if (loadedAds.isEmpty()) {
            fetchNativeAdsDetail(activity, screen, null, "custom_banner_screen", null)
        }
    }
}
