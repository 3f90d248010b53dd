/*
 * Reports each full-screen lifecycle event of an Ad Manager interstitial and keeps the shared
 * InterstitialAds state in step with it. Each instance carries two screen labels. screen goes to
 * TrackingManager.logEventAds and trackingScreen goes to TrackingManager.trackingAllAds, and both
 * are passed to the listener. Every callback tags its events with ActionAdsName.FULL and the
 * AD_MANAGER name, and trackingAllAds also always receives ActionWithAds.SHOW_ADS, so the
 * callbacks differ mainly in the StatusAdsResult value. Only dismissal and show failure reach
 * ads.iListener, while clicks, impressions and shows are tracked only.
 */
package com.meltato.sdk.common.sdk_ads.model.intertial

import android.content.Context
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.ActionWithAds
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * ads is the shared InterstitialAds whose adsShowing flag and iListener this callback touches, and
 * context is only forwarded to TrackingManager.
 */
class InterstitialAdsFullScreenCallback(
    private val ads: InterstitialAds,
    private val screen: String,
    private val trackingScreen: String,
    private val context: Context
) :
    FullScreenContentCallback() {


    /**
     * A click is sent only to trackingAllAds with StatusAdsResult.CLICKED, and neither logEventAds
     * nor the listener is called.
     */
    override fun onAdClicked() {
        super.onAdClicked()
        TrackingManager.trackingAllAds(
            context,
            ActionAdsName.FULL,
            StatusAdsResult.CLICKED,
            trackingScreen,
            ActionWithAds.SHOW_ADS,
            AdsName.AD_MANAGER.value
        )
    }

    override fun onAdDismissedFullScreenContent() {
        // The flag is cleared before the listener runs, so code reacting to onAdDismiss already
        // sees no interstitial on screen.
        ads.adsShowing = false
        TrackingManager.trackingAllAds(
            context,
            ActionAdsName.FULL,
            StatusAdsResult.CLOSE,
            trackingScreen,
            ActionWithAds.SHOW_ADS,
            AdsName.AD_MANAGER.value
        )
        ads.iListener.onAdDismiss(screen, AdsName.AD_MANAGER.value, trackingScreen)
        logMessage("InterstitialAds onAdDismissedFullScreenContent: AD_MANAGER ")
        TrackingManager.logEventAds(
            context,
            ActionAdsName.FULL,
            StatusAdsResult.CLOSE,
            AdsName.AD_MANAGER.value,
            screen
        )
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        // The listener is told before logging and tracking, with the same screen pair that
        // dismissal passes.
        ads.iListener.onAdShowFailed(screen, AdsName.AD_MANAGER.value, trackingScreen)
        logMessage(
            "InterstitialAds onAdFailedToShowFullScreenContent ${AdsName.AD_MANAGER.value}"
                    + " error:$adError "
        )
        TrackingManager.trackingAllAds(
            context,
            ActionAdsName.FULL,
            StatusAdsResult.SHOW_FAIL,
            trackingScreen,
            ActionWithAds.SHOW_ADS,
            AdsName.AD_MANAGER.value
        )
        TrackingManager.logEventAds(
            context,
            ActionAdsName.FULL,
            StatusAdsResult.SHOW_FAIL,
            AdsName.AD_MANAGER.value,
            screen
        )
    }

    /**
     * Impression and show callbacks call logEventAds before trackingAllAds, the reverse of the
     * order on the dismiss and fail paths.
     */
    override fun onAdImpression() {
        TrackingManager.logEventAds(
            context,
            ActionAdsName.FULL,
            StatusAdsResult.IMPRESSION,
            AdsName.AD_MANAGER.value,
            screen
        )
        TrackingManager.trackingAllAds(
            context,
            ActionAdsName.FULL,
            StatusAdsResult.IMPRESSION,
            trackingScreen,
            ActionWithAds.SHOW_ADS,
            AdsName.AD_MANAGER.value
        )
    }

    /**
     * Fires when the ad takes the screen. It only logs and tracks SHOWED and does not change
     * adsShowing.
     */
    override fun onAdShowedFullScreenContent() {
        logMessage("InterstitialAds onAdShowedFullScreenContent: AD_MANAGER ")
        TrackingManager.logEventAds(
            context,
            ActionAdsName.FULL,
            StatusAdsResult.SHOWED,
            AdsName.AD_MANAGER.value,
            screen
        )
        TrackingManager.trackingAllAds(
            context,
            ActionAdsName.FULL,
            StatusAdsResult.SHOWED,
            trackingScreen,
            ActionWithAds.SHOW_ADS,
            AdsName.AD_MANAGER.value
        )
    }

}
