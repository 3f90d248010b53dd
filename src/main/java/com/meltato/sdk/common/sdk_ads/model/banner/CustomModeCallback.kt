/*
 * Decorates a BannerEventListener for custom mode by forwarding every event unchanged. Only the
 * loaded and failed events also run an optional action after forwarding.
 */
package com.meltato.sdk.common.sdk_ads.model.banner

import com.meltato.sdk.common.sdk_ads.listener.BannerEventListener
import com.meltato.sdk.common.sdk_ads.model.dto.CommonAdsAction

/**
 * Either action, or its inner action, may be null; then only the forward happens.
 */
internal class CustomModeCallback(
    private val mAdsListener: BannerEventListener,
    private val onAdsLoadDone: CommonAdsAction?,
    private val onAdsLoadFail: CommonAdsAction?,
) : BannerEventListener {
    override fun onAdStartLoad(param: String, typeAds: String, trackingScreen: String) {
        mAdsListener.onAdStartLoad(param, typeAds, trackingScreen)
    }

    /**
     * The wrapped listener is notified before onAdsLoadDone runs, so the action sees the
     * listener's updated state.
     */
    override fun onAdBannerLoaded(param: String, typeAds: String, trackingScreen: String) {
        mAdsListener.onAdBannerLoaded(param, typeAds, trackingScreen)
        onAdsLoadDone?.action?.invoke()
    }

    /**
     * Same order on failure: forward first, then onAdsLoadFail if present.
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
