package com.google.sdk_bmik

import android.app.Activity
import android.view.ViewGroup
import com.meltato.android.sdk.model.dto.AdsDetail

/**
 * Load listener of the collapsible banner when preloading is on: once the inline banner is in,
 * success is passed on and the next collapsible banner is preloaded into the pending pool.
 */
class CollapsiblePreloadBannerCallback(
    private val logger: LoadAdErrorCallback,
    private val bannerLoader: BannerAdsLoader2,
    private val activity: Activity,
    private val viewContain: ViewGroup,
    private val screen: String,
    private val trackingScreen: String,
    private val adsToggle: AdsToggle?,
    private val adsDetail: AdsDetail,
    private val listener: AdHolder
) : AdHolder {

    override fun onAdsLoaded(isBackup: Boolean) {
        listener.onAdsLoaded(isBackup)
        adsToggle?.let {
            bannerLoader.bannerController.loadCollapsibleBanner(activity, screen, adsDetail, it, trackingScreen)
        }
    }

    // A failed load reaches the banner's listener through the logger's failure path.
    override fun onAdsLoadFail(isBackup: Boolean) {
        listener.onAdsLoadFail(isBackup)
    }
}
