/*
 * Reacts to interstitial tracking callbacks; a failed show and a close both run handleAdsDismiss,
 * which may reload, stamps show times, then notifies and drops the shared listener.
 */
package com.google.sdk_bmik

import android.app.Activity
import com.meltato.android.sdk.model.dto.AdsType
import com.meltato.android.sdk.model.dto.SDKErrorCode
import com.meltato.android.sdk.model.dto.ScreenAds

class InterstitialAdsListener(
    private val controller: AdMobController,
    private val activity: Activity,
) : AdsTrackingCallback {

    override fun trackShowFailed(screenKey: String, adsName: String, trackingScreen: String) {
        this.handleAdsDismiss(screenKey)
        AdLogger.logDebug("CoreController_ getData loadInterstitialAds onAdFailed, $screenKey")
    }

    override fun trackOpened(screenKey: String, adsName: String, trackingScreen: String) {
        // On START with FULL_AD as first type, or on START_CUSTOM, opening reports
        // NOT_VALID_ADS_TO_SHOW as a show failure.
        if ((controller.firstAdsType == AdsType.FULL_AD.value && screenKey == ScreenAds.START.value) || screenKey == ScreenAds.START_CUSTOM.value) {
            controller.commonAdsListener?.onAdsShowFail(SDKErrorCode.NOT_VALID_ADS_TO_SHOW.code)
        }
    }

    override fun trackClosed(screenKey: String, adsName: String, trackingScreen: String) {
        this.handleAdsDismiss(screenKey)
        AdLogger.logDebug("CoreController_ getData reload: type=$adsName")
        AdLogger.logDebug("CoreController_ getData loadInterstitialAds onAdDismiss")
    }

    override fun trackLoaded(screenKey: String, adsName: String, trackingScreen: String) {
        AdLogger.logDebug("CoreController_ getData loadInterstitialAds onAdLoaded, $screenKey")
    }

    override fun trackClicked(screenKey: String, adsName: String, trackingScreen: String) {
    }

    fun handleAdsDismiss(screenKey: String) {
        // Any missing step or exception leaves dto null.
        val dto = runCatching { controller.fullAdsDto?.fullAdsDetails?.firstOrNull { it.screenName == screenKey } }.getOrNull()

        // The reload uses the matching config entry's screen name, or screenKey when none matches.
        if (controller.loadAfterDismiss) {
            controller.loadInterstitialAds(activity, dto?.screenName ?: screenKey)
        }

        controller.mLastTimeShowFullAds = System.currentTimeMillis()
        // A closed interstitial also counts as the latest open-ad show.
        controller.mLastTimeShowOpenAds = controller.mLastTimeShowFullAds
        controller.commonAdsListener?.onAdsDismiss()
        // Cleared after notifying, so a repeated dismiss reaches no listener until a new one is
        // set.
        controller.commonAdsListener = null
    }
}
