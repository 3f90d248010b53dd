/*
 * Reacts to load and show callbacks for a backup interstitial ad on behalf of a ConfigAds
 * instance. Load results are only logged. A dismissal or a failed show both go through one shared
 * cleanup, which updates the show state on ConfigAds and fires the pending dismiss callbacks.
 */
package com.meltato.sdk.common.sdk_ads

import android.app.Activity
import com.meltato.sdk.common.sdk_ads.listener.LoadAdsListener

internal class BackupInterstitialAdsListener(
    private val ads: ConfigAds,
    private val activity: Activity
) : LoadAdsListener {
    override fun onAdLoaded(param: String, typeAds: String, trackingScreen: String) {
        "ConfigAds_ getData BackupInterstitialAds onAdLoaded, $param".configLog()
    }

    override fun onAdFailed(param: String, typeAds: String, trackingScreen: String) {
        "ConfigAds_ getData BackupInterstitialAds onAdFailed, $param".configLog()
    }

    override fun onAdStartLoad(param: String, typeAds: String, trackingScreen: String) {
    }

    /**
     * Cleanup runs before logging, so the waiting callbacks fire even if logging has no effect.
     */
    override fun onAdDismiss(param: String, typeAds: String, trackingScreen: String) {
        onAdsDismiss(param)
        "ConfigAds_ getData BackupInterstitialAds onAdDismiss, reload: type=$typeAds".configLog()
    }

    override fun onAdShowFailed(param: String, typeAds: String, trackingScreen: String) {
        "ConfigAds_ getData BackupInterstitialAds onAdFailed, $param".configLog()
        onAdsDismiss(param)
    }

    /**
     * Optionally reloads an ad for the same screen, then writes one timestamp to both the full-ad
     * and open-ad last-show fields. It then runs each pending callback and sets it to null, so
     * each callback fires at most once per dismissal.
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
        // The exit action runs before the showing flag is cleared, and the dismiss callbacks run
        // after it.
        ads.adsExitAdsAction?.action?.invoke()
        ads.adsExitAdsAction = null
        ads.mIsFullAdsShowingAds = false
        ads.onFullAdsDismiss?.action?.invoke()
        ads.onFullAdsDismiss = null
        ads.onSplashAdsDismiss?.action?.invoke()
        ads.onSplashAdsDismiss = null
    }
}
