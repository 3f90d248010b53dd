package com.google.sdk_bmik

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.applovin.mediation.ads.MaxAdView
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.model.dto.AdsName

class BannerAdsMaxController : BaseBannerAds() {

    companion object {
        var instance: BannerAdsMaxController? = null
    }

    fun requestBannerAds(
        activity: Activity,
        screen: String,
        adsToggle: AdsToggle?,
        trackingScreen: String,
        listener: AdHolder?,
    ) {
        SDKBaseController.getInstance().getBannerAdsDetailDto(
            screen,
            AdsName.AD_MAX,
            MaxBannerAdLoader(this, activity, listener, adsToggle)
        )
    }

    fun showBannerAds(
        activity: Activity,
        group: ViewGroup?,
        screen: String,
        trackingScreen: String,
        mAdsListener: AdHolder
    ) {
        val t = ReleaseAdsLambda(mAdsListener)
        val u = ReloadAdsLambda(mAdsListener)
        val viewId = group
        // Without a container, nothing is shown and no new banner is requested.
        if (viewId == null) {
            t()
            return
        }

        // With an empty store, a new banner is requested for the next show.
        if (loadedItems.isEmpty()) {
            t()
            requestBannerAds(activity, screen, null, trackingScreen, null)
            return
        }

        val loadedItem = loadedItems
        val loadedItemFilter = loadedItem.filter {
            !it.isLoaded
        }
        // Unloaded items are dropped before sorting, so only loaded banners compete.
        loadedItems.removeAll(loadedItemFilter.toSet())
        // A failing comparator is swallowed and leaves the current order.
        runCatching {
            if (loadedItems.size > 1) {
                loadedItems.sortWith(BaseLoadedAdsDtoPriorityComparator())
            }
        }.getOrNull()

        // A banner already attached to a parent cannot be added to another view, so only detached
        // ones qualify.
        val p = loadedItems.find {
            it.isLoaded && it.loadedAd != null
                    && (it.loadedAd as MaxAdView?)?.parent == null
        }
        if (p == null) {
            t()
            requestBannerAds(activity, screen, null, trackingScreen, null)
            return
        }

        val currentP = p.priority
        AdLogger.logDebug("BaseBannerAds BannerAdsMax showAds,p=${currentP}")
        // The container holds exactly one banner after this.
        for (i in 0 until viewId.childCount) {
            (viewId.getChildAt(i) as? MaxAdView)?.let { runCatching { it.destroy() } }
        }
        viewId.removeAllViews()
        viewId.addView(p.loadedAd as View)
        // The shown item leaves the store so it is not offered again.
        removeItem(p)
        u()

        val pNext = loadedItems.find {
            it.isLoaded && it.loadedAd != null
                    && (it.loadedAd as MaxAdView?)?.parent == null
        }
        pNext?.let { nextAds ->
            val newList = loadedItems.filter {
                it.isLoaded && it.loadedAd != null
                        && it.priority >= nextAds.priority
                        && (it.loadedAd as MaxAdView?)?.parent == null
            }

            // remove
            loadedItems.removeAll(newList.toSet())

            // add back the highest-priority ones
            if (loadedItems.isNotEmpty()) {
                val min = loadedItems.maxOfOrNull { it.priority } ?: 0
                val p = loadedItems.filter {
                    it.isLoaded && it.loadedAd != null
                            && it.priority >= min
                            && (it.loadedAd as MaxAdView?)?.parent == null
                }
                loadedItems.addAll(p)
            }

            // add same p ads to store
            loadedItems.clear()
            // The store ends holding only loaded, detached items whose priority is at least the
            // next candidate's.
            loadedItems.addAll(newList)
            AdLogger.logDebug(
                "BaseBannerAds BannerAdsMax showAds,store p=${nextAds.priority},same=${newList.size}, currentSize=${loadedItems.size}"
            )
        } ?: run {
            // With no further detached banner, the store is emptied.
            loadedItems.clear()
            AdLogger.logDebug("BaseBannerAds BannerAdsMax showAds,no ads to next show")
        }
        // Every path that shows a banner also requests a replacement.
        requestBannerAds(activity, screen, null, trackingScreen, null)
    }
}
