/*
 * Handles the result of an AdMob interstitial load for an InterstitialAdsController. On success it
 * stores the ad on the controller and attaches a paid-event listener. That listener reports each
 * paid event's revenue to both Adjust and Firebase Analytics. On failure it only logs and notifies
 * the controller's tracking callback. Both paths clear the controller's isMediationLoading flag
 * first.
 */
package com.google.sdk_bmik

import android.app.Activity
import android.os.Bundle
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.meltato.android.sdk.model.dto.AdsPlatformFormatName
import com.meltato.android.sdk.model.dto.AdsPlatformName
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.firebase.analytics.FirebaseAnalytics

class InterstitialLoadListener2(
    val interstitialAdManager: InterstitialAdsController,
    val activity: Activity
) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        // Cleared here and in onAdFailedToLoad, so every load outcome ends with the flag false.
        interstitialAdManager.isMediationLoading = false
        interstitialAdManager.mediationAdmobAd = interstitialAd
        // Runs once per paid event reported for this ad, using the captured ad and activity.
        interstitialAd.onPaidEventListener = OnPaidEventListener { adValue ->
            val adjustRevenue = AdjustAdRevenue("admob_sdk")
            // valueMicros is in millionths of the currency unit, so 1,500,000 micros becomes 1.5.
            adjustRevenue.setRevenue(adValue.valueMicros.toDouble() / 1000000, adValue.currencyCode)

            val adsPlatformName = AdsPlatformName.AD_MOB
            val revenue = adValue.valueMicros.toDouble() / 1000000
            val currency = adValue.currencyCode
            val adUnitId = interstitialAd.adUnitId
            // Falls back to "unknown" when the response reports no mediation adapter class name.
            val network = interstitialAd.responseInfo.mediationAdapterClassName ?: "unknown"
            val adsFormatName = AdsPlatformFormatName.INTERSTITIAL
            // Any exception from Firebase is caught and dropped, so the Adjust report below still
            // runs.
            try {
                val analytics = FirebaseAnalytics.getInstance(activity)
                val bundle = Bundle()
                bundle.putString("ad_platform", adsPlatformName.value)
                bundle.putString("ad_platform_value", "Admob")
                // A null currency code from AdMob is sent as USD to Firebase only; Adjust keeps
                // the raw code.
                bundle.putString("currency", currency ?: "USD")
                bundle.putDouble("value", revenue)
                bundle.putString("ad_unit_name", adUnitId)
                bundle.putString("ad_source", network)
                bundle.putString("ad_format", adsFormatName.value)
                bundle.putString("ad_format_value", "Interstitial")
                analytics?.logEvent("paid_ad_impression", bundle)
            } catch (e: Exception) {
            }
            // Runs whether or not the Firebase event was logged.
            Adjust.trackAdRevenue(adjustRevenue)
        }
        AdLogger.logDebug("InterstitialAds loadInterAdsMediation onAdLoaded")
        // All three tracking arguments are empty strings.
        interstitialAdManager.trackingCallback.trackLoaded("", "", "")
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        interstitialAdManager.isMediationLoading = false
        AdLogger.logDebug("InterstitialAds loadInterAdsMediation onAdFailedToLoad,$loadAdError")
        // The failure path reports through trackOpened, again with empty arguments.
        interstitialAdManager.trackingCallback.trackOpened("", "", "")
    }
}
