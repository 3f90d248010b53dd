package com.google.sdk_bmik

import android.app.Activity
import android.view.ViewGroup

/**
 * Load listener of the MAX banner: when a banner has loaded into the pool it is shown in the
 * container, and the show result goes to the listener.
 */
class MaxBannerCallback(
    private val logger: LoadAdErrorCallback,
    private val bannerLoader: BannerAdsLoader2,
    private val activity: Activity,
    private val viewContain: ViewGroup,
    private val screen: String,
    private val trackingScreen: String,
    private val listener: AdHolder
) : AdHolder {

    override fun onAdsLoaded(isBackup: Boolean) {
        bannerLoader.maxController.showBannerAds(activity, viewContain, screen, trackingScreen, listener)
    }

    // A failed load reaches the banner's listener through the logger's failure path.
    override fun onAdsLoadFail(isBackup: Boolean) {
        listener.onAdsLoadFail(isBackup)
    }
}
