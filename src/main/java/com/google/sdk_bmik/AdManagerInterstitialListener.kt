/*
 * Receives the result of an Ad Manager interstitial load and records it on the shared
 * InterstitialAdsController. A loaded ad is stored on the controller and given a paid-event
 * listener, while a failed load clears it. Both outcomes reset isFullAdsShowing and report to the
 * controller's adsTracker and baseTracker. When the ad later reports revenue, onPaidEvent converts
 * the micro-unit value to currency units and sends it to Firebase Analytics as a
 * paid_ad_impression event and to Adjust as ad revenue.
 */
package com.google.sdk_bmik

import android.content.Context
import android.os.Bundle
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.meltato.android.sdk.model.dto.AdsName
import com.meltato.android.sdk.model.dto.AdsPlatformFormatName
import com.meltato.android.sdk.model.dto.AdsPlatformName
import com.meltato.android.sdk.model.dto.AdsScriptName
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import com.google.firebase.analytics.FirebaseAnalytics

class AdManagerInterstitialListener(
    private val manager: InterstitialAdsController,
    private val adsId: String,
    private val scriptName: AdsScriptName,
    private val screenName: String,
    private val context: Context
) : AdManagerInterstitialAdLoadCallback() {
    override fun onAdLoaded(interstitialAd: AdManagerInterstitialAd) {
        // The stored ad replaces any earlier one on the controller, and it is the instance the
        // paid listener below is attached to.
        manager.adManagerAd = interstitialAd
        manager.adsTracker.trackLoaded(AdsName.AD_MANAGER.value, adsId, scriptName.value)
        manager.isFullAdsShowing = false
        manager.baseTracker.trackLoaded(screenName, AdsName.AD_MANAGER.value, adsId)
        
        // The lambda captures context and the loaded ad, so each revenue callback reports this
        // ad's unit id and mediation adapter.
        manager.adManagerAd?.setOnPaidEventListener { adValue ->
            onPaidEvent(context, interstitialAd, adValue)
        }
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        // Clearing the field means the controller holds no ad after a failed load, even if an
        // earlier ad had been stored.
        manager.adManagerAd = null
        manager.adsTracker.trackLoadFailed(AdsName.AD_MANAGER.value, adsId, scriptName.value)
        manager.isFullAdsShowing = false
        manager.baseTracker.trackLoadFailed(screenName, AdsName.AD_MANAGER.value, adsId)
        AdLogger.logDebug("InterstitialAds onAdFailed ${AdsName.AD_MANAGER.value} error:${adError} ")
    }
    
    companion object {
        fun onPaidEvent(
            context: Context, 
            interstitialAd: AdManagerInterstitialAd, 
            adValue: AdValue
        ) {
            val adjustRevenue = AdjustAdRevenue("admob_sdk")
            // Micros convert to currency units by dividing by one million, so a valueMicros of
            // 2500 becomes 0.0025.
            adjustRevenue.setRevenue(adValue.valueMicros / 1000000.0, adValue.currencyCode)
            
            val adsPlatformName = AdsPlatformName.AD_MANAGER
            val adsPlatformString = "Ad_Manager"
            val value = adValue.valueMicros / 1000000.0
            val currencyCode = adValue.currencyCode
            val loadedAdapterResponseInfo = interstitialAd.responseInfo
            // Falls back to "unknown" when the response info reports no mediation adapter class
            // name.
            val adNetwork = loadedAdapterResponseInfo.mediationAdapterClassName ?: "unknown"
            val adUnitId = interstitialAd.adUnitId
            
            val adsPlatformFormatName = AdsPlatformFormatName.INTERSTITIAL
            val adFormatString = "Interstitial"
            
            // Revenue event for Firebase Analytics
            try {
                val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
                val bundle = Bundle()
                bundle.putString("ad_platform", adsPlatformName.value)
                bundle.putString("ad_platform_value", adsPlatformString)
                // Only the Firebase bundle substitutes "USD" for a null currency; Adjust receives
                // currencyCode as delivered.
                bundle.putString("currency", currencyCode ?: "USD")
                bundle.putDouble("value", value)
                bundle.putString("ad_unit_name", adUnitId)
                bundle.putString("ad_source", adNetwork)
                bundle.putString("ad_format", adsPlatformFormatName.value)
                bundle.putString("ad_format_value", adFormatString)
                firebaseAnalytics?.logEvent("paid_ad_impression", bundle)
            } catch (e: Exception) {
            }
            
            // Adjust is still sent revenue when the Firebase block throws, because that exception
            // is swallowed above.
            Adjust.trackAdRevenue(adjustRevenue)
        }
    }
}
