package com.google.sdk_bmik

import android.app.Activity
import android.view.ViewGroup
import com.meltato.android.sdk.model.dto.StatusAdsResult
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import kotlin.jvm.internal.Ref

/**
 * Bridges AdMob banner events to one-shot callbacks and to an `AdsToggle`. A successful load
 * invokes and clears the loaded and finished callbacks held in shared `Ref` holders, so each fires
 * at most once. A failed load falls back to `bannerLoader.showLoadedAds` with the same activity,
 * container, ID, screen and config. Open, click, impression and close events each forward `false`
 * to a different `AdsToggle` method.
 */
class BannerAdsMobListener(
    private val callback: AdsToggle?,
    private val bannerLoader: AdmobBannerAds,
    private val activity: Activity,
    private val container: ViewGroup,
    private val adsId: String,
    private val trackingScreen: String,
    private val adsConfig: AdHolder,
    private val onLoadedRef: Ref.ObjectRef<(() -> Unit)?>,
    private val onFinishedRef: Ref.ObjectRef<(() -> Unit)?>
) : AdListener() {
    override fun onAdLoaded() {
        // Clearing the element after invoking keeps a later event, or another holder of the same
        // `Ref`, from running the callback again.
        onLoadedRef.element?.invoke()
        onLoadedRef.element = null
        AdLogger.logDebug("BaseBannerAds BannerAdsMob : ${StatusAdsResult.LOADED}")
        onLoadedRef.element?.invoke()
        onLoadedRef.element = null
        onFinishedRef.element?.invoke()
        onFinishedRef.element = null
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        AdLogger.logDebug("BaseBannerAds BannerAdsMob : loadAndShowCollapsibleAds onAdFailedToLoad:$loadAdError")
        bannerLoader.showLoadedAds(activity, container, adsId, trackingScreen, adsConfig)
    }

    override fun onAdOpened() {
        callback?.requestRefresh(false)
    }

    override fun onAdClicked() {
        callback?.requestLoad(false)
    }

    override fun onAdImpression() {
        callback?.requestHide(false)
    }

    override fun onAdClosed() {
        callback?.requestShow(false)
    }
}
