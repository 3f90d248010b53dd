/*
 * Forwards AdMob full-screen events for an interstitial to the controller's showing flag, to two
 * tracking channels and to the caller's listener. Dismissal and show failure both clear the
 * showing flag and report to both trackingCallback and tracker. A successful show sets the flag
 * before the listener hears of it. Clicks and impressions go only to tracker.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.listener.CommonAdsListener
import com.meltato.android.sdk.model.dto.AdsName
import com.meltato.android.sdk.model.dto.SDKErrorCode
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class InterstitialAdCallback(
    private val interAdsController: InterstitialAdsController,
    private val adUnitId: String,
    private val placement: String,
    private val listener: CommonAdsListener?
) : FullScreenContentCallback() {

    override fun onAdClicked() {
        super.onAdClicked()
        // The tracker calls pass empty strings in the first and last positions; only the placement
        // is filled in.
        interAdsController.tracker.trackClicked("", placement, "")
    }

    override fun onAdDismissedFullScreenContent() {
        // The flag is cleared before onAdsDismiss runs, so listener code sees no ad showing.
        interAdsController.setAdsShowing(false)
        listener?.onAdsDismiss()
        interAdsController.trackingCallback.trackClosed(adUnitId, AdsName.AD_MOB.value, placement)

        AdLogger.logDebug("InterstitialAds onAdDismissedFullScreenContent: Admob ")
        interAdsController.tracker.trackClosed("", placement, "")
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        interAdsController.setAdsShowing(false)
        interAdsController.trackingCallback.trackShowFailed(adUnitId, AdsName.AD_MOB.value, placement)
        // The listener gets the generic SHOWING_FAIL code; the AdMob error itself only reaches the
        // log.
        listener?.onAdsShowFail(SDKErrorCode.SHOWING_FAIL.code)

        interAdsController.tracker.trackShowFailed("", placement, "")
        AdLogger.logDebug("InterstitialAds onAdFailedToShowFullScreenContent ${AdsName.AD_MOB.value} error:${adError} ")
    }

    override fun onAdImpression() {
        interAdsController.tracker.trackImpression("", placement, "")
    }

    override fun onAdShowedFullScreenContent() {
        interAdsController.setAdsShowing(true)
        AdLogger.logDebug("InterstitialAds onAdShowedFullScreenContent: Admob ")
        interAdsController.tracker.trackShowed("", placement, "")
        listener?.onAdsShowed(0)
    }
}
