/*
 * Handles the result of one AdMob interstitial load and reports that ad's revenue. On success the
 * ad is stored on the controller and a paid-event listener is attached, so each paid impression is
 * sent to Firebase Analytics and Adjust. On failure the stored ad is cleared. Both paths record
 * the outcome first on the controller's baseAdsTracker, with the script name, and then on its
 * trackingCallback, with the unit key. Both paths also reset the full-screen-showing flag in
 * between. The companion's onPaidEvent needs only the activity, the ad and the paid value.
 */
package com.google.sdk_bmik

import android.app.Activity
import android.os.Bundle
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.meltato.android.sdk.model.dto.AdsName
import com.meltato.android.sdk.model.dto.AdsPlatformFormatName
import com.meltato.android.sdk.model.dto.AdsPlatformName
import com.meltato.android.sdk.model.dto.AdsScriptName
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Load callback for one AdMob interstitial request; records the outcome on adManager and forwards
 * it to its tracker and trackingCallback under adUnitKey and adPlacement.
 */
class AdmobInterstitialCallback(
    private val adManager: InterstitialAdsController,
    private val adUnitKey: String,
    private val adPlacement: String,
    private val scriptName: AdsScriptName,
    private val activity: Activity
) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        // The ad is stored before any tracker is notified, so it is already on adManager when they
        // run.
        adManager.admobAd = interstitialAd
        // The listener captures this callback's activity and the loaded ad, so each paid event is
        // reported with this ad's unit id and response info.
        interstitialAd.onPaidEventListener = OnPaidEventListener { onPaidEvent(activity, interstitialAd, it) }
        AdLogger.logDebug("InterstitialAds LoadFullAdmob: onAdLoaded $adUnitKey")
        adManager.baseAdsTracker.trackLoaded(AdsName.AD_MOB.value, adPlacement, scriptName.value)
        // Load and failure both clear the full-screen-showing flag before trackingCallback is notified.
        adManager.setFullAdsShowing(false)
        adManager.trackingCallback.trackLoaded(adUnitKey, AdsName.AD_MOB.value, adPlacement)
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        AdLogger.logDebug("InterstitialAds onAdFailedToLoad: Admob " + loadAdError.message + "\n" + loadAdError)
        adManager.baseAdsTracker.trackLoadFailed(AdsName.AD_MOB.value, adPlacement, scriptName.value)
        adManager.setFullAdsShowing(false)
        adManager.trackingCallback.trackOpened(adUnitKey, AdsName.AD_MOB.value, adPlacement)
        // The ad is cleared only after the failure has been reported, so no earlier ad remains on
        // the controller after a failed load.
        adManager.admobAd = null
    }
    companion object {
        // Reports the paid impression to Firebase Analytics and the ad revenue to Adjust
        fun onPaidEvent(activity: Activity, interstitialAd: InterstitialAd, adValue: AdValue) {
            val adjustAdRevenue = AdjustAdRevenue("admob_sdk")
            // Micros become currency units, so 2500000 micros gives 2.5. Adjust receives the raw
            // currency code, without the USD fallback used for Firebase.
            adjustAdRevenue.setRevenue(adValue.valueMicros / 1000000.0, adValue.currencyCode)
            val adsPlatformName = AdsPlatformName.AD_MOB
            val adsPlatformString = "Admob"
            val value: Double = adValue.valueMicros / 1000000.0
            val currency: String? = adValue.currencyCode
            val adUnitId: String = interstitialAd.getAdUnitId()
            val mediation_platform: String? =
                interstitialAd.getResponseInfo().getMediationAdapterClassName() ?: "unknown"
            val adsPlatformFormatName: AdsPlatformFormatName = AdsPlatformFormatName.INTERSTITIAL
            val adFormatString: String = "Interstitial"
            // Any exception from Firebase is swallowed here.
            try {
                val firebase: FirebaseAnalytics? = FirebaseAnalytics.getInstance(activity)
                val payload = Bundle()
                payload.putString("ad_platform", adsPlatformName.value)
                payload.putString("ad_platform_value", adsPlatformString)
                payload.putString("currency", currency ?: "USD")
                payload.putDouble("value", value)
                payload.putString("ad_unit_name", adUnitId)
                payload.putString("ad_source", mediation_platform)
                payload.putString("ad_format", adsPlatformFormatName.value)
                payload.putString("ad_format_value", adFormatString)
                firebase?.logEvent("paid_ad_impression", payload)
            } catch (e: Exception) {
            }
            // This call sits outside the try block, so revenue still reaches Adjust when Firebase
            // logging throws.
            Adjust.trackAdRevenue(adjustAdRevenue)
        }
    }
}
