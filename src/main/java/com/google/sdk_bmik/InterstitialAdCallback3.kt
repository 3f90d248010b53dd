/*
 * Forwards AdMob full-screen callbacks for one interstitial to its owning
 * InterstitialAdsController, updating the controller's showing flag and reporting each stage to
 * its trackers and to the optional listener. A show failure or a dismissal clears the flag, and a
 * successful show sets it.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.listener.CommonAdsListener
import com.meltato.android.sdk.model.dto.AdsName
import com.meltato.android.sdk.model.dto.AdsScriptName
import com.meltato.android.sdk.model.dto.SDKErrorCode
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class InterstitialAdCallback3(
    private val owner: InterstitialAdsController,
    private val adId: String,
    private val placement: String,
    private val listener: CommonAdsListener?,
    private val scriptName: AdsScriptName
) : FullScreenContentCallback() {
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        // The flag is cleared before the listener is told, so a listener that responds by showing
        // another ad sees no ad as showing.
        owner.setAdsShowing(false)
        val adsName = AdsName.AD_MOB
        owner.trackingCallback.trackShowFailed(adId, adsName.value, placement)
        // The listener gets the SHOWING_FAIL code rather than the AdMob error, which only reaches
        // the debug log.
        listener?.onAdsShowFail(SDKErrorCode.SHOWING_FAIL.code)
        owner.adsTracker.trackShowFailed(adsName.value, placement, scriptName.value)
        AdLogger.logDebug("InterstitialAds onAdFailedToShowFullScreenContent ${adsName.value} error:$adError ")
    }

    override fun onAdDismissedFullScreenContent() {
        owner.setAdsShowing(false)
        listener?.onAdsDismiss()
        val adsName = AdsName.AD_MOB
        owner.trackingCallback.trackClosed(adId, adsName.value, placement)
        AdLogger.logDebug("InterstitialAds onAdDismissedFullScreenContent: Admob ")
        owner.adsTracker.trackClosed(adsName.value, placement, scriptName.value)
    }

    override fun onAdShowedFullScreenContent() {
        owner.setAdsShowing(true)
        AdLogger.logDebug("InterstitialAds onAdShowedFullScreenContent: Admob ")
        owner.adsTracker.trackShowed(AdsName.AD_MOB.value, placement, scriptName.value)
        // A successful show is reported to the listener with the value 0.
        listener?.onAdsShowed(0)
    }

    override fun onAdClicked() {
        super.onAdClicked()
        owner.adsTracker.trackClicked(AdsName.AD_MOB.value, placement, scriptName.value)
    }

    override fun onAdImpression() {
        owner.adsTracker.trackImpression(AdsName.AD_MOB.value, placement, scriptName.value)
    }
}
