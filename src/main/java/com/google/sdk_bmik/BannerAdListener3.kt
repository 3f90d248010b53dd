/*
 * Relays a banner AdListener's events to an optional AdsToggle, passing false each time, and runs
 * one-shot failure and loaded callbacks held in shared references. Each reference is cleared after
 * it runs, so each callback fires at most once. With a null AdsToggle, click, close, impression
 * and open events do nothing.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.model.dto.StatusAdsResult
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import kotlin.jvm.internal.Ref

class BannerAdListener3(
    private val adsCallback: AdsToggle?,
    private val failCallbackRef: Ref.ObjectRef<(() -> Unit)?>,
    private val loadedCallbackRef: Ref.ObjectRef<(() -> Unit)?>,
) : AdListener() {
    override fun onAdClicked() {
        adsCallback?.requestLoad(false)
    }

    override fun onAdClosed() {
        adsCallback?.requestShow(false)
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        AdLogger.logDebug("BaseBannerAds BannerAdsMob : loadAndShowAds onAdFailedToLoad:${loadAdError.message}")
        failCallbackRef.element?.invoke()
        failCallbackRef.element = null
    }

    override fun onAdImpression() {
        adsCallback?.requestHide(false)
    }

    override fun onAdLoaded() {
        AdLogger.logDebug("BaseBannerAds BannerAdsMob : ${StatusAdsResult.LOADED}")
        loadedCallbackRef.element?.invoke()
        loadedCallbackRef.element = null
    }

    override fun onAdOpened() {
        // Opening reports the same requestShow(false) as closing.
        adsCallback?.requestShow(false)
    }
}
