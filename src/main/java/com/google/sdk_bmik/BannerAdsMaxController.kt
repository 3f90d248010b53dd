/*
 * Keeps a pool of loaded AppLovin MAX banner views in loadedItems and places one into a host
 * ViewGroup on demand. requestBannerAds asks the SDK controller for the screen's banner config and
 * hands it a MaxBannerAdLoader built from this controller. showBannerAds prunes unloaded entries,
 * sorts by priority, shows the first detached view and then trims the pool. Every path except a
 * null group ends in a fresh request, so the pool is refilled after each attempt.
 */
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
        val notifyLoadFail = ReleaseAdsLambda(mAdsListener)
        val notifyShown = ReloadAdsLambda(mAdsListener)
        if (group == null) {
            notifyLoadFail()
            return
        }

        if (loadedItems.isEmpty()) {
            notifyLoadFail()
            // An empty pool reports failure and refills with a request that has no toggle or
            // listener.
            requestBannerAds(activity, screen, null, trackingScreen, null)
            return
        }

        // Entries that are no longer loaded are dropped before choosing.
        val loadedItemFilter = loadedItems.filter {
            !it.isLoaded
        }
        loadedItems.removeAll(loadedItemFilter.toSet())
        // A sorting error is swallowed, leaving the pool in its current order.
        runCatching {
            if (loadedItems.size > 1) {
                loadedItems.sortWith(BaseLoadedAdsDtoPriorityComparator())
            }
        }.getOrNull()

        // A view that already has a parent can't be added to another group, so only detached views
        // qualify.
        val shownItem = loadedItems.find {
            it.isLoaded && it.loadedAd != null
                    && (it.loadedAd as MaxAdView?)?.parent == null
        }
        if (shownItem == null) {
            notifyLoadFail()
            requestBannerAds(activity, screen, null, trackingScreen, null)
            return
        }

        AdLogger.logDebug("BaseBannerAds BannerAdsMax showAds,p=${shownItem.priority}")
        // Any MAX banners already in the host are destroyed before the views are removed.
        for (i in 0 until group.childCount) {
            (group.getChildAt(i) as? MaxAdView)?.let { runCatching { it.destroy() } }
        }
        group.removeAllViews()
        group.addView(shownItem.loadedAd as View)
        removeItem(shownItem)
        notifyShown()

        // pNext is the first remaining detached entry in pool order; newList keeps every eligible
        // entry whose priority is at or above it.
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
                val topItems = loadedItems.filter {
                    it.isLoaded && it.loadedAd != null
                            && it.priority >= min
                            && (it.loadedAd as MaxAdView?)?.parent == null
                }
                loadedItems.addAll(topItems)
            }

            // add same p ads to store
            loadedItems.clear()
            // The pool ends up holding exactly newList: with pNext at priority 2 and eligible
            // entries at 1, 2 and 3, only the 2 and 3 remain.
            loadedItems.addAll(newList)
            AdLogger.logDebug(
                "BaseBannerAds BannerAdsMax showAds,store p=${nextAds.priority},same=${newList.size}, currentSize=${loadedItems.size}"
            )
        } ?: run {
            // No detached entry is left, so the pool is emptied.
            loadedItems.clear()
            AdLogger.logDebug("BaseBannerAds BannerAdsMax showAds,no ads to next show")
        }
        requestBannerAds(activity, screen, null, trackingScreen, null)
    }
}
