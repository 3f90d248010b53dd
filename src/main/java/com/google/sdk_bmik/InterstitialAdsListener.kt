package com.google.sdk_bmik

import android.app.Activity
import com.meltato.android.sdk.model.dto.AdsType
import com.meltato.android.sdk.model.dto.SDKErrorCode
import com.meltato.android.sdk.model.dto.ScreenAds

/**
 * Handles interstitial events for one activity. A failed show and a close both run the same
 * dismiss handling.
 */
class InterstitialAdsListener(
    private val controller: AdMobController,
    private val activity: Activity,
) : AdsTrackingCallback {

    override fun trackShowFailed(param: String, typeAds: String, trackingScreen: String) {
        this.handleAdsDismiss(param)
        AdLogger.logDebug("CoreController_ getData loadInterstitialAds onAdFailed, $param")
    }

    override fun trackOpened(param: String, typeAds: String, trackingScreen: String) {
        // START_CUSTOM matches whatever firstAdsType is. START matches only when the first ad type
        // is FULL_AD.
        if ((controller.firstAdsType == AdsType.FULL_AD.value && param == ScreenAds.START.value) || param == ScreenAds.START_CUSTOM.value) {
            controller.commonAdsListener?.onAdsShowFail(SDKErrorCode.NOT_VALID_ADS_TO_SHOW.code)
        }
    }

    override fun trackClosed(param: String, typeAds: String, trackingScreen: String) {
        this.handleAdsDismiss(param)
        AdLogger.logDebug("CoreController_ getData reload: type=$typeAds")
        AdLogger.logDebug("CoreController_ getData loadInterstitialAds onAdDismiss")
    }

    override fun trackLoaded(param: String, typeAds: String, trackingScreen: String) {
        AdLogger.logDebug("CoreController_ getData loadInterstitialAds onAdLoaded, $param")
    }

    override fun trackClicked(param: String, typeAds: String, trackingScreen: String) {
    }

    fun handleAdsDismiss(param: String) {
        val dto = runCatching { controller.fullAdsDto?.fullAdsDetails?.firstOrNull { it.screenName == param } }.getOrNull()

        // The reload uses the matching config entry's screen name, or param when none matches.
        if (controller.loadAfterDismiss) {
            controller.loadInterstitialAds(activity, dto?.screenName ?: param)
        }

        controller.mLastTimeShowFullAds = System.currentTimeMillis()
        controller.mLastTimeShowOpenAds = controller.mLastTimeShowFullAds
        controller.commonAdsListener?.onAdsDismiss()
        // Cleared after notifying, so each listener gets at most one dismiss callback.
        controller.commonAdsListener = null
    }
}
