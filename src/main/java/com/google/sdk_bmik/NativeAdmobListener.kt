/*
 * Relays Google Mobile Ads events for one native floor request to the optional AdsToggle, with
 * each event calling a different toggle method with false. On a load failure it runs a one-shot
 * pending continuation.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.model.dto.AdsFloorDetail
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import kotlin.jvm.internal.Ref

class NativeAdmobListener(
    private val floorDetail: AdsFloorDetail,
    private val pendingCallback: Ref.ObjectRef<(() -> Unit)?>,
    private val adsEventListener: AdsToggle?,
    private val nativeAdsHolder: NativeAdmobLoader
) : AdListener() {
    override fun onAdClicked() {
        super.onAdClicked()
        adsEventListener?.requestLoad(false)
    }

    override fun onAdClosed() {
        super.onAdClosed()
        adsEventListener?.requestShow(false)
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        AdLogger.logDebug("BaseNativeAds NativeAdmob fetAdsParallel: onAdFailedToLoad=${floorDetail.priority},loadAdError=${loadAdError.message}")
        // The pending callback runs at most once: clearing the shared Ref after invoking it keeps
        // a repeated failure, or any other holder of the Ref, from firing it again.
        pendingCallback.element?.invoke()
        pendingCallback.element = null
    }

    override fun onAdImpression() {
        super.onAdImpression()
        adsEventListener?.requestHide(false)
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
    }

    override fun onAdOpened() {
        super.onAdOpened()
        adsEventListener?.requestRefresh(false)
    }
}
