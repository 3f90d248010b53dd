/*
 * Forwards AdMob full-screen events for one interstitial to three places: the controller's showing
 * flag, the optional caller listener, and two trackers on the controller. trackingCallback
 * receives the screen and ad id, while adsTracker receives the ad id and script name, so an event
 * sent to both is logged under two sets of keys. The shown callback sets the showing flag, and the
 * dismissed and failed callbacks clear it.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.listener.CommonAdsListener
import com.meltato.android.sdk.model.dto.AdsName
import com.meltato.android.sdk.model.dto.AdsScriptName
import com.meltato.android.sdk.model.dto.BaseLoadedAdsDto
import com.meltato.android.sdk.model.dto.SDKErrorCode
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class AdMobInterstitialCallback(
    private val interstitialController: InterstitialAdsController,
    private val adsScreen: String,
    private val adsIdentifier: String,
    private val adsListener: CommonAdsListener?,
    private val scriptName: AdsScriptName,
    private val loadedAd: BaseLoadedAdsDto?
) : FullScreenContentCallback() {
    /**
     * Clicks, like impressions below, go only to adsTracker; trackingCallback gets no click or
     * impression events.
     */
    override fun onAdClicked() {
        super.onAdClicked()
        interstitialController.adsTracker.trackClicked(
            AdsName.AD_MOB.value,
            adsIdentifier,
            scriptName.value
        )
    }

    /**
     * The showing flag is cleared before the listener runs, so a listener that checks the
     * controller or starts another ad already sees it as not showing.
     */
    override fun onAdDismissedFullScreenContent() {
        interstitialController.setAdsShowing(false)
        adsListener?.onAdsDismiss()
        interstitialController.trackingCallback.trackClosed(
            adsScreen,
            AdsName.AD_MOB.value,
            adsIdentifier
        )
        AdLogger.logDebug("InterstitialAds onAdDismissedFullScreenContent: Admob ")
        interstitialController.adsTracker.trackClosed(
            AdsName.AD_MOB.value,
            adsIdentifier,
            scriptName.value
        )
    }

    /**
     * The AdMob error is only written to the log; the listener receives the fixed SHOWING_FAIL
     * code, not the AdMob error code.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        interstitialController.setAdsShowing(false)
        interstitialController.trackingCallback.trackShowFailed(
            adsScreen,
            AdsName.AD_MOB.value,
            adsIdentifier
        )
        adsListener?.onAdsShowFail(SDKErrorCode.SHOWING_FAIL.code)
        interstitialController.adsTracker.trackShowFailed(
            AdsName.AD_MOB.value,
            adsIdentifier,
            scriptName.value
        )
        AdLogger.logDebug("InterstitialAds onAdFailedToShowFullScreenContent ${AdsName.AD_MOB.value} error:$adError ")
    }

    override fun onAdImpression() {
        interstitialController.adsTracker.trackImpression(
            AdsName.AD_MOB.value,
            adsIdentifier,
            scriptName.value
        )
    }

    override fun onAdShowedFullScreenContent() {
        interstitialController.setAdsShowing(true)
        AdLogger.logDebug("InterstitialAds onAdShowedFullScreenContent: Admob ")
        interstitialController.adsTracker.trackShowed(
            AdsName.AD_MOB.value,
            adsIdentifier,
            scriptName.value
        )
        // The listener receives the priority of the loaded ad, or 0 when no loaded ad was passed
        // in.
        adsListener?.onAdsShowed(this.loadedAd?.priority ?: 0)
    }
}
