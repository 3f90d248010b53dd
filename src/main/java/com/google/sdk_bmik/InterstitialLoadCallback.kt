/*
 * Handles the load result of one interstitial request among several sent in parallel. Every
 * instance shares one counter and totalCount, and the same controller queue. Each result, failed
 * or loaded, adds one to the counter. A loaded ad may be added to the controller's queue. The
 * caller's callback gets success once all requests have finished and an ad is available, or
 * earlier when a queue entry ahead of this ad is already loaded. The mediation flag is cleared
 * whenever a result is reported. Paid events are sent to both Adjust and Firebase.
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
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.jvm.internal.Ref

class InterstitialLoadCallback(
    private val loader: InterstitialAdsController,
    private val floorDetail: AdsFloorDetail,
    private val counter: Ref.IntRef,
    private val totalCount: Int,
    private val callback: AdsCallback,
    private val activity: Activity
) : InterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        // Failed and loaded requests both count. Only the callback that brings the counter to
        // totalCount gives the final answer.
        counter.element += 1
        if (counter.element == totalCount) {
            // Every parallel request has finished: report whether any ad is available.
            loader.isMediationShowing = false

            // On the last callback, one loaded entry anywhere in the queue is enough for success,
            // whichever request this failure belongs to.
            val idLoaded = loader.adsQueue.firstOrNull { it.isLoaded }
            if (idLoaded != null) {
                callback.success()
            } else {
                callback.failure()
            }
        } else {
            // A loaded ad queued before this one lets the caller continue early.
            val currentIndex = loader.adsQueue.indexOfFirst { it.idAds == floorDetail.idAds }
            val idLoaded = (0..<currentIndex).firstOrNull {
                loader.adsQueue.getOrNull(it)?.isLoaded == true
            }
            if (idLoaded != null) {
                loader.isMediationShowing = false
                callback.success()
            }
        }
        AdLogger.logDebug("InterstitialAds fetAdsParallel onAdFailedToLoad priority=${floorDetail.priority},$loadAdError")
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        interstitialAd.setOnPaidEventListener { adValue ->
            trackPaidEvent(activity, interstitialAd, adValue)
        }
        // Keep at most two loaded ads with a higher priority than this one.
        val countAds = loader.adsQueue.count {
            (it.priority > floorDetail.priority &&
                it.loadedAd != null)
        }
        if (countAds < 2) {
            val adsLoaded = BaseLoadedAdsDto(
                idAds = floorDetail.idAds.trim(),
                isLoaded = true,
                loadedAd = interstitialAd,
                priority = floorDetail.priority
            )
            loader.adsQueue.add(adsLoaded)
            AdLogger.logDebug(
                "InterstitialAds fetAdsParallel onAdLoaded add ads priority=" +
                floorDetail.priority
            )
        } else {
            AdLogger.logDebug(
                "InterstitialAds fetAdsParallel onAdLoaded not add ads priority=" +
                floorDetail.priority
            )
        }
        AdLogger.logDebug(
            "InterstitialAds fetAdsParallel onAdLoaded priority=" +
            floorDetail.priority
        )
        // The counter is increased only after the queue update, so the lookup below can find this
        // ad's own entry.
        counter.element += 1
        // This request loaded, so the last callback reports success without checking the queue.
        if (counter.element == totalCount) {
            loader.isMediationShowing = false
            callback.success()
        } else {
            val currentIndex = loader.adsQueue.indexOfFirst { it.idAds == floorDetail.idAds }
            // The break stops at the first loaded entry ahead of this ad, so this call reports
            // success at most once.
            for (i in 0 until currentIndex) {
                if (loader.adsQueue.getOrNull(i)?.isLoaded == true) {
                    loader.isMediationShowing = false
                    callback.success()
                    break
                }
            }
        }
    }

    companion object {
        fun trackPaidEvent(activity: Activity, interstitialAd: InterstitialAd, adValue: AdValue) {
            val adjustAdRevenue = AdjustAdRevenue("admob_sdk")
            // Revenue arrives in micros: 1,500,000 micros becomes 1.5 in the currency unit.
            adjustAdRevenue.setRevenue(
                adValue.valueMicros / 1_000_000.0,
                adValue.currencyCode
            )
            // Falls back to "unknown" when the response names no mediation adapter class.
            val adSource = interstitialAd.responseInfo.mediationAdapterClassName
                ?: "unknown"
            // Any exception while logging to Firebase is swallowed, so the Adjust revenue built
            // above is still tracked at the end.
            try {
                val firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
                val params = Bundle()
                params.putString(
                    "ad_platform",
                    AdsPlatformName.AD_MOB.value
                )
                params.putString(
                    "ad_platform_value",
                    "Admob"
                )
                // Firebase gets "USD" when currencyCode is null, while the Adjust revenue keeps
                // the raw code.
                params.putString(
                    "currency",
                    adValue.currencyCode ?: "USD"
                )
                params.putDouble("value", adValue.valueMicros / 1_000_000.0)
                params.putString(
                    "ad_unit_name",
                    interstitialAd.adUnitId
                )
                params.putString(
                    "ad_source",
                    adSource
                )
                params.putString(
                    "ad_format",
                    AdsPlatformFormatName.INTERSTITIAL.value
                )
                params.putString(
                    "ad_format_value",
                    "Interstitial"
                )
                firebaseAnalytics?.logEvent(
                    "paid_ad_impression",
                    params
                )
            } catch (e: Exception) {
            }
            Adjust.trackAdRevenue(adjustAdRevenue)
        }
    }
}
