/*
 * Decorates a BannerEventListener for in-app mode by passing every event through with the same
 * arguments. Loaded and failed events then also run an optional follow-up action.
 */
package com.meltato.sdk.common.sdk_ads.model.banner

import com.meltato.sdk.common.sdk_ads.listener.BannerEventListener
import com.meltato.sdk.common.sdk_ads.model.dto.CommonAdsAction

/**
 * Both actions are nullable, and a null wrapper or inner action is skipped.
 */
internal class InAppModeCallback(
    private val mAdsListener: BannerEventListener,
    private val onAdsLoadDone: CommonAdsAction?,
    private val onAdsLoadFail: CommonAdsAction?,
) : BannerEventListener {
    override fun onAdStartLoad(param: String, typeAds: String, trackingScreen: String) {
        mAdsListener.onAdStartLoad(param, typeAds, trackingScreen)
    }

    /**
     * Forwards before running onAdsLoadDone, so the action runs after the listener has handled the
     * load.
     */
    override fun onAdBannerLoaded(param: String, typeAds: String, trackingScreen: String) {
        mAdsListener.onAdBannerLoaded(param, typeAds, trackingScreen)
        onAdsLoadDone?.action?.invoke()
    }

    /**
     * Forwards before running onAdsLoadFail.
     */
    override fun onAdBannerFailed(param: String, typeAds: String, trackingScreen: String) {
        mAdsListener.onAdBannerFailed(param, typeAds, trackingScreen)
        onAdsLoadFail?.action?.invoke()
    }

    override fun onAdBannerOpened(param: String, typeAds: String, trackingScreen: String) {
        mAdsListener.onAdBannerOpened(param, typeAds, trackingScreen)
    }

    override fun onAdBannerClicked(param: String, typeAds: String, trackingScreen: String) {
        mAdsListener.onAdBannerClicked(param, typeAds, trackingScreen)
    }

    override fun onAdBannerClose(param: String, typeAds: String, trackingScreen: String) {
        mAdsListener.onAdBannerClose(param, typeAds, trackingScreen)
    }

    override fun onAdImpression(param: String, typeAds: String, trackingScreen: String) {
        mAdsListener.onAdImpression(param, typeAds, trackingScreen)
    }

}
