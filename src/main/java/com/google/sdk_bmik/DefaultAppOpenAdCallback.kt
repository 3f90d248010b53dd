/*
 * Handles the result of loading an AdMob app-open ad for an OpenAdManager, and both paths first
 * call setAdsShowingTimed(false) on the owner. On success it registers revenue tracking on the ad,
 * appends the ad to the owner's loaded-ads list sorted by LoadedAdsComparator, calls onStart and
 * sends load and timing events. On failure it reports onResult(false) and sends the matching
 * failure events. The companion's trackPaidRevenue reports each paid event to Adjust and to
 * Firebase Analytics.
 */
package com.google.sdk_bmik

import android.content.Context
import android.os.Bundle
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.adjust.sdk.AdjustConfig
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
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.firebase.analytics.FirebaseAnalytics

class DefaultAppOpenAdCallback(
    private val owner: OpenAdManager,
    private val callback: AdsStateCallback?,
    private val adsPlacement: String,
    private val adUnitId: String,
    private val priority: Long,
    private val startTime: Long,
    private val adsFrom: String
): AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdLoaded(ad: AppOpenAd) {
        AdLogger.logDebug("AppOpenAdmob loadDefaultAds onAdLoaded ")
        super.onAdLoaded(ad)
        owner.setAdsShowingTimed(false)
        // Revenue is reported for each paid event the SDK raises for this loaded ad.
        ad.setOnPaidEventListener {
            trackPaidRevenue(owner, ad, it)
        }

        // Each successful load appends one entry holding the priority, the ad, a zero, the current
        // time in milliseconds, the tag ads_normal and the source.
        owner.listeners.add(
            OpenAdsLoadedItem(priority, ad, 0, System.currentTimeMillis(), "ads_normal", adsFrom)
        )
        try {
            // Sorting is skipped for a single entry, and a comparator exception is swallowed so
            // the callback and tracking below still run.
            if (owner.listeners.size > 1) {
                owner.listeners.sortWith(LoadedAdsComparator())
            }
        } catch (e: Throwable) {
        }

        callback?.onStart()

        SDKTrackingController.trackingAllAds(
            SDKBaseApplication.context(),
            ActionAdsName.OPEN,
            StatusAdsResult.LOADED,
            adsPlacement,
            ActionWithAds.LOAD_ADS,
            adUnitId,
            priority,
            AdsScriptName.OPEN_ADMOB_DEFAULT_NORMAL.value
        )

        try {
            // Elapsed time is measured from the startTime given at construction, so a start at
            // 1000 ms and a load at 3500 ms gives time 2500. Priority is always sent as the string
            // "0".
            SDKTrackingController.trackingAllApp(
                owner.contextRef.get() as Context?,
                TrackingEventName.TIME_TRACK_OPEN_AD,
                Pair("time", (System.currentTimeMillis() - startTime).toString()),
                Pair("ads_from", adsFrom),
                Pair("priority", "0"),
                Pair("action", "Loaded")
            )
        } catch (e: Throwable) {
        }
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        owner.setAdsShowingTimed(false)
        // On this path the callback learns of the failure only through onResult(false), and
        // onStart is not called.
        callback?.onResult(false)
        AdLogger.logError("AppOpenAdmob loadDefaultAds onAdFailedToLoad $error")
        SDKTrackingController.trackingAllAds(
            SDKBaseApplication.context(),
            ActionAdsName.OPEN,
            StatusAdsResult.LOAD_FAIL,
            adsPlacement,
            ActionWithAds.LOAD_ADS,
            adUnitId,
            priority,
            AdsScriptName.OPEN_ADMOB_DEFAULT_NORMAL.value
        )
        try {
            SDKTrackingController.trackingAllApp(
                owner.contextRef.get() as Context?,
                TrackingEventName.TIME_TRACK_OPEN_AD,
                Pair("time", (System.currentTimeMillis() - startTime).toString()),
                Pair("action", "Load fail: ${error.message}"),
                Pair("ads_from", adsFrom),
                Pair("priority", "0")
            )
        } catch (e: Throwable) {
        }
    }

    companion object {
        @JvmStatic
        fun trackPaidRevenue(owner: OpenAdManager, ad: AppOpenAd, value: AdValue) {
            AdLogger.logDebug("AppOpenAdmob OnPaidEventListener ")
            val adRevenue = AdjustAdRevenue(AdjustConfig.AD_REVENUE_ADMOB)
            // AdValue is given in micros, so dividing by one million gives currency units, for
            // example 1,500,000 micros becomes 1.5. The Adjust call sits outside the try block.
            adRevenue.setRevenue(value.valueMicros / 1000000.0, value.currencyCode)
            Adjust.trackAdRevenue(adRevenue)

            var context = owner.contextRef.get() as Context?
            val adsPlatformName = AdsPlatformName.AD_MOB
            val adsPlatformString = "Admob"
            val revenue = value.valueMicros / 1000000.0
            val currencyCode = value.currencyCode
            val adUnitId = ad.adUnitId
            // Falls back to "unknown" when the response has no mediation adapter class name.
            val adSource = ad.responseInfo.mediationAdapterClassName ?: "unknown"

            val adsPlatformFormatName = AdsPlatformFormatName.OPEN_AD
            val adFormatString = "Open_Ad"

            // log event pub của admob
            try {
                // Uses the application context when the owner's reference yields null; if both are
                // null, no Firebase event is logged.
                if (context == null) {
                    context = SDKBaseApplication.context()
                }
                val firebaseAnalytics = if (context != null) FirebaseAnalytics.getInstance(context) else null
                val bundle = Bundle()
                bundle.putString("ad_platform", adsPlatformName.value)
                bundle.putString("ad_platform_value", adsPlatformString)
                // Only the Firebase bundle turns a null currency code into USD; Adjust receives
                // the raw code.
                bundle.putString("currency", currencyCode ?: "USD")
                bundle.putDouble("value", revenue)
                bundle.putString("ad_unit_name", adUnitId)
                bundle.putString("ad_source", adSource)
                bundle.putString("ad_format", adsPlatformFormatName.value)
                bundle.putString("ad_format_value", adFormatString)
                firebaseAnalytics?.logEvent("paid_ad_impression", bundle)
            } catch (e: Exception) {
            }
        }
    }
}
