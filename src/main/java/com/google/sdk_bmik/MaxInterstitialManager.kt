/*
 * Holds a single AppLovin MAX interstitial and loads it. A load is skipped when the current ad is
 * ready. Otherwise it tracks a start-load event, creates a new interstitial for the trimmed id and
 * attaches a revenue listener and a MaxInterstitialListener that receives this manager. It then
 * starts the load. The companion keeps a lazily created shared instance.
 */
package com.google.sdk_bmik

import android.app.Activity
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.applovin.mediation.MaxAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.meltato.android.sdk.model.dto.ActionAdsName
import com.meltato.android.sdk.model.dto.ActionWithAds
import com.meltato.android.sdk.model.dto.AdsName
import com.meltato.android.sdk.model.dto.AdsPlatformFormatName
import com.meltato.android.sdk.model.dto.AdsPlatformName
import com.meltato.android.sdk.model.dto.AdsScriptName
import com.meltato.android.sdk.model.dto.StatusAdsResult
import com.meltato.android.sdk.tracking.SDKTrackingController

/**
 * Loads AppLovin MAX interstitial ads.
 */
class MaxInterstitialManager {
    var interstitialAd: MaxInterstitialAd? = null
    var lastAdInfo = Pair("unknown", "unknown")

    /**
     * False while no interstitial has been created.
     */
    fun isReady(): Boolean {
        return (interstitialAd?.isReady ?: false)
    }

    /**
     * Reports the revenue of a paid MAX ad to Adjust and to the SDK's tracking.
     */
    private fun trackMaxRevenue(
        activity: Activity,
        adKey: String?,
        ad: MaxAd
    ) {
        // Revenue goes to Adjust in USD under the applovin_max_sdk source, with the network, unit
        // id and placement taken from the ad.
        val adjustAdRevenue = AdjustAdRevenue("applovin_max_sdk")
        adjustAdRevenue.setRevenue(ad.revenue, "USD")
        adjustAdRevenue.setAdRevenueNetwork(ad.networkName)
        adjustAdRevenue.setAdRevenueUnit(ad.adUnitId)
        adjustAdRevenue.setAdRevenuePlacement(ad.placement)
        Adjust.trackAdRevenue(adjustAdRevenue)
        SDKTrackingController.measureAdRevenue(
            activity,
            "applovin",
            ad.adUnitId,
            ad.format.label,
            ad.networkName,
            ad.revenue
        )
        // Here a null network name is sent as unknown, while the measureAdRevenue call above
        // passes it unchanged.
        SDKTrackingController.trackingCustomPaidAd(
            activity,
            AdsPlatformName.AD_MAX,
            "Applovin",
            ad.revenue,
            "USD",
            adKey,
            ad.networkName ?: "unknown",
            AdsPlatformFormatName.INTERSTITIAL,
            "Interstitial"
        )
    }

    //--------------------------------------- Ads Interstitial loader----------------------------

    fun loadMaxInterstitial(
        activity: Activity,
        param: String,
        id: String?,
        trackingScreen: String,
        scriptName: AdsScriptName,
        listener: AdsEventTracker
    ) {
        try {
            // Both sides of this test reduce to the current ad being ready; the tracker is then
            // told it is loaded and the method returns without creating or reloading an ad.
            if ((interstitialAd != null && interstitialAd?.isReady == true) || interstitialAd?.isReady == true) {
                val check = interstitialAd != null && interstitialAd?.isReady == true
                if (check) {
                    listener.trackLoaded(param, AdsName.AD_MAX.value, trackingScreen)
                } else {
                    listener.trackShowFailed(
                        param,
                        AdsName.AD_MAX.value,
                        trackingScreen
                    )
                }
                return
            }
            SDKTrackingController.trackingAllAds(
                activity,
                ActionAdsName.FULL,
                StatusAdsResult.START_LOAD,
                trackingScreen,
                ActionWithAds.LOAD_ADS,
                AdsName.AD_MAX.value,
                scriptName.value
            )
            // A new interstitial replaces any held one that is not ready; a null id reaches the
            // constructor as null.
            interstitialAd = MaxInterstitialAd(id?.trim(), activity)
            // Revenue reports use the untrimmed id as their ad key.
            interstitialAd?.setRevenueListener { ad ->
                trackMaxRevenue(activity, id, ad)
            }
            interstitialAd?.setListener(
                MaxInterstitialListener(
                    param,
                    listener,
                    trackingScreen,
                    scriptName,
                    this@MaxInterstitialManager
                )
            )
            AdLogger.logDebug("InterstitialMax loadMAXIntertial: start load full ads")
            interstitialAd?.loadAd()
        } catch (ex: Exception) {
            // Any exception thrown while creating, wiring or loading the ad is reported to the
            // tracker as a show failure instead of being propagated.
            listener.trackShowFailed(param, AdsName.AD_MAX.value, trackingScreen)
        }
    }

    companion object {
        /**
         * Exposed to Java as a static field, so callers can read or replace the shared instance
         * directly.
         */
        @JvmField
        var instance: MaxInterstitialManager? = null

        /**
         * Creates the instance on the first call and returns that same object afterwards, unless
         * instance is reassigned.
         */
        @JvmStatic
        fun getInstance(): MaxInterstitialManager = instance ?: MaxInterstitialManager().also { instance = it }
    }
}
