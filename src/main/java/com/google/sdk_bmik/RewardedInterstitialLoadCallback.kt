/*
 * Handles the load result of a Google Mobile Ads rewarded interstitial for a RewardedAdManager. On
 * success, the ad is stored in the manager and a LOADED tracking event is sent. A paid-event
 * listener then reports revenue to Adjust and Firebase Analytics, and a
 * RewardedInterstitialCallback takes the full-screen events. On failure, the manager's ad is
 * cleared, a backup reward is shown for the same placement, and a LOAD_FAIL event is tracked. The
 * activity, ad unit id, script name and placement given here feed every event.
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

class RewardedInterstitialLoadCallback(
    private val manager: RewardedAdManager, 
    private val activity: Activity, 
    private val adUnitId: String, 
    private val scriptName: AdsScriptName,
    private val adPlacement: String
) : RewardedInterstitialAdLoadCallback() {
    override fun onAdLoaded(ad: RewardedInterstitialAd) {
        manager.rewardedInterstitialAd = ad
        SDKTrackingController.trackingAllAds(
            activity, ActionAdsName.REWARDED_INTERSTITIAL, StatusAdsResult.LOADED,
            adUnitId, ActionWithAds.LOAD_ADS, AdsName.AD_MOB.value, scriptName.value
        )
        // The listener and the content callback are set through the manager's property right after
        // the assignment, so they attach to the ad just stored.
        manager.rewardedInterstitialAd?.setOnPaidEventListener {
            trackPaidImpression(activity, ad, it)
        }
        manager.rewardedInterstitialAd?.fullScreenContentCallback = RewardedInterstitialCallback(activity, adUnitId, scriptName, manager, adPlacement)
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        // The ad is nulled before showBackupReward runs, so that call sees no loaded rewarded
        // interstitial.
        manager.rewardedInterstitialAd = null
        AdLogger.logDebug("RewardedManager ${SDKErrorCode.LOAD_ADS_ERROR} ${loadAdError.code}")
        manager.showBackupReward(activity, adPlacement)
        SDKTrackingController.trackingAllAds(
            activity, ActionAdsName.REWARDED_INTERSTITIAL, StatusAdsResult.LOAD_FAIL,
            adUnitId, ActionWithAds.LOAD_ADS, AdsName.AD_MOB.value, scriptName.value
        )
    }

    companion object {
        private fun trackPaidImpression(activity: Activity, ad: RewardedInterstitialAd, adValue: AdValue) {
            val adjustAdRevenue = AdjustAdRevenue("admob_sdk")
            // valueMicros counts millionths of the currency unit. For example, 2500 micros /
            // 1000000.0 gives 0.0025.
            val adValueDb = adValue.valueMicros / 1000000.0
            adjustAdRevenue.setRevenue(adValueDb, adValue.currencyCode)
            val adPlatform = AdsPlatformName.AD_MOB
            val currency = adValue.currencyCode
            val value = adValue.valueMicros / 1000000.0
            val adUnitName = ad.adUnitId
            // If mediation reports no adapter class, the ad source falls back to "unknown".
            val adSource = ad.responseInfo.mediationAdapterClassName ?: "unknown"
            val adFormatName = AdsPlatformFormatName.REWARDED_VIDEO

            // Adjust is reported before the try block, so an exception from the Firebase logging
            // cannot prevent the Adjust revenue event.
            Adjust.trackAdRevenue(adjustAdRevenue)

            // An exception from getting the Firebase instance or logging the event is swallowed
            // and does not propagate into the paid-event callback.
            try {
                val firebaseAnalytics: FirebaseAnalytics? = FirebaseAnalytics.getInstance(activity)
                val bundle = Bundle()
                bundle.putString("ad_platform", adPlatform.value)
                bundle.putString("ad_platform_value", "Admob")
                // A null currency code is logged as USD.
                bundle.putString("currency", currency ?: "USD")
                bundle.putDouble("value", value)
                bundle.putString("ad_unit_name", adUnitName)
                bundle.putString("ad_source", adSource)
                bundle.putString("ad_format", adFormatName.value)
                bundle.putString("ad_format_value", "Rewarded_Video")
                firebaseAnalytics?.logEvent("paid_ad_impression", bundle)
            } catch (_: Exception) {
            }
        }
    }
}
