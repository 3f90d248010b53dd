/*
 * Relays native ad events to an optional toggle and holder. Click, close, impression and open each
 * call a different AdsToggle method with false. A load failure is logged and passed to the holder,
 * and a successful load is only logged.
 */
package com.google.sdk_bmik

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class NativeAdListener5(
    private val adHolder: AdHolder?,
    private val base: NativeAdsLoader,
    private val adsCallBack: AdsToggle?
) : AdListener() {

    override fun onAdClicked() {
        super.onAdClicked()
        adsCallBack?.requestLoad(false)
    }

    override fun onAdClosed() {
        super.onAdClosed()
        adsCallBack?.requestShow(false)
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        AdLogger.logDebug("Native Ads mod onAdFailedToLoad,${loadAdError.message} \n$loadAdError")
        // The holder receives false, and the LoadAdError itself is only logged.
        adHolder?.onAdsLoadFail(false)
    }

    override fun onAdImpression() {
        super.onAdImpression()
        adsCallBack?.requestHide(false)
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        AdLogger.logDebug("Native Ads mod onAdLoaded")
    }

    override fun onAdOpened() {
        super.onAdOpened()
        adsCallBack?.requestRefresh(false)
    }
}
