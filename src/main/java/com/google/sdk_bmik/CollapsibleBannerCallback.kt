package com.google.sdk_bmik

import android.app.Activity
import android.view.ViewGroup
import com.meltato.android.sdk.model.dto.AdsDetail

/**
 * Load listener of the non-preloaded collapsible banner: the banner view is already in the
 * container when it loads, so success is passed on; a failure is passed on too.
 */
class CollapsibleBannerCallback(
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
    }

    // A failed load reaches the banner's listener through the logger's failure path.
    override fun onAdsLoadFail(isBackup: Boolean) {
        listener.onAdsLoadFail(isBackup)
    }
}
