/*
 * Handles the outcome of loading one AdMob app-open ad on behalf of OpenAdManager. On success it
 * attaches a paid-event listener and adds the ad to the owner's shared loadedAds list. It then
 * re-sorts that list, clears the owner's isAdsDismissed flag, calls the optional callback's
 * onStart and records load and timing tracking events. On failure it clears the same flag, calls
 * onResult(false) and records failure tracking. The companion's onPaidEvent forwards each paid
 * impression's revenue to Adjust and Firebase Analytics.
 */
package com.google.sdk_bmik

import android.content.Context
import android.os.Bundle
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.meltato.android.sdk.SDKBaseApplication
import com.meltato.android.sdk.model.dto.ActionAdsName
import com.meltato.android.sdk.model.dto.ActionWithAds
import com.meltato.android.sdk.model.dto.AdsPlatformFormatName
import com.meltato.android.sdk.model.dto.AdsPlatformName
import com.meltato.android.sdk.model.dto.AdsScriptName
import com.meltato.android.sdk.model.dto.OpenAdsItemDetails
import com.meltato.android.sdk.model.dto.OpenAdsLoadedItem
import com.meltato.android.sdk.model.dto.StatusAdsResult
import com.meltato.android.sdk.model.dto.TrackingEventName
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The request identifiers are passed unchanged into every tracking event, and startTime is the
 * reference point for the elapsed-time value.
 */
class AppOpenLoadCallback3(
    private val owner: OpenAdManager,
    private val loadCallback: AdsStateCallback?,
    private val details: OpenAdsItemDetails,
    private val placementId: String,
    private val requestId: String,
    private val loadId: Long,
    private val scriptName: AdsScriptName,
    private val startTime: Long,
    private val adsFrom: String,
    private val higherPriority: Int,
    private val context: Context
) : AppOpenAd.AppOpenAdLoadCallback() {

    override fun onAdLoaded(appOpenAd: AppOpenAd) {
        super.onAdLoaded(appOpenAd)
        // The listener captures the context given to this callback, so revenue is reported once
        // per paid event for as long as the ad lives.
        appOpenAd.setOnPaidEventListener {
            onPaidEvent(context, appOpenAd, it)
        }
        // statusPriority comes from higherPriority: 3 gives "ads_higher", while 0 or any negative
        // value gives "ads_normal".
        owner.loadedAds.add(
            OpenAdsLoadedItem(
                adsId = loadId,
                loadedAd = appOpenAd,
                priority = details.priority,
                loadedTime = System.currentTimeMillis(),
                statusPriority = if (higherPriority > 0) "ads_higher" else "ads_normal",
                adsFrom = adsFrom
            )
        )
        // Sorting runs only when at least two ads are held, and runCatching swallows any exception
        // from the comparator, which leaves the list in insertion order.
        runCatching {
            if (owner.loadedAds.size > 1) {
                owner.loadedAds.sortWith(OpenAdsPriorityComparatorB())
            }
        }
        AdLogger.logDebug("AppOpenAdmob loadAdsNext onAdLoaded priority:${details.priority}")
        owner.isAdsDismissed = false
        // On success the callback gets onStart; in this class, onResult is used only on the
        // failure path.
        loadCallback?.onStart()
        SDKTrackingController.trackingAllAds(
            SDKBaseApplication.context(), ActionAdsName.OPEN,
            StatusAdsResult.LOADED,
            placementId,
            ActionWithAds.LOAD_ADS,
            requestId,
            loadId,
            scriptName.value
        )
        // If contextRef no longer holds a context, the cast throws and runCatching drops only this
        // timing event. Elapsed time is the current time minus startTime, so a start at 1000 and a
        // load at 1750 gives "750".
        runCatching {
            SDKTrackingController.trackingAllApp(
                owner.contextRef.get() as Context,
                TrackingEventName.TIME_TRACK_OPEN_AD,
                "time" to (System.currentTimeMillis() - startTime).toString(),
                "ads_from" to adsFrom,
                "priority" to details.priority.toString(),
                "action" to "Loaded",
            )
        }
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        super.onAdFailedToLoad(adError)
        // The failure path resets the flag and notifies the callback before any tracking, so the
        // caller hears about the failure even if tracking throws.
        owner.isAdsDismissed = false
        loadCallback?.onResult(false)
        AdLogger.logError("AppOpenAdmob loadAdsNext onAdFailedToLoad priority:${details.priority}")
        SDKTrackingController.trackingAllAds(
            SDKBaseApplication.context(), ActionAdsName.OPEN,
            StatusAdsResult.LOAD_FAIL,
            placementId,
            ActionWithAds.LOAD_ADS,
            requestId,
            loadId,
            scriptName.value
        )
        runCatching {
            // On failure the action value embeds the AdMob error message instead of "Loaded".
            SDKTrackingController.trackingAllApp(
                owner.contextRef.get() as Context,
                TrackingEventName.TIME_TRACK_OPEN_AD,
                "time" to (System.currentTimeMillis() - startTime).toString(),
                "action" to "Load fail: ${adError.message}",
                "ads_from" to adsFrom,
                "priority" to details.priority.toString(),
            )
        }
    }

    companion object {
        // Reports the paid impression to Adjust and Firebase Analytics
        @JvmStatic
        fun onPaidEvent(context: Context, appOpenAd: AppOpenAd, adValue: AdValue) {
            AdLogger.logDebug("AppOpenAdmob loadAdsNext OnPaidEventListener ")
            val adRevenue = AdjustAdRevenue("admob_sdk")
            // Micros are divided by one million, so 1,250,000 micros becomes 1.25 in the reported
            // currency.
            adRevenue.setRevenue(adValue.valueMicros / 1E6, adValue.currencyCode)
            Adjust.trackAdRevenue(adRevenue)
            val platformName = AdsPlatformName.AD_MOB
            val value = adValue.valueMicros / 1E6
            val currencyCode: String? = adValue.currencyCode
            val adUnitId = appOpenAd.adUnitId
            // When no mediation adapter class name is available, the source is reported as
            // "unknown".
            val adSource = appOpenAd.responseInfo.mediationAdapterClassName ?: "unknown"
            val formatName = AdsPlatformFormatName.OPEN_AD
            // Any exception while building or logging the Firebase event is ignored, and the
            // Adjust report above has already been sent by then.
            try {
                val analytics: FirebaseAnalytics? = FirebaseAnalytics.getInstance(context)
                val bundle = Bundle()
                bundle.putString("ad_platform", platformName.value)
                bundle.putString("ad_platform_value", "Admob")
                // A null currency code is reported as "USD".
                bundle.putString("currency", currencyCode ?: "USD")
                bundle.putDouble("value", value)
                bundle.putString("ad_unit_name", adUnitId)
                bundle.putString("ad_source", adSource)
                bundle.putString("ad_format", formatName.value)
                bundle.putString("ad_format_value", "Open_Ad")
                analytics?.logEvent("paid_ad_impression", bundle)
            } catch (e: Exception) {
            }
        }
    }
}
