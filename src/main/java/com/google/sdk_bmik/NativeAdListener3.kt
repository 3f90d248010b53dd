/*
 * Forwards AdMob native-ad lifecycle events to an optional AdsToggle, an optional AdHolder and the
 * NativeAdsLoader. Clicks, closes, impressions and opens each call one AdsToggle request method
 * with false. A failed load is logged and reported to the holder. Both load outcomes call
 * hasLoadedAd(false) on the loader. A null toggle or holder is simply skipped.
 */
package com.google.sdk_bmik

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class NativeAdListener3(
    private val nativeAdController: NativeAdsLoader,
    private val loadCallback: AdHolder?,
    private val adListener: AdsToggle?
) : AdListener() {
    override fun onAdClicked() {
        super.onAdClicked()
        if (adListener != null) {
            adListener.requestLoad(false)
        }
    }

    override fun onAdClosed() {
        super.onAdClosed()
        if (adListener != null) {
            adListener.requestShow(false)
        }
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        AdLogger.logDebug("Native Ads mod onAdFailedToLoad," + loadAdError.getMessage() + " \n" + loadAdError)
        if (loadCallback != null) {
            // The holder hears of the failure before the loader is updated.
            loadCallback.onAdsLoadFail(false)
        }
        nativeAdController.hasLoadedAd(false)
    }

    override fun onAdImpression() {
        super.onAdImpression()
        if (adListener != null) {
            adListener.requestHide(false)
        }
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        AdLogger.logDebug("Native Ads mod onAdLoaded")
        nativeAdController.hasLoadedAd(false)
    }

    override fun onAdOpened() {
        super.onAdOpened()
        if (adListener != null) {
            adListener.requestRefresh(false)
        }
    }
}
