/*
 * Loads AppLovin MAX app-open ads and shows the best ready one from the inherited `listeners`
 * list. `loadAd` checks the context, the purchase state, any already-ready ad and a blank ID, then
 * creates a `MaxAppOpenAd` wired to an `AppOpenMaxAdListener` and a revenue reporter. `showAds`
 * decides availability by scanning `listeners`, and `showAd` re-applies that check, sorts the
 * list, removes the chosen entry and shows it. State shared with `BaseOpenAds` includes
 * `listeners`, `isAdsLoading`, `adsTag` and `isAdsDismissed`.
 */
package com.google.sdk_bmik

import android.app.Activity
import android.content.Context
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.applovin.mediation.ads.MaxAppOpenAd
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.listener.ShowOpenAdsListener
import com.meltato.android.sdk.model.dto.ActionAdsName
import com.meltato.android.sdk.model.dto.ActionWithAds
import com.meltato.android.sdk.model.dto.AdsName
import com.meltato.android.sdk.model.dto.AdsPlatformFormatName
import com.meltato.android.sdk.model.dto.AdsPlatformName
import com.meltato.android.sdk.model.dto.AdsScriptName
import com.meltato.android.sdk.model.dto.SDKErrorCode
import com.meltato.android.sdk.model.dto.StatusAdsResult
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.meltato.android.sdk.utils.UtilsAds
import java.lang.ref.WeakReference

class AppOpenMaxAds(val contextRef: WeakReference<Context>) :
    BaseOpenAds(contextRef) {

    /**
     * Holds the listener of the latest `showAd` call, replaced on each call even when showing then
     * fails.
     */
    var showListener: ShowOpenAdsListener? = null

    fun loadAd(
        adsId: String,
        isSilent: Boolean = false,
        trackingScreen: String,
        adsFrom: String,
        isOnlyLoadAds: Boolean = false
    ) {
        // With `isOnlyLoadAds` the load still runs, but no result is reported to `adsController`
        // on any path below.
        val adsCallback = if (isOnlyLoadAds) null else adsController
        val context = contextRef.get()
        if (context == null) {
            adsCallback?.onResult(false)
            AdLogger.logDebug("AppOpenMax context null")
            return
        }

        // A blank ID is tracked under the name "unknown" and leaves `adsTag` unchanged.
        var adsNameValue: String
        if (adsId.isBlank()) {
            adsNameValue = "unknown"
        } else {
            adsNameValue = AdsName.AD_MAX.value
            adsTag = adsId
        }

        val startLoadTime = System.currentTimeMillis()
        if (!UtilsAds.checkHasLoadAds(context)) {
            AdLogger.logDebug("AppOpenMax IsPurchase")
            adsCallback?.onResult(false)
            return
        }
        // An ad that is already ready ends the call without a new load, reporting success unless
        // the load is silent.
        if (showAds()) {
            if (isSilent.not()
            ) {
                adsCallback?.onResult(true)
            }
            return
        }
        // This check comes after the ready check, so a blank ID still succeeds when an earlier ad
        // is ready.
        if (adsId.isBlank()) {
            adsCallback?.onResult(false)
            return
        }

        isAdsDismissed = true
        AdLogger.logDebug("AppOpenMax Will load ad")
        SDKTrackingController.trackingAllAds(
            contextRef.get(),
            ActionAdsName.OPEN,
            StatusAdsResult.START_LOAD,
            trackingScreen,
            ActionWithAds.LOAD_ADS,
            adsNameValue,
            startLoadTime,
            AdsScriptName.OPEN_MAX_NORMAL.value
        )

        // The weak reference is read again; if it is now cleared, `appOpenAd` is null and the safe
        // calls skip wiring and loading, so this method reports no result.
        val contextAds = contextRef.get()
        val appOpenAd = if (contextAds != null) MaxAppOpenAd(adsId, contextAds) else null
        val appOpenListener = AppOpenMaxAdListener(
            this, startLoadTime, appOpenAd, adsFrom,
            adsCallback, trackingScreen, adsNameValue
        )
        appOpenAd?.setListener(appOpenListener)
        // Each paid impression is reported three ways, to Adjust, the SDK's revenue measurement
        // and the custom paid-ad event, all in USD.
        appOpenAd?.setRevenueListener { ad ->
            val adjustAdRevenue = AdjustAdRevenue("applovin_max_sdk")
            adjustAdRevenue.setRevenue(ad.revenue, "USD")
            adjustAdRevenue.setAdRevenueNetwork(ad.networkName)
            adjustAdRevenue.setAdRevenueUnit(ad.adUnitId)
            adjustAdRevenue.setAdRevenuePlacement(ad.placement)
            Adjust.trackAdRevenue(adjustAdRevenue)

            SDKTrackingController.measureAdRevenue(
                contextRef.get(),
                "applovin",
                ad.adUnitId,
                ad.format.label,
                ad.networkName,
                ad.revenue
            )

            SDKTrackingController.trackingCustomPaidAd(
                contextRef.get(),
                AdsPlatformName.AD_MAX,
                "Applovin",
                ad.revenue,
                "USD",
                adsId,
                ad.networkName ?: "unknown",
                AdsPlatformFormatName.OPEN_AD,
                "Open_Ad"
            )
        }
        appOpenAd?.loadAd()
    }

    /**
     * An entry counts only if its MAX ad is ready and was loaded within 24 hours. While a silent
     * request runs during a load, entries with priority 0 or lower are skipped: priority 0 is
     * excluded, priority 1 still counts.
     */
    override fun showAds(isSilent: Boolean): Boolean {
        return listeners.any { item ->
            val loadedAd = item.loadedAd as MaxAppOpenAd?
            loadedAd != null &&
                    loadedAd.isReady &&
                    isWithinHours(24L, item.loadedTime) &&
                    !(isSilent && isAdsLoading && item.priority <= 0)
        }
    }

    fun showAd(
        activity: Activity,
        thresholdTimeMs: Long,
        trackingScreen: String,
        listener: ShowOpenAdsListener?,
        onVisible: (() -> Unit)?
    ) {
        this@AppOpenMaxAds.showListener = listener
        var adsNameValue = AdsName.AD_MAX.value
        if (activity.isDestroyed || activity.isFinishing) {
            AdLogger.logDebug("AppOpenMax activity destroy")
            listener?.onAdsShowFail(SDKErrorCode.CONTEXT_NOT_VALID.code)
            return
        }
        val currentTime = System.currentTimeMillis()
        // Enforces a minimum gap since the last open ad shown app-wide: last shown at 10,000 ms,
        // now 12,000 ms, threshold 3,000 ms gives 2,000 < 3,000, so it fails with SHOW_ADS_FAST.
        if ((currentTime - SDKBaseController.instance.mLastTimeShowOpenAds < thresholdTimeMs)) {
            AdLogger.logDebug("AppOpenMax show ads so fast")
            listener?.onAdsShowFail(SDKErrorCode.SHOW_ADS_FAST.code)
            return
        }
        if (showAds().not()) {
            AdLogger.logDebug("AppOpenMax ads not Available")
            listener?.onAdsShowFail(SDKErrorCode.NOT_VALID_ADS_TO_SHOW.code)
            return
        }
        if (listeners.size > 1) {
            // After sorting, the first showable entry is the one that gets shown.
            listeners.sortWith(OpenAdsPriorityComparatorC())
        }
        // This filter leaves out the silent and priority clause of `showAds`, so it takes the
        // first ready entry under 24 hours old in sorted order.
        val firstItem = listeners.firstOrNull { item ->
            val loadedAd = item.loadedAd as MaxAppOpenAd?
            loadedAd != null && loadedAd.isReady && isWithinHours(24L, item.loadedTime)
        }
        val maxAd = (firstItem?.loadedAd as MaxAppOpenAd?)
        if (firstItem == null || maxAd == null) {
            AdLogger.logDebug("AppOpenMax ads not Available")
            listener?.onAdsShowFail(SDKErrorCode.NOT_VALID_ADS_TO_SHOW.code)
            return
        }
        // `onVisible` runs before the ad is shown, and it also runs if `showAd` then fails inside
        // the MAX SDK.
        onVisible?.invoke()
        AdLogger.logDebug("AppOpenMax Will show priority=${firstItem.priority}")
        // The entry is removed before showing so the same ad object cannot be picked again; any
        // exception from the removal is swallowed.
        runCatching {
            listeners.remove(firstItem)
        }
        maxAd.showAd()
    }
}
