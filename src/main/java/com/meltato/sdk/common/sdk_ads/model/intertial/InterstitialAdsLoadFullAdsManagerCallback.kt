/*
 * Receives the result of loading an Ad Manager interstitial and records it in the shared
 * InterstitialAds object. Failure clears mAdManagerInterstitialAd, tracks LOAD_FAIL, resets the
 * loading flag, notifies the listener and logs the error. Success stores the ad, tracks LOADED,
 * resets the flag and notifies the listener. It then attaches a revenue handler and an
 * InterstitialAdsFullScreenCallback, which carries the same ads, screen pair and context into the
 * show phase. All tracking calls here use the AD_MANAGER name.
 */
package com.meltato.sdk.common.sdk_ads.model.intertial

import android.content.Context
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
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback

class InterstitialAdsLoadFullAdsManagerCallback(
    private val ads: InterstitialAds,
    private val context: Context,
    private val screen: String,
    private val trackingScreen: String
) : AdManagerInterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        // The stored ad is dropped first, so no earlier ad remains after a failed load.
        ads.mAdManagerInterstitialAd = null
        TrackingManager.logEventAds(
            context, ActionAdsName.FULL, StatusAdsResult.LOAD_FAIL,
            AdsName.AD_MANAGER.value,
            screen
        )
        TrackingManager.trackingAllAds(
            context,
            ActionAdsName.FULL,
            StatusAdsResult.LOAD_FAIL,
            trackingScreen,
            ActionWithAds.LOAD_ADS,
            AdsName.AD_MANAGER.value
        )
        // Resetting the flag before onAdFailed means the listener already sees no load in
        // progress.
        ads.mIsFullADsLoading = false
        ads.iListener.onAdFailed(screen, AdsName.AD_MANAGER.value, trackingScreen)
        logMessage(
            "InterstitialAds onAdFailed ${AdsName.AD_MANAGER.value}"
                    + " error:$adError "
        )
    }

    override fun onAdLoaded(interstitialAd: AdManagerInterstitialAd) {
        ads.mAdManagerInterstitialAd = interstitialAd
        TrackingManager.logEventAds(
            context,
            ActionAdsName.FULL,
            StatusAdsResult.LOADED,
            AdsName.AD_MANAGER.value,
            screen
        )
        TrackingManager.trackingAllAds(
            context,
            ActionAdsName.FULL,
            StatusAdsResult.LOADED,
            trackingScreen,
            ActionWithAds.LOAD_ADS,
            AdsName.AD_MANAGER.value
        )

        ads.mIsFullADsLoading = false
        // The listener is called before the paid handler and full-screen callback below are
        // attached to the ad.
        ads.iListener.onAdLoaded(screen, AdsName.AD_MANAGER.value, trackingScreen)
        // Revenue handling matches the AdMob load callback, including the "admob_sdk" source
        // label. valueMicros / 1000000.0 turns 1500000 micros into 1.5 units for Adjust and
        // trackingCustomPaidAd, while trackCustomEventRevenue gets the raw micros.
        ads.mAdManagerInterstitialAd?.setOnPaidEventListener { adValue: AdValue ->
            val adjustAdRevenue = AdjustAdRevenue("admob_sdk")
            adjustAdRevenue.setRevenue(
                adValue.valueMicros / 1000000.0,
                adValue.currencyCode
            )

            // Falls back to "unknown" when the response has no mediation adapter class name, and
            // the platform tag here is AD_MANAGER rather than AD_MOB.
            TrackingManager.trackingCustomPaidAd(
                context,
                AdsPlatformName.AD_MANAGER,
                (adValue.valueMicros / 1000000.0),
                adValue.currencyCode,
                interstitialAd.adUnitId,
                interstitialAd.responseInfo.mediationAdapterClassName ?: "unknown",
                AdsPlatformFormatName.INTERSTITIAL,
            )
            Adjust.trackAdRevenue(adjustAdRevenue)
            TrackingManager.trackCustomEventRevenue(adValue.valueMicros, adValue.currencyCode)
        }

        // Each loaded ad gets its own full-screen callback, built with the same screen,
        // trackingScreen and context as this load, so show-phase events are reported under the
        // same labels.
        ads.mAdManagerInterstitialAd?.fullScreenContentCallback =
            InterstitialAdsFullScreenCallback(ads, screen, trackingScreen, context)
    }
}
