/*
 * Forwards full-screen native ad events from Google Mobile Ads to the SDK. Click, close,
 * impression and open go to the optional AdsCallback with false. A load failure is logged and
 * reported to the optional AdsToggle as onResult(false). A successful load is only logged and
 * reaches neither the callback nor the toggle.
 */
package com.google.sdk_bmik

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class FullScreenNativeAdListener(
    private val adsToggle: AdsToggle?,
    private val adsPriority: NativeAdsLoader,
    private val callback: AdsCallback?
) : AdListener() {
    override fun onAdClicked() {
        super.onAdClicked()
        callback?.onAdClicked(false)
    }

    override fun onAdClosed() {
        super.onAdClosed()
        callback?.onAdClosed(false)
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        SDKUtils.logDebug("FullScreenNativeAdmob onAdFailedToLoad,${loadAdError.message} \n${loadAdError}")
        adsToggle?.onResult(false)
    }

    override fun onAdImpression() {
        super.onAdImpression()
        callback?.onAdImpression(false)
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        SDKUtils.logDebug("FullScreenNativeAdmob onAdLoaded")
    }

    override fun onAdOpened() {
        super.onAdOpened()
        callback?.onAdOpened(false)
    }
}
