/*
 * Bridges an Ad Manager banner's AdListener events to a LoadAdErrorCallback, passing false to
 * every call. A failed load reports the error and then destroys the view. A successful load runs a
 * one-shot callback held in a shared reference.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.model.dto.StatusAdsResult
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView
import kotlin.jvm.internal.Ref

class AdManagerBannerListener(
    private val bannerController: LoadAdErrorCallback,
    private val adView: AdManagerAdView,
    private val loadedCallbackRef: Ref.ObjectRef<(() -> Unit)?>,
) : AdListener() {
    override fun onAdClicked() {
        bannerController.requestLoad(false)
    }

    override fun onAdClosed() {
        bannerController.requestShow(false)
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        bannerController.onAdsShowFail(loadAdError, false)
        adView.destroy()
    }

    override fun onAdImpression() {
        bannerController.requestHide(false)
    }

    override fun onAdLoaded() {
        AdLogger.logDebug("Banner: ${StatusAdsResult.LOADED}")
        loadedCallbackRef.element?.invoke()
        // Clearing the reference after invoking it means the callback runs at most once, even if
        // onAdLoaded fires again.
        loadedCallbackRef.element = null
    }

    override fun onAdOpened() {
        bannerController.requestRefresh(false)
    }
}
