/*
 * Handles rewarded-ad tracking events for one activity. Loaded and opened events only write debug
 * logs, show-failed and clicked events do nothing, and closed events may start the next rewarded
 * load.
 */
package com.google.sdk_bmik

import android.app.Activity

/**
 * Tracking / lifecycle callback for rewarded ads on a specific [activity].
 * On close, reloads rewarded ads when [AdMobController.mEnableReloadRewardedAds] is enabled.
 */
internal class RewardAdListener(
    private val controller: AdMobController,
    private val activity: Activity,
) : AdsTrackingCallback {
    override fun trackLoaded(screenKey: String, adsName: String, trackingScreen: String) {
        AdLogger.logDebug("CoreController_ RewardAdLoaded")
    }

    override fun trackOpened(screenKey: String, adsName: String, trackingScreen: String) {
        AdLogger.logDebug("CoreController_ RewardAdFailed")
    }

    override fun trackClosed(screenKey: String, adsName: String, trackingScreen: String) {
        // Reloads only while the controller's reload switch is on. It always uses the screen key
        // "home" and the activity captured at construction.
        if (controller.mEnableReloadRewardedAds) {
            controller.loadRewardedAds(activity, "home")
        }
    }

    override fun trackShowFailed(screenKey: String, adsName: String, trackingScreen: String) {
    }

    override fun trackClicked(screenKey: String, adsName: String, trackingScreen: String) {
    }
}
