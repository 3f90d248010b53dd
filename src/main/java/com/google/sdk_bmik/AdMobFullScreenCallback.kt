/*
 * Bridges AdMob full-screen interstitial events to the SDK. Each callback updates the `adsShowing`
 * flag on the owning InterstitialAdsController, notifies the optional CommonAdsListener and
 * records the event through the owner's `adsTracker`. Dismissal and show failure also go to
 * `trackingCallback`. The flag becomes true only when content is shown, and false on dismissal or
 * show failure, so the owner can tell whether an interstitial is on screen.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.listener.CommonAdsListener
import com.meltato.android.sdk.model.dto.AdsName
import com.meltato.android.sdk.model.dto.SDKErrorCode
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

internal class AdMobFullScreenCallback(
    private val owner: InterstitialAdsController,
    private val adUnitId: String,
    private val adId: String,
    private val listener: CommonAdsListener?
) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        owner.adsShowing = false
        listener?.onAdsDismiss()
        // `trackingCallback` receives the ad unit id, the AdMob network name and the ad id, while
        // `adsTracker` below receives only the ad id.
        owner.trackingCallback.trackClosed(
            adUnitId,
            AdsName.AD_MOB.value,
            adId
        )
        AdLogger.logDebug("InterstitialAds onAdDismissedFullScreenContent: Admob ")
        owner.adsTracker.trackClosed("", adId, "")
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        owner.adsShowing = false
        owner.trackingCallback.trackShowFailed(
            adUnitId,
            AdsName.AD_MOB.value,
            adId
        )
        // The listener gets the SDK's SHOWING_FAIL code, and the AdMob error itself is only
        // written to the debug log.
        listener?.onAdsShowFail(
            SDKErrorCode.SHOWING_FAIL.code
        )
        owner.adsTracker.trackShowFailed("", adId, "")
        AdLogger.logDebug("InterstitialAds onAdFailedToShowFullScreenContent " + AdsName.AD_MOB.value + " error:" + adError + " ")
    }

    override fun onAdShowedFullScreenContent() {
        owner.adsShowing = true
        AdLogger.logDebug("InterstitialAds onAdShowedFullScreenContent: Admob ")
        owner.adsTracker.trackShowed("", adId, "")
        listener?.onAdsShowed(0)
    }

    override fun onAdImpression() {
        owner.adsTracker.trackImpression("", adId, "")
    }

    override fun onAdClicked() {
        super.onAdClicked()
        owner.adsTracker.trackClicked("", adId, "")
    }
}
