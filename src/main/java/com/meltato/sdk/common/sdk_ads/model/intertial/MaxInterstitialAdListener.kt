/*
 * Relays AppLovin MAX interstitial callbacks into event tracking and into the shared state of an
 * InterstitialAds instance. Load callbacks report the param and trackingScreen fixed at
 * construction. Display, click and hide callbacks instead read ads.mCurrentShowScreen, using its
 * first value for logEventAds and its second as the placement. Each callback sends both
 * TrackingManager events. Callbacks that change state write the ads fields (retryAttempt,
 * mIsFullADsLoading, adsShowing, maxInterstitialAd) before calling ads.iListener, so the listener
 * sees state that is already settled.
 */
package com.meltato.sdk.common.sdk_ads.model.intertial

import android.app.Activity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.ActionWithAds
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager

/**
 * One instance serves one load request: param and trackingScreen stay fixed, while ads is mutable
 * state that this listener writes and other code reads.
 */
class MaxInterstitialAdListener(
    val activity: Activity,
    val param: String,
    val ads: InterstitialAds,
    val trackingScreen: String
) : MaxAdListener {

    override fun onAdLoaded(ad: MaxAd) {
        TrackingManager.logEventAds(
            activity,
            ActionAdsName.FULL,
            StatusAdsResult.LOADED,
            AdsName.AD_MAX.value,
            param)
        // A successful load resets the failure counter and clears the loading flag before
        // iListener.onAdLoaded runs, so a listener that checks these fields sees the finished
        // load.
        ads.retryAttempt = 0
        ads.mIsFullADsLoading = false
        ads.iListener.onAdLoaded(param, AdsName.AD_MAX.value, trackingScreen,)
        TrackingManager.trackingAllAds(
            activity,
            actionAdsName = ActionAdsName.FULL,
            statusAdsResult = StatusAdsResult.LOADED,
            placement = trackingScreen,
            actionWithAds = ActionWithAds.LOAD_ADS,
            networkName = AdsName.AD_MAX.value,
        )
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        TrackingManager.logEventAds(
            activity,
            ActionAdsName.FULL,
            StatusAdsResult.LOAD_FAIL,
            AdsName.AD_MAX.value,
            param
        )
        TrackingManager.trackingAllAds(
            activity,
            actionAdsName = ActionAdsName.FULL,
            statusAdsResult = StatusAdsResult.LOAD_FAIL,
            placement = trackingScreen,
            actionWithAds = ActionWithAds.LOAD_ADS,
            networkName = AdsName.AD_MAX.value,
        )
        // Drops the cached MAX ad and counts one more failure since the last success. For example,
        // three failures in a row after a load leave retryAttempt at 3, because onAdLoaded resets
        // it to 0.
        ads.maxInterstitialAd = null
        ads.retryAttempt++
        ads.adsShowing = false
        ads.mIsFullADsLoading = false
        ads.iListener.onAdFailed(param, AdsName.AD_MAX.value, trackingScreen)
    }

    /**
     * Tracking here uses mCurrentShowScreen, the screen recorded for the current show, but
     * onAdShowFailed still receives the param and trackingScreen from construction.
     */
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        TrackingManager.logEventAds(
            activity,
            actionAdsName = ActionAdsName.FULL,
            StatusAdsResult.SHOW_FAIL,
            AdsName.AD_MAX.value,
            ads.mCurrentShowScreen.first,
        )
        TrackingManager.trackingAllAds(
            activity,
            actionAdsName = ActionAdsName.FULL,
            statusAdsResult = StatusAdsResult.SHOW_FAIL,
            placement = ads.mCurrentShowScreen.second,
            actionWithAds = ActionWithAds.SHOW_ADS,
            networkName = AdsName.AD_MAX.value,
        )
        // Only the showing flag is cleared; unlike a load failure, the maxInterstitialAd reference
        // is left in place.
        ads.adsShowing = false
        ads.iListener.onAdShowFailed(param, AdsName.AD_MAX.value, trackingScreen)
    }

    /**
     * Clicks are tracked only: no ads field changes and iListener is not called.
     */
    override fun onAdClicked(ad: MaxAd) {
        TrackingManager.logEventAds(
            activity,
            ActionAdsName.FULL,
            StatusAdsResult.CLICKED,
            AdsName.AD_MAX.value,
            ads.mCurrentShowScreen.first,
        )
        TrackingManager.trackingAllAds(
            activity,
            actionAdsName = ActionAdsName.FULL,
            statusAdsResult = StatusAdsResult.CLICKED,
            placement = ads.mCurrentShowScreen.second,
            actionWithAds = ActionWithAds.SHOW_ADS,
            networkName = AdsName.AD_MAX.value,
        )
    }

    override fun onAdDisplayed(ad: MaxAd) {
        TrackingManager.logEventAds(
            activity,
            ActionAdsName.FULL,
            StatusAdsResult.SHOWED,
            AdsName.AD_MAX.value,
            ads.mCurrentShowScreen.first,
        )
        // This is the only place adsShowing becomes true; display failure, hide and load failure
        // each set it back to false.
        ads.adsShowing = true
        TrackingManager.trackingAllAds(
            activity,
            actionAdsName = ActionAdsName.FULL,
            statusAdsResult = StatusAdsResult.SHOWED,
            placement = ads.mCurrentShowScreen.second,
            actionWithAds = ActionWithAds.SHOW_ADS,
            networkName = AdsName.AD_MAX.value,
        )
    }

    override fun onAdHidden(ad: MaxAd) {
        TrackingManager.logEventAds(
            activity,
            ActionAdsName.FULL,
            StatusAdsResult.CLOSE,
            AdsName.AD_MAX.value,
            ads.mCurrentShowScreen.first,
        )
        TrackingManager.trackingAllAds(
            activity,
            actionAdsName = ActionAdsName.FULL,
            statusAdsResult = StatusAdsResult.CLOSE,
            placement = ads.mCurrentShowScreen.second,
            actionWithAds = ActionWithAds.SHOW_ADS,
            networkName = AdsName.AD_MAX.value,
        )
        // The showing flag is cleared before onAdDismiss, so a listener that starts the next load
        // or show sees no ad as showing.
        ads.adsShowing = false
        ads.iListener.onAdDismiss(param, AdsName.AD_MAX.value, trackingScreen)
    }
}
