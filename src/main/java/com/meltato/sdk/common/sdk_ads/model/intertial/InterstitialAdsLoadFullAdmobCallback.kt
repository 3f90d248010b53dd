/*
 * Receives the result of loading an AdMob interstitial and records it in the shared
 * InterstitialAds object. On failure it logs, tracks LOAD_FAIL, clears the loading flag, tells the
 * listener and drops the stored ad. On success it stores the ad, attaches a paid-event handler
 * that reports revenue, tracks LOADED, clears the loading flag and tells the listener. The context
 * parameter feeds logEventAds, while activity feeds trackingAllAds and the revenue report.
 * mIsFullADsLoading is reset on both paths, so the loading state ends whichever callback runs.
 */
package com.meltato.sdk.common.sdk_ads.model.intertial

import android.app.Activity
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.ActionWithAds
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsPlatformFormatName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsPlatformName
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialAdsLoadFullAdmobCallback(
    private val ads: InterstitialAds,
    private val screen: String,
    private val context: Activity,
    private val activity: Activity,
    private val trackingScreen: String,
) :
    InterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        logMessage(
            "InterstitialAds onAdFailedToLoad: Admob ${loadAdError.message}" +
                "\n$loadAdError"
        )
        TrackingManager.logEventAds(
            context,
            ActionAdsName.FULL,
            StatusAdsResult.LOAD_FAIL,
            AdsName.AD_MOB.value,
            screen
        )
        TrackingManager.trackingAllAds(
            activity, ActionAdsName.FULL,
            StatusAdsResult.LOAD_FAIL,
            trackingScreen, ActionWithAds.LOAD_ADS, AdsName.AD_MOB.value
        )

        // The loading flag is reset before the listener call, so a listener reacting to onAdFailed
        // already sees no load in progress.
        ads.mIsFullADsLoading = false
        ads.iListener.onAdFailed(screen, AdsName.AD_MOB.value, trackingScreen)
        // Clearing objectLoadAdmob leaves no earlier ad in place after a failed load.
        ads.objectLoadAdmob = null
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        // The ad is stored first, so the listener notified at the end finds it in
        // ads.objectLoadAdmob.
        ads.objectLoadAdmob = interstitialAd
        ads.objectLoadAdmob?.setOnPaidEventListener { adValue: AdValue ->
            val adjustAdRevenue = AdjustAdRevenue("admob_sdk")
            // valueMicros is in millionths of the currency unit, so dividing by 1000000.0 gives
            // whole units, and 2500 micros becomes 0.0025.
            adjustAdRevenue.setRevenue(
                adValue.valueMicros / 1000000.0,
                adValue.currencyCode
            )

            // The same converted amount goes to trackingCustomPaidAd, with "unknown" used when the
            // response has no mediation adapter class name.
            TrackingManager.trackingCustomPaidAd(
                activity,
                AdsPlatformName.AD_MOB,
                (adValue.valueMicros / 1000000.0),
                adValue.currencyCode,
                interstitialAd.adUnitId,
                interstitialAd.responseInfo.mediationAdapterClassName ?: "unknown",
                AdsPlatformFormatName.INTERSTITIAL,
            )
            Adjust.trackAdRevenue(adjustAdRevenue)
            // Unlike the two calls above, trackCustomEventRevenue receives the raw micros value
            // rather than the converted amount.
            TrackingManager.trackCustomEventRevenue(adValue.valueMicros, adValue.currencyCode)
        }

        logMessage("InterstitialAds onAdLoaded: $screen")

        TrackingManager.logEventAds(
            context,
            ActionAdsName.FULL,
            StatusAdsResult.LOADED,
            AdsName.AD_MOB.value,
            screen
        )

        TrackingManager.trackingAllAds(
            activity,
            ActionAdsName.FULL,
            StatusAdsResult.LOADED,
            trackingScreen,
            ActionWithAds.LOAD_ADS,
            AdsName.AD_MOB.value
        )

        ads.mIsFullADsLoading = false
        // The listener is told last, after the ad and its paid handler are in place and the flag
        // is cleared.
        ads.iListener.onAdLoaded(screen, AdsName.AD_MOB.value, trackingScreen)
    }

}
