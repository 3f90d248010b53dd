/*
 * Forwards MAX full-screen ad lifecycle events to the owning InterstitialAdsController. Most
 * handlers first update the controller's showing flags. They then report the event to its
 * trackingCallback, keyed by placementKey, and to its adsTracker. Open, close and show-failure
 * also notify the optional adsListener. Every event is reported under AdsName.AD_MAX, whatever
 * adsName argument arrives.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.listener.CommonAdsListener
import com.meltato.android.sdk.model.dto.AdsName
import com.meltato.android.sdk.model.dto.SDKErrorCode

class AdMaxListener(
    val owner: InterstitialAdsController,
    val placementKey: String
): AdsEventTracker {

    /**
     * A fresh load clears the controller's full-screen flag; the adsId reaches only adsTracker,
     * not trackingCallback.
     */
    override fun trackLoaded(adsName: String, trackingScreen: String, adsId: String?) {
        owner.setFullAdsShowing(false)
        owner.trackingCallback.trackLoaded(placementKey, AdsName.AD_MAX.value, trackingScreen)
        owner.adsTracker.trackLoaded(AdsName.AD_MAX.value, trackingScreen, adsId)
    }

    override fun trackClicked(adsName: String, trackingScreen: String, adsId: String?) {
        owner.trackingCallback.trackClicked(placementKey, AdsName.AD_MAX.value, trackingScreen)
        // The callback gets the passed trackingScreen, while adsTracker gets the controller's
        // current screenPair.second, so the two can report different screens.
        owner.adsTracker.trackClicked(AdsName.AD_MAX.value, owner.screenPair.second, adsId)
    }

    /** The ad is on screen (MAX onAdDisplayed). */
    override fun trackOpened(adsName: String, trackingScreen: String, adsId: String?) {
        // The ad is marked as showing before the listener hears of it; onAdsShowed receives 0
        // here, and trackingCallback is not told of the open.
        owner.setAdsShowing(true)
        val screenName = owner.screenPair.second
        owner.adsTracker.trackShowed(AdsName.AD_MAX.value, screenName, adsId)
        val listener: CommonAdsListener? = owner.adsListener
        listener?.onAdsShowed(0)
    }

    /**
     * Not an override, so it is reached only through an AdMaxListener reference rather than
     * through AdsEventTracker.
     */
    fun trackLoadFailed(adsName: String, trackingScreen: String, adsId: String?) {
        owner.setAdsShowing(false)
        owner.adsTracker.trackLoadFailed(AdsName.AD_MAX.value, trackingScreen, adsId)
        owner.trackingCallback.trackOpened(placementKey, AdsName.AD_MAX.value, trackingScreen)
    }

    fun trackImpression(adsName: String, trackingScreen: String, adsId: String?) {
        val screenName = owner.screenPair.second
        owner.adsTracker.trackImpression(AdsName.AD_MAX.value, screenName, adsId)
    }

    /**
     * Clears the showing flag before onAdsDismiss, so a listener that reacts by loading or showing
     * again already sees no ad on screen.
     */
    override fun trackClosed(adsName: String, trackingScreen: String, adsId: String?) {
        owner.setAdsShowing(false)
        owner.adsListener?.onAdsDismiss()
        owner.trackingCallback.trackClosed(placementKey, AdsName.AD_MAX.value, trackingScreen)
        val screenName = owner.screenPair.second
        owner.adsTracker.trackClosed(AdsName.AD_MAX.value, screenName, adsId)
    }

    override fun trackShowFailed(adsName: String, trackingScreen: String, adsId: String?) {
        owner.setAdsShowing(false)
        owner.trackingCallback.trackShowFailed(placementKey, AdsName.AD_MAX.value, trackingScreen)
        // Listeners get the SDK's own SHOWING_FAIL code, not the ad network's error.
        owner.adsListener?.onAdsShowFail(SDKErrorCode.SHOWING_FAIL.code)
        val screenName = owner.screenPair.second
        owner.adsTracker.trackShowFailed(AdsName.AD_MAX.value, screenName, adsId)
    }

}
