/*
 * Relays AdMob native ad events: click, close, impression and open each call a different AdsToggle
 * request with false, and a load failure runs a shared fallback callback.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.model.dto.AdsFloorDetail
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import kotlin.jvm.internal.Ref

class NativeAdListener(
    private val callbackRef: Ref.ObjectRef<(() -> Unit)?>,
    private val floorDetail: AdsFloorDetail,
    private val listener: AdsToggle?,
    private val adsConfig: NativeAdsLoader
) : AdListener() {

    override fun onAdClicked() {
        super.onAdClicked()

        listener?.requestLoad(false)
    }

    override fun onAdClosed() {
        super.onAdClosed()

        listener?.requestShow(false)
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        // The callback in the shared ref is run and then cleared, so a later failure on the same
        // ref invokes nothing until it is set again.
        callbackRef.element?.invoke()
        AdLogger.logDebug("BaseNativeAds NativeAdmob loadAdsNext: onAdFailedToLoad=${floorDetail.priority},loadAdError=${loadAdError.message}")
        callbackRef.element = null
    }

    override fun onAdImpression() {
        super.onAdImpression()

        listener?.requestHide(false)
    }

    override fun onAdLoaded() {
        super.onAdLoaded()

    }

    override fun onAdOpened() {
        super.onAdOpened()

        listener?.requestRefresh(false)
    }
}
