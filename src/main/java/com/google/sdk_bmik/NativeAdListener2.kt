/*
 * Forwards native ad events from the Google Mobile Ads AdListener to the optional AdsToggle and
 * AdHolder callbacks, always passing false. Each override calls super first. A successful load is
 * only logged, and a failed load is logged and reported to the holder.
 */
package com.google.sdk_bmik

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class NativeAdListener2(
    private val loadCallback: AdHolder?,
    private val adWrapper: NativeAdsLoader,
    private val adEventCallback: AdsToggle?
) :
    AdListener() {
    override fun onAdClicked() {
        super.onAdClicked()
        // Each event maps to a different AdsToggle request; a null callback makes the call a
        // no-op.
        adEventCallback?.requestLoad(false)
    }

    override fun onAdClosed() {
        super.onAdClosed()
        adEventCallback?.requestShow(false)
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        AdLogger.logDebug("Native Ads mod onAdFailedToLoad," + loadAdError.message + " \n" + loadAdError)
        loadCallback?.onAdsLoadFail(false)
    }

    override fun onAdImpression() {
        super.onAdImpression()
        adEventCallback?.requestHide(false)

    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        AdLogger.logDebug("Native Ads mod onAdLoaded")

    }

    override fun onAdOpened() {
        super.onAdOpened()
        adEventCallback?.requestRefresh(false)
    }
}
