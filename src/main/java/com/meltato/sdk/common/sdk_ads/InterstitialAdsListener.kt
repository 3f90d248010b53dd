/*
 * Handles load and show callbacks for the main interstitial ad of a ConfigAds instance.
 * Start-screen load results mark the first ad as ready and stop the load timer. Failed
 * start-screen loads are retried a limited number of times, using a counter shared through a Ref.
 * A dismissal or a failed show clears the showing flag, optionally reloads, and fires the pending
 * callbacks once.
 */
package com.meltato.sdk.common.sdk_ads

import android.app.Activity
import com.meltato.sdk.common.sdk_ads.listener.LoadAdsListener
import com.meltato.sdk.common.sdk_ads.model.dto.AdsType
import com.meltato.sdk.common.sdk_ads.model.dto.ScreenAds
import kotlin.jvm.internal.Ref

internal class InterstitialAdsListener(
    private val ads: ConfigAds,
    private val activity: Activity,
    private val countAutoReload: Ref.IntRef
) : LoadAdsListener {

    override fun onAdLoaded(param: String, typeAds: String, trackingScreen: String) {
        // A successful load resets the retry counter that the caller shares.
        countAutoReload.element = 0
        // Because && binds tighter than ||, START marks the ad ready only when the first ad type
        // is FULL_AD, while START_CUSTOM marks it ready for any first ad type.
        if (ads.firstAdsType == AdsType.FULL_AD.value && param == ScreenAds.START.value || param == ScreenAds.START_CUSTOM.value) {
            ads.mIsReadyShowFirstAds = true
            ads.mTimerLoadAds?.cancel()
        }
        "ConfigAds_ getData loadFullAds onAdLoaded, $param".configLog()
    }

    override fun onAdFailed(param: String, typeAds: String, trackingScreen: String) {
        ads.mIsFullAdsShowingAds = false
        if (ads.firstAdsType == AdsType.FULL_AD.value && param == ScreenAds.START.value || param == ScreenAds.START_CUSTOM.value) {
            ads.mIsReadyShowFirstAds = true
            ads.mTimerLoadAds?.cancel()
        }
        // Only start screens are retried, and only when auto reload is on through the remote flag
        // or the local field. For example, counts 0, 1 and 2 each pass this check and rise to 3.
        if (countAutoReload.element <= 2 && ((ads.mOtherConfig["enable_auto_reload"] == true || ads.mEnableAutoReloadFullAds) && (param == ScreenAds.START.value || param == ScreenAds.START_CUSTOM.value))) {
            ++countAutoReload.element
            ads.loadFullAds(activity, param, ScreenAds.START, param, false)
        }
        // When the count reaches 2, the local flag is turned off. After two failures, a third
        // retry happens only if enable_auto_reload is true in mOtherConfig.
        if (countAutoReload.element >= 2) {
            ads.mEnableAutoReloadFullAds = false
        }
        "ConfigAds_ getData loadFullAds onAdFailed, $param, countAutoReload=${countAutoReload.element}".configLog()
    }

    override fun onAdStartLoad(param: String, typeAds: String, trackingScreen: String) {
    }

    override fun onAdDismiss(param: String, typeAds: String, trackingScreen: String) {
        onAdsDismiss(param)
        "ConfigAds_ getData reload: type=$typeAds".configLog()
        "ConfigAds_ getData loadFullAds onAdDismiss".configLog()
    }

    override fun onAdShowFailed(param: String, typeAds: String, trackingScreen: String) {
        ads.mIsFullAdsShowingAds = false
        onAdsDismiss(param)
        "ConfigAds_ getData loadFullAds onAdFailed, $param".configLog()
    }

    /**
     * Optionally reloads for the screen, writes one timestamp to both last-show fields, then runs
     * each pending callback once and clears it.
     */
    private fun onAdsDismiss(type: String) {
        val fullAdsDetails = ads.mFullAdDto?.fullAdsDetails?.find { it.screenName == type }
        if (ads.mNeedToReloadAds) {
            ads.loadFullAds(
                activity = activity, screenName = fullAdsDetails?.screenName ?: type,
            )
        }
        ads.mLastTimeShowFullAds = System.currentTimeMillis()
        ads.mLastTimeShowOpenAds = ads.mLastTimeShowFullAds
        ads.adsExitAdsAction?.action?.invoke()
        ads.adsExitAdsAction = null
        ads.mIsFullAdsShowingAds = false
        ads.onFullAdsDismiss?.action?.invoke()
        ads.onFullAdsDismiss = null
        ads.onSplashAdsDismiss?.action?.invoke()
        ads.onSplashAdsDismiss = null
    }
}
