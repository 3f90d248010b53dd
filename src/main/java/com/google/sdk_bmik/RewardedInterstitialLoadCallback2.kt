/*
 * Handles the load result of a rewarded interstitial ad for RewardedAdManager. On success, it
 * stores the ad on the manager, tracks LOADED, and attaches a paid-event listener and a
 * full-screen callback to the stored ad. On failure, it clears the stored ad, asks the manager to
 * show its backup reward, and tracks LOAD_FAIL. The companion's trackPaidImpression turns each
 * paid event into a Firebase paid_ad_impression event and an Adjust ad-revenue record.
 */
package com.google.sdk_bmik

import android.app.Activity
import android.os.Bundle
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.meltato.android.sdk.model.dto.ActionAdsName
import com.meltato.android.sdk.model.dto.ActionWithAds
import com.meltato.android.sdk.model.dto.AdsName
import com.meltato.android.sdk.model.dto.AdsPlatformFormatName
import com.meltato.android.sdk.model.dto.AdsPlatformName
import com.meltato.android.sdk.model.dto.AdsScriptName
import com.meltato.android.sdk.model.dto.SDKErrorCode
import com.meltato.android.sdk.model.dto.StatusAdsResult
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import com.google.firebase.analytics.FirebaseAnalytics

class RewardedInterstitialLoadCallback2(
    private val manager: RewardedAdManager,
    private val activity: Activity,
    private val trackingScreen: String,
    private val adsScriptName: AdsScriptName,
    private val placementName: String
) : RewardedInterstitialAdLoadCallback() {

    /**
     * The ad is stored on the manager before the listener and callback are attached, because both
     * are set through the manager's field.
     */
    override fun onAdLoaded(ad: RewardedInterstitialAd) {
        manager.rewardedInterstitialAd = ad
        SDKTrackingController.trackingAllAds(
            activity,
            ActionAdsName.REWARDED_INTERSTITIAL,
            StatusAdsResult.LOADED,
            trackingScreen,
            ActionWithAds.LOAD_ADS,
            AdsName.AD_MANAGER.value,
            adsScriptName.value
        )
        // The loaded ad itself is passed to trackPaidImpression, so its ad unit id and response
        // info describe this ad even if the manager's field is later replaced.
        manager.rewardedInterstitialAd?.setOnPaidEventListener { trackPaidImpression(activity, ad, it) }
        manager.rewardedInterstitialAd?.fullScreenContentCallback =
            RewardedInterstitialCallback2(
                activity,
                trackingScreen,
                adsScriptName,
                manager,
                placementName
            )
    }

    /**
     * Clears the stale ad first, then calls the backup-reward path on the manager before tracking
     * the failure.
     */
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        manager.rewardedInterstitialAd = null
        AdLogger.logDebug("RewardedManager ${SDKErrorCode.LOAD_ADS_ERROR} ${loadAdError.code}")
        manager.showBackupReward(activity, placementName)
        SDKTrackingController.trackingAllAds(
            activity,
            ActionAdsName.REWARDED_INTERSTITIAL,
            StatusAdsResult.LOAD_FAIL,
            trackingScreen,
            ActionWithAds.LOAD_ADS,
            AdsName.AD_MANAGER.value,
            adsScriptName.value
        )
    }

    companion object {
        /**
         * Both reporting paths use revenue converted from micros. For example, 1_250_000 micros
         * gives 1.25 in the ad's currency.
         */
        fun trackPaidImpression(
            activity: Activity,
            ad: RewardedInterstitialAd,
            it: AdValue
        ) {
            // --- Adjust tracking ---
            val adjustRevenue =
                AdjustAdRevenue("admob_sdk").apply {
                    setRevenue(it.valueMicros / 1_000_000.0, it.currencyCode)
                }

            val adsPlatformName = AdsPlatformName.AD_MANAGER
            val adsPlatformString = "Ad_Manager"
            val revenue = it.valueMicros / 1_000_000.0
            val currency = it.currencyCode
            val adUnitName = ad.adUnitId
            // The mediation adapter class name can be null, so it is replaced with "unknown"
            // before it goes into the bundle.
            var source: String? = ad.responseInfo.mediationAdapterClassName
            source = source ?: "unknown"
            val adsPlatformFormatName = AdsPlatformFormatName.REWARDED_VIDEO
            val adFormatString = "Rewarded_Video"
            // --- Firebase paid impression event ---
            try {
                val analytics = FirebaseAnalytics.getInstance(activity)
                val bundle = Bundle()
                bundle.putString("ad_platform", adsPlatformName.value)
                bundle.putString("ad_platform_value", adsPlatformString)
                // Substitutes "USD" only in the Firebase event when the currency code is null. The
                // Adjust revenue keeps the raw code.
                bundle.putString("currency", currency ?: "USD")
                bundle.putDouble("value", revenue)
                bundle.putString("ad_unit_name", adUnitName)
                bundle.putString("ad_source", source)
                bundle.putString("ad_format", adsPlatformFormatName.value)
                bundle.putString("ad_format_value", adFormatString)
                analytics?.logEvent("paid_ad_impression", bundle)
            } catch (e: Exception) {
                // Analytics failures are ignored
            }
            // This call sits outside the try block, so it runs whether or not Firebase logging
            // succeeded.
            Adjust.trackAdRevenue(adjustRevenue)
        }
    }
}
