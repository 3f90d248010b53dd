/*
 * Handles the result of loading one interstitial ad for a single floor. On success it attaches
 * paid-event tracking, may add the ad to the controller's adsQueue, and reports success. On
 * failure it logs and reports failure. Each paid impression is sent to both Firebase Analytics and
 * Adjust, with revenue converted from micros.
 */
package com.google.sdk_bmik

import android.app.Activity
import android.os.Bundle
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.meltato.android.sdk.model.dto.AdsFloorDetail
import com.meltato.android.sdk.model.dto.AdsPlatformFormatName
import com.meltato.android.sdk.model.dto.AdsPlatformName
import com.meltato.android.sdk.model.dto.BaseLoadedAdsDto
import com.meltato.android.sdk.model.dto.StatusAdsResult
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.firebase.analytics.FirebaseAnalytics

class InterstitialLoadListener(
    private val loader: InterstitialAdsController,
    private val floorDetail: AdsFloorDetail,
    private val callback: AdsCallback,
    private val activity: Activity
) : InterstitialAdLoadCallback() {

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        // The paid listener is attached before the queue check, so paid events of this ad are
        // tracked even when it is not queued.
        interstitialAd.setOnPaidEventListener { adValue ->
            trackPaidImpression(activity, interstitialAd, adValue)
        }
        AdLogger.logDebug("InterstitialAds : ${StatusAdsResult.LOADED}")
        // Counts queued entries with a larger priority value than this floor that already hold a
        // loaded ad. With 0 or 1 such entries this ad is queued; with 2 or more it is dropped.
        loader.adsQueue
            .filter { it.priority > floorDetail.priority && it.loadedAd != null }
            .count()
            .let { loadedNextCount ->
                // Keep at most two higher-priority loaded ads queued
                if (loadedNextCount < 2) {
                    // The entry stores the trimmed floor id, the loaded ad and this floor's
                    // priority, so later counts can compare against it.
                    loader.adsQueue.add(
                        BaseLoadedAdsDto(
                            floorDetail.idAds.trim(),
                            true,
                            interstitialAd,
                            priority = floorDetail.priority
                        )
                    )
                    AdLogger.logDebug("InterstitialAds loadAdsNext onAdLoaded add ads priority=${floorDetail.priority}")
                } else {
                    AdLogger.logDebug("InterstitialAds loadAdsNext onAdLoaded not add ads priority=${floorDetail.priority}")
                }
                AdLogger.logDebug("InterstitialAds loadAdsNext onAdLoaded priority=${floorDetail.priority}")
                // success() runs in both branches, so the callback alone does not show whether the
                // ad was actually queued.
                callback.success()
            }
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        AdLogger.logDebug(
            "InterstitialAds loadAdsNext onAdFailedToLoad " +
                    "priority=${floorDetail.priority},$loadAdError"
        )
        // Only logs and signals failure; adsQueue is left unchanged.
        callback.failure()
    }

    private fun trackPaidImpression(
        activity: Activity,
        interstitialAd: InterstitialAd,
        adValue: AdValue
    ) {
        val adjustAdRevenue = AdjustAdRevenue("admob_sdk")
        // valueMicros is in millionths of the currency unit, so 1,500,000 micros becomes a revenue
        // of 1.5.
        adjustAdRevenue.setRevenue(adValue.valueMicros.div(1000000.0), adValue.currencyCode)

        val adsPlatform = AdsPlatformName.AD_MOB
        val adsPlatformString = "Admob"
        val revenue: Double = adValue.valueMicros.div(1000000.0)
        val currency = adValue.currencyCode
        val adUnitId = interstitialAd.adUnitId
        val mAdapterResponseInfo = interstitialAd.responseInfo.mediationAdapterClassName
        // Mediation adapter class name, or "unknown" when the response info reports none.
        val mediation = mAdapterResponseInfo ?: "unknown"

        val formatName = AdsPlatformFormatName.INTERSTITIAL
        val formatString = "Interstitial"

        try {
            // Firebase logging is wrapped so any exception it throws is swallowed, and the Adjust
            // call below still runs.
            FirebaseAnalytics.getInstance(activity)?.let { fa ->
                val payload = Bundle()
                payload.putString("ad_platform", adsPlatform.value)
                payload.putString("ad_platform_value", adsPlatformString)
                // Falls back to USD when the ad value has no currency code.
                payload.putString("currency", currency ?: "USD")
                payload.putDouble("value", revenue)
                payload.putString("ad_unit_name", adUnitId)
                payload.putString("ad_source", mediation)
                payload.putString("ad_format", formatName.value)
                payload.putString("ad_format_value", formatString)
                fa.logEvent("paid_ad_impression", payload)
            }
        } catch (e: Exception) {
        }

        Adjust.trackAdRevenue(adjustAdRevenue)
    }
}
