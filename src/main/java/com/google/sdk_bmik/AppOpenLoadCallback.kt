/*
 * Handles the answer to one app-open ad request among several sent in parallel, so the instances
 * share one call counter, one item list and one finished flag. Each callback marks its item in
 * loadItems as answered. On success it also records the ad in the loader's shared list and
 * attaches revenue reporting. One final outcome goes out through onResult and callback, either
 * once every request has answered or earlier when the top-priority item has loaded. Otherwise the
 * decision passes to OpenAdManager.onParallelAdLoaded, and the finished flag keeps delivery to
 * one.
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
import com.meltato.android.sdk.model.dto.OpenAdsCheckLoadedItem
import com.meltato.android.sdk.model.dto.OpenAdsItemDetails
import com.meltato.android.sdk.model.dto.OpenAdsLoadedItem
import com.meltato.android.sdk.model.dto.StatusAdsResult
import com.meltato.android.sdk.model.dto.TrackingEventName
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.jvm.internal.Ref

/**
 * callbackCount, loadItems, finished and onResult are shared by every callback of the same
 * parallel load. totalCount is the number of requests sent, and higherPriority selects which
 * priority is labelled ads_higher.
 */
internal class AppOpenLoadCallback(
    private val callbackCount: Ref.IntRef,
    private val loadItems: ArrayList<OpenAdsCheckLoadedItem>,
    private val totalCount: Int,
    private val loader: OpenAdManager,
    private val finished: Ref.BooleanRef,
    private val onResult: (String) -> Unit,
    private val callback: AdsStateCallback?,
    private val details: OpenAdsItemDetails,
    private val adsPosition: String,
    private val adsFormat: String,
    private val timeStart: Long,
    private val scriptName: AdsScriptName,
    private val loadStartMillis: Long,
    private val adsFrom: String,
    private val higherPriority: Int,
    private val context: Context?
) : AppOpenAd.AppOpenAdLoadCallback() {

    override fun onAdLoaded(ad: AppOpenAd) {
        super.onAdLoaded(ad)
        // Each paid event for this ad is passed to trackPaidEvent together with the ad, which
        // supplies the unit id and the mediation adapter name.
        ad.setOnPaidEventListener { adValue: AdValue ->
            trackPaidEvent(context, ad, adValue)
        }
        val openAdsLoadedItems = loader.listeners
        // Label example: higherPriority 2 with priority 2 gives ads_higher. A higherPriority of 0
        // or below makes every item ads_normal.
        openAdsLoadedItems.add(
            OpenAdsLoadedItem(
                timeStart,
                ad,
                details.priority,
                System.currentTimeMillis(),
                if (higherPriority > 0 && higherPriority == details.priority) "ads_higher" else "ads_normal",
                adsFrom
            )
        )
        // The sort is wrapped so that an exception from the comparator leaves the list unsorted
        // instead of aborting the callback. A single item needs no sort.
        runCatching {
            if (openAdsLoadedItems.size > 1) {
                openAdsLoadedItems.sortWith(OpenAdsLoadedItemComparator2())
            }
        }
        AdLogger.logDebug("AppOpenAdmob loadAdsParallel onAdLoaded priority=${details.priority}")
        // Counts every answer, success or failure. When it equals totalCount, all requests have
        // answered.
        callbackCount.element += 1
        // Matches on both priority and ad id. With no match the count still rises but no item is
        // marked, so the early-finish check cannot see this ad.
        loadItems.firstOrNull {
            it.priority == details.priority && it.adsId == details.idAds
        }?.let { item ->
            item.isLoaded = true
            item.isLoadedSuccess = true
        }
        // Every request has answered and this one succeeded, so the load ends as loaded. The
        // loader flags are reset even if another path already finished, while finished prevents a
        // second onResult.
        if (callbackCount.element == totalCount) {
            loader.isAdsDismissed = false
            loader.parallelLoadAllowed = true
            if (!finished.element) {
                finished.element = true
                onResult("loaded")
                callback?.onStart()
            }
        } else {
            // Finish early once the highest-priority ad has loaded successfully
            val highestPriority = loadItems.maxByOrNull { it.priority }
            // maxByOrNull takes the largest priority number. On an empty loadItems it yields null
            // and the check fails.
            if (highestPriority?.isLoaded == true && highestPriority.isLoadedSuccess) {
                loader.isAdsDismissed = false
                loader.parallelLoadAllowed = true
                if (!finished.element) {
                    finished.element = true
                    onResult("loaded")
                    callback?.onStart()
                }
            } else {
                // Neither condition holds yet, so the decision on partial results is left to
                // onParallelAdLoaded.
                OpenAdManager.onParallelAdLoaded(loadItems, loader, finished, onResult, callback, details)
            }
        }
        SDKTrackingController.trackingAllAds(
            SDKBaseApplication.context(),
            ActionAdsName.OPEN,
            StatusAdsResult.LOADED,
            adsPosition,
            ActionWithAds.LOAD_ADS,
            adsFormat,
            timeStart,
            scriptName.value
        )
        // Reports the elapsed milliseconds since loadStartMillis. Any exception from this report
        // is swallowed.
        runCatching {
            SDKTrackingController.trackingAllApp(
                loader.contextRef.get(),
                TrackingEventName.TIME_TRACK_OPEN_AD,
                "time" to (System.currentTimeMillis() - loadStartMillis).toString(),
                "ads_from" to adsFrom,
                "priority" to details.priority.toString(),
                "ads_position" to "in_app"
            )
        }
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        callbackCount.element += 1
        // isLoaded marks the request as answered even on failure, while isLoadedSuccess is left
        // unchanged. A failed item therefore never satisfies the success checks below.
        loadItems.firstOrNull {
            it.priority == details.priority && it.adsId == details.idAds
        }?.let { item ->
            item.isLoaded = true
        }
        // Example with totalCount 3 and priorities 1, 2, 3: priority 3 fails (count 1, top item
        // answered but not successful, delegate), then priority 2 loads (count 2, delegate), then
        // priority 1 fails (count 3). If nothing finished earlier, the priority 2 item gives
        // loaded. Only when no item succeeded does this report load_fail and onResult(false).
        if (callbackCount.element == totalCount) {
            loader.isAdsDismissed = false
            loader.parallelLoadAllowed = true
            if (!finished.element) {
                finished.element = true
                val successItem = loadItems.firstOrNull { it.isLoadedSuccess && it.isLoaded }
                if (successItem != null) {
                    onResult("loaded")
                    callback?.onStart()
                } else {
                    onResult("load_fail")
                    callback?.onResult(false)
                }
            }
        } else {
            // Finish early once the highest-priority ad has loaded successfully
            val highestPriority = loadItems.maxByOrNull { it.priority }
            if (highestPriority?.isLoaded == true && highestPriority.isLoadedSuccess) {
                loader.isAdsDismissed = false
                loader.parallelLoadAllowed = true
                if (!finished.element) {
                    finished.element = true
                    onResult("loaded")
                    callback?.onStart()
                }
            } else {
                OpenAdManager.onParallelAdLoaded(loadItems, loader, finished, onResult, callback, details)
            }
        }
        AdLogger.logDebug(
            "AppOpenAdmob loadAdsParallel onAdFailedToLoad countCallback=${callbackCount.element},p:${details.priority},$loadAdError"
        )
        SDKTrackingController.trackingAllAds(
            SDKBaseApplication.context(),
            ActionAdsName.OPEN,
            StatusAdsResult.LOAD_FAIL,
            adsPosition,
            ActionWithAds.LOAD_ADS,
            adsFormat,
            timeStart,
            scriptName.value
        )
        // Same timing report as on success, with the error message added. Any exception from it is
        // swallowed.
        runCatching {
            SDKTrackingController.trackingAllApp(
                loader.contextRef.get(),
                TrackingEventName.TIME_TRACK_OPEN_AD,
                "time" to (System.currentTimeMillis() - loadStartMillis).toString(),
                "action" to "Load fail: ${loadAdError.message}",
                "ads_from" to adsFrom,
                "priority" to details.priority.toString()
            )
        }
    }

    private companion object {
        /**
         * Revenue is valueMicros divided by one million, so 2_500_000 micros gives 2.5. Adjust
         * receives the raw currency code, while the Firebase bundle falls back to USD when it is
         * null.
         */
        private fun trackPaidEvent(context: Context?, ad: AppOpenAd, value: AdValue) {
            AdLogger.logDebug("AppOpenAdmob loadAdsParallel OnPaidEventListener ")
            val adjustAdRevenue = AdjustAdRevenue("admob_sdk")
            adjustAdRevenue.setRevenue(
                (value.valueMicros.toDouble() / 1_000_000.toDouble()),
                value.currencyCode
            )
            // Sent outside the try below, so only the Firebase part has its exceptions ignored.
            Adjust.trackAdRevenue(adjustAdRevenue)
            val platformName = AdsPlatformName.AD_MOB
            val revenueValue = (value.valueMicros.toDouble() / 1_000_000.toDouble())
            val currencyCode = value.currencyCode
            val adUnitId = ad.adUnitId
            // Falls back to unknown when no mediation adapter class name is reported.
            val adSource = ad.responseInfo.mediationAdapterClassName ?: "unknown"
            val formatName = AdsPlatformFormatName.OPEN_AD
            try {
                // Uses the given context, else the application context. If both are null, no
                // Firebase event is logged.
                val analyticsContext = context ?: SDKBaseApplication.context()
                val firebaseAnalytics = if (analyticsContext != null) {
                    FirebaseAnalytics.getInstance(analyticsContext)
                } else {
                    null
                }
                val bundle = Bundle()
                bundle.putString("ad_platform", platformName.value)
                bundle.putString("ad_platform_value", "Admob")
                bundle.putString("currency", currencyCode ?: "USD")
                bundle.putDouble("value", revenueValue)
                bundle.putString("ad_unit_name", adUnitId)
                bundle.putString("ad_source", adSource)
                bundle.putString("ad_format", formatName.value)
                bundle.putString("ad_format_value", "Open_Ad")
                firebaseAnalytics?.logEvent("paid_ad_impression", bundle)
            } catch (e: Exception) {
                // Analytics failures are ignored
            }
        }
    }
}
