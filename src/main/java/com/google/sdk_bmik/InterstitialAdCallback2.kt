/*
 * Forwards full-screen ad lifecycle events from the Google Mobile Ads SDK to the controller's
 * trackers and to an optional listener. Every tracking call is labelled with the AD_MANAGER
 * network name. Dismissal and show failure clear the controller's showing flag first. Click and
 * impression events are only tracked, while a successful show also notifies listenerShowAd.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.listener.CommonAdsListener
import com.meltato.android.sdk.model.dto.AdsName
import com.meltato.android.sdk.model.dto.AdsScriptName
import com.meltato.android.sdk.model.dto.SDKErrorCode
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class InterstitialAdCallback2(
    private val adMobController: InterstitialAdsController,
    private val adsName: String,
    private val idAds: String,
    private val listenerShowAd: CommonAdsListener?,
    private val adsScriptName: AdsScriptName
) : FullScreenContentCallback() {

    override fun onAdClicked() {
        super.onAdClicked()

        adMobController.tracker.trackClicked(
            AdsName.AD_MANAGER.value,
            idAds,
            adsScriptName.value
        )
    }

    override fun onAdDismissedFullScreenContent() {
        // The flag is cleared before the listener runs, so code in onAdsDismiss already sees no ad
        // showing.
        adMobController.setAdsShowing(false)
        listenerShowAd?.onAdsDismiss()
        // Closure is reported to two trackers: trackingCallback also gets adsName, and tracker
        // gets the script name.
        adMobController.trackingCallback
            .trackClosed(adsName, AdsName.AD_MANAGER.value, idAds)
        adMobController.tracker.trackClosed(
            AdsName.AD_MANAGER.value,
            idAds,
            adsScriptName.value
        )
        AdLogger.logDebug("InterstitialAds onAdDismissedFullScreenContent: AD_MANAGER ")
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        adMobController.setAdsShowing(false)
        adMobController.trackingCallback
            .trackShowFailed(adsName, AdsName.AD_MANAGER.value, idAds)
        // The listener gets SHOWING_FAIL's code rather than the AdError, which is only logged.
        listenerShowAd?.onAdsShowFail(SDKErrorCode.SHOWING_FAIL.code)
        AdLogger.logDebug("InterstitialAds onAdFailedToShowFullScreenContent ${AdsName.AD_MANAGER.value} error:$error ")
        adMobController.tracker.trackShowFailed(
            AdsName.AD_MANAGER.value,
            idAds,
            adsScriptName.value
        )
    }

    override fun onAdImpression() {
        adMobController.tracker.trackImpression(
            AdsName.AD_MANAGER.value,
            idAds,
            adsScriptName.value
        )
    }

    override fun onAdShowedFullScreenContent() {
        AdLogger.logDebug("InterstitialAds onAdShowedFullScreenContent: AD_MANAGER ")
        // The showed callback always receives 0 from this class.
        listenerShowAd?.onAdsShowed(0)
        adMobController.tracker.trackShowed(
            AdsName.AD_MANAGER.value,
            idAds,
            adsScriptName.value
        )
    }
}
