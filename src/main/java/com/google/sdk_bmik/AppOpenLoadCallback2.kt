/*
 * Handles the outcome of an AdMob app-open ad load against a shared OpenAdManager state. On
 * success it attaches paid-event revenue reporting to Adjust and Firebase Analytics. It then wraps
 * the ad in an OpenAdsLoadedItem, adds it to the manager's listeners list and re-sorts that list
 * with OpenAdsPriorityComparator. Only after that does it call the callback and send load
 * tracking. On failure it calls onResult(false) and stores nothing. Both paths reset
 * isAdsDismissed and report the time elapsed since startTimeMillis.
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
import com.meltato.android.sdk.model.dto.OpenAdsLoadedItem
import com.meltato.android.sdk.model.dto.StatusAdsResult
import com.meltato.android.sdk.model.dto.TrackingEventName
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback
import com.google.firebase.analytics.FirebaseAnalytics

class AppOpenLoadCallback2(
    private val loaderState: OpenAdManager,
    private val callback: AdsStateCallback?,
    private val onStatusChanged: (status: String) -> Unit,
    private val placement: String,
    private val adUnitId: String,
    private val itemId: Long,
    private val scriptName: AdsScriptName,
    private val startTimeMillis: Long, // Time fetch ads
    private val adsFrom: String
) : AppOpenAdLoadCallback() {

    override fun onAdLoaded(appOpenAd: AppOpenAd) {
        AdLogger.logDebug("AppOpenAdmob onAdLoaded ")
        super.onAdLoaded(appOpenAd)
        loaderState.isAdsDismissed = false
        onStatusChanged("loaded")
        appOpenAd.onPaidEventListener = OnPaidEventListener {
            AdLogger.logDebug("AppOpenAdmob OnPaidEventListener ")
            val adjustAdRevenue = AdjustAdRevenue("admob_sdk")
            // valueMicros is in millionths of the currency unit, so 2,500,000 micros becomes a
            // revenue of 2.5.
            adjustAdRevenue.setRevenue(it.valueMicros / 1000000.0, it.currencyCode)
            Adjust.trackAdRevenue(adjustAdRevenue)
            // The loader state holds the context weakly. If it has been cleared, the application
            // context is used instead, and if both are null no Firebase event is logged.
            var context: Context? = loaderState.contextRef.get()
            val platformName = AdsPlatformName.AD_MOB
            val revenue = it.valueMicros / 1000000.0
            val currencyCode: String? = it.currencyCode
            val unitId = appOpenAd.adUnitId
            // Falls back to "unknown" when the response names no mediation adapter class.
            val adSource = appOpenAd.responseInfo.mediationAdapterClassName ?: "unknown"
            val formatName = AdsPlatformFormatName.OPEN_AD
            // Report the paid impression to Firebase Analytics
            try {
                if (context == null) {
                    context = SDKBaseApplication.context()
                }
                val analytics = if (context != null) FirebaseAnalytics.getInstance(context) else null
                val bundle = Bundle()
                bundle.putString("ad_platform", platformName.value)
                bundle.putString("ad_platform_value", "Admob")
                // Currency defaults to USD when the paid value carries no currency code.
                bundle.putString("currency", currencyCode ?: "USD")
                bundle.putDouble("value", revenue)
                bundle.putString("ad_unit_name", unitId)
                bundle.putString("ad_source", adSource)
                bundle.putString("ad_format", formatName.value)
                bundle.putString("ad_format_value", "Open_Ad")
                analytics?.logEvent("paid_ad_impression", bundle)
            } catch (_: Exception) {
            }
        }
        // The timestamp is taken at load completion, not from startTimeMillis.
        val adsItem = OpenAdsLoadedItem(itemId, appOpenAd, 0, System.currentTimeMillis(), "ads_normal", adsFrom)
        loaderState.listeners.add(adsItem)
        try {
            // A single entry needs no sort. An exception from the comparator is swallowed, so the
            // new item stays in the list in whatever order it has.
            if (loaderState.listeners.size > 1) {
                loaderState.listeners.sortWith(OpenAdsPriorityComparator())
            }
        } catch (_: Throwable) {
        }
        // onStart is called only after the ad is stored and sorted, so the callback sees it in
        // listeners.
        callback?.onStart()
        SDKTrackingController.trackingAllAds(
            SDKBaseApplication.context(),
            ActionAdsName.OPEN,
            StatusAdsResult.LOADED,
            placement,
            ActionWithAds.LOAD_ADS,
            adUnitId,
            itemId,
            scriptName.value
        )

        // Elapsed milliseconds since the fetch began: a start at 10,000 and a load at 10,850 gives
        // time "850". Errors are swallowed so that tracking cannot break the load callback.
        try {
            SDKTrackingController.trackingAllApp(
                loaderState.contextRef.get(),
                TrackingEventName.TIME_TRACK_OPEN_AD,
                "time" to (System.currentTimeMillis() - startTimeMillis).toString(),
                "ads_from" to adsFrom,
                "priority" to "0",
                "action" to "Loaded"
            )
        } catch (_: Throwable) {
        }
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        // This path calls onResult(false) instead of onStart and adds nothing to listeners.
        loaderState.isAdsDismissed = false
        callback?.onResult(false)
        onStatusChanged("load_fail")
        AdLogger.logError("AppOpenAdmob fetchAdNormal onAdFailedToLoad:$loadAdError ")
        SDKTrackingController.trackingAllAds(
            SDKBaseApplication.context(),
            ActionAdsName.OPEN,
            StatusAdsResult.LOAD_FAIL,
            placement,
            ActionWithAds.LOAD_ADS,
            adUnitId,
            itemId,
            scriptName.value
        )
        // This is the same timing event as on success, with the AdMob error message folded into
        // the action text.
        try {
            SDKTrackingController.trackingAllApp(
                loaderState.contextRef.get(),
                TrackingEventName.TIME_TRACK_OPEN_AD,
                "time" to (System.currentTimeMillis() - startTimeMillis).toString(),
                "action" to ("Load fail: ${loadAdError.message}"),
                "ads_from" to adsFrom,
                "priority" to "0"
            )
        } catch (_: Throwable) {
        }
    }
}
