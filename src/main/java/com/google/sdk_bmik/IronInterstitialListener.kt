/*
 * Handles IronSource LevelPlay interstitial callbacks for one load request and passes each outcome
 * to the owning InterstitialAdsController, through its show flags, its tracker, its
 * trackingCallback and its optional adsListener. Load events report the trackingScreen and typeAds
 * given to the constructor. Show, click and close events read owner.screenPair instead: its first
 * value fills the screen-key slot and its second fills the tracking-screen slot. The retry budget
 * lives in a shared Ref.IntRef, so each decrement lasts across repeated failures and is also seen
 * by the code that created it.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.model.dto.AdsName
import com.meltato.android.sdk.model.dto.AdsScriptName
import com.meltato.android.sdk.model.dto.SDKErrorCode
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener
import kotlin.jvm.internal.Ref

/**
 * IronSource (LevelPlay) interstitial listener. Retries a failed load while [retryCount]
 * allows it and forwards every event to the owning [InterstitialAdsController].
 */
internal class IronInterstitialListener(
    private val owner: InterstitialAdsController,
    private val typeAds: String,
    private val scriptName: AdsScriptName,
    private val trackingScreen: String,
    private val retryCount: Ref.IntRef,
    private val retryEnabled: Boolean,
) : LevelPlayInterstitialListener {
    override fun onAdLoadFailed(ironSourceError: IronSourceError?) {

        AdLogger.logError(
            "InterstitialAds LoadFullIron onInterstitialAdLoadFailed iron: $ironSourceError"
        )

        // A retry happens only while more than one attempt remains. Starting at 3, the first
        // failure drops the count to 2 and reloads, the second drops it to 1 and reloads, and the
        // third goes on to the failure reporting, so there are two reloads in all. With
        // retryEnabled false, the first failure is reported at once.
        if (retryCount.element > 1 && retryEnabled) {
            retryCount.element -= 1
            IronSource.loadInterstitial()
            AdLogger.logDebug(
                "InterstitialAds LoadFullIron: start reload $trackingScreen"
            )
            return
        }
        // This is reached only once retries are used up or disabled. The early return above keeps
        // a retry from being reported as a failure.
        owner.tracker.trackLoadFailed(
            AdsName.AD_IRON.value, typeAds, scriptName.value
        )
        owner.setFullAdsShowing(false)
        owner.trackingCallback.trackOpened(trackingScreen, AdsName.AD_IRON.value, typeAds)
    }

    override fun onAdReady(ad: AdInfo?) {

        AdLogger.logDebug(
            "InterstitialAds LoadFullIron onInterstitialAdReady iron"
        )

        // Clears the full-ads showing flag once a loaded ad is available.
        owner.setFullAdsShowing(false)
        owner.tracker.trackLoaded(AdsName.AD_IRON.value, typeAds, scriptName.value)
        owner.trackingCallback.trackLoaded(
            trackingScreen, AdsName.AD_IRON.value, typeAds
        )
    }

    override fun onAdShowFailed(ironSourceError: IronSourceError?, adInfo: AdInfo?) {

        // The showing flag is cleared before the listener is told, so it already reads false
        // inside onAdsShowFail.
        owner.setAdsShowing(false)

        owner.adsListener?.onAdsShowFail(SDKErrorCode.SHOWING_FAIL.code)
        owner.tracker.trackShowFailed(
            AdsName.AD_IRON.value, owner.screenPair.second, scriptName.value
        )
        AdLogger.logDebug(
            "InterstitialAds LoadFullIron onInterstitialAdShowFailed," + ironSourceError?.errorMessage
        )
        owner.trackingCallback.trackShowFailed(
            owner.screenPair.first, AdsName.AD_IRON.value, owner.screenPair.second
        )
    }

    override fun onAdClicked(ad: AdInfo?) {
        owner.tracker.trackClicked(
            AdsName.AD_IRON.value,
            owner.screenPair.second,
            scriptName.value
        )
    }

    override fun onAdShowSucceeded(ad: AdInfo?) {
        // The listener hears onAdsShowed before setAdsShowing(true) runs, so the flag still holds
        // its earlier value during that call.
        owner.adsListener?.onAdsShowed(0)
        owner.tracker.trackShowed(
            AdsName.AD_IRON.value,
            owner.screenPair.second,
            scriptName.value
        )
        owner.setAdsShowing(true)
        AdLogger.logDebug("InterstitialAds LoadFullIron onInterstitialAdShowSucceeded")
    }

    override fun onAdOpened(ad: AdInfo?) {
        AdLogger.logDebug(
            "InterstitialAds LoadFullIron onInterstitialAdOpened isAdShowing = ${owner.isAdsShowing}"
        )
    }

    override fun onAdClosed(ad: AdInfo?) {
        // The flag is cleared first, so the close tracking and onAdsDismiss both see no ad
        // showing.
        owner.setAdsShowing(false)

        owner.trackingCallback.trackClosed(
            owner.screenPair.first, AdsName.AD_IRON.value, owner.screenPair.second
        )

        owner.adsListener?.onAdsDismiss()
        owner.tracker.trackClosed(
            AdsName.AD_IRON.value,
            owner.screenPair.second,
            scriptName.value
        )
        AdLogger.logDebug(
            "InterstitialAds LoadFullIron onInterstitialAdClosed, isAdsShowing=${owner.isAdsShowing}"
        )
    }
}
