/*
 * Handles the result of loading a backup AdMob interstitial for the interstitial controller. On
 * success it clears the loading flag, keeps the ad on the controller and attaches a paid-event
 * listener that reports revenue. On failure it only clears the flag, logs and sends a tracking
 * call. Revenue goes to Firebase Analytics as a paid_ad_impression event and to Adjust.
 */
package com.google.sdk_bmik

import android.app.Activity
import android.os.Bundle
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.meltato.android.sdk.model.dto.AdsPlatformFormatName
import com.meltato.android.sdk.model.dto.AdsPlatformName
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.firebase.analytics.FirebaseAnalytics

class InterstitialLoadCallback2(
    private val adsLoader: InterstitialAdsController,
    private val activity: Activity
) : InterstitialAdLoadCallback() {

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        // Cleared in both outcomes, so the flag does not stay set after a result arrives.
        adsLoader.isBackupLoading = false
        adsLoader.backupAdmobAd = interstitialAd

        // 设置 Paid 事件
        interstitialAd.setOnPaidEventListener {
            trackPaidImpression(activity, interstitialAd, it)
        }

        AdLogger.logDebug("InterstitialAds loadFullAdsWithId onAdLoaded")
        adsLoader.trackingCallback.trackLoaded("", "","")
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        adsLoader.isBackupLoading = false
        AdLogger.logDebug("InterstitialAds loadFullAdsWithId onAdFailedToLoad,$loadAdError")
        adsLoader.trackingCallback.trackOpened("", "","")
    }

    companion object {
        @JvmStatic
        fun trackPaidImpression(activity: Activity, ad: InterstitialAd, adValue: AdValue) {
            val adRevenue = AdjustAdRevenue("admob_sdk")
            // Micros are divided by one million, so 1,500,000 micros gives 1.5 in the reported
            // currency.
            adRevenue.setRevenue(adValue.valueMicros.toDouble() / 1000000, adValue.currencyCode)
            val adsPlatformName = AdsPlatformName.AD_MOB
            val value = adValue.valueMicros.toDouble() / 1000000
            val currency = adValue.currencyCode
            val adUnitName = ad.adUnitId
            // Falls back to "unknown" when the response names no mediation adapter.
            val adSource = ad.responseInfo.mediationAdapterClassName ?: "unknown"
            val adsPlatformFormatName = AdsPlatformFormatName.INTERSTITIAL

            // Firebase failures are swallowed, so the Adjust revenue call below still runs.
            try {
                val firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
                val bundle = Bundle().apply {
                    putString("ad_platform", adsPlatformName.value)
                    putString("ad_platform_value", "Admob")
                    // Only the Firebase event defaults a null currency to USD; the Adjust revenue
                    // above uses the code as given.
                    putString("currency", currency ?: "USD")
                    putDouble("value", value)
                    putString("ad_unit_name", adUnitName)
                    putString("ad_source", adSource)
                    putString("ad_format", adsPlatformFormatName.value)
                    putString("ad_format_value", "Interstitial")
                }
                firebaseAnalytics.logEvent("paid_ad_impression", bundle)
            } catch (ignored: Exception) {
                // 为了稳健性忽略异常
            }
            Adjust.trackAdRevenue(adRevenue)
        }
    }
}
