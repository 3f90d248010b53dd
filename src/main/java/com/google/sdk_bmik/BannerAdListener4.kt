/*
 * Passes Google banner ad events to an AdsToggle and a banner state. Click, close, impression and
 * open each call a different request method on the owner with false. A load failure or success
 * first clears the loading flag on the state. It then runs the matching one-shot callback from its
 * shared Ref slot and empties that slot, so a repeated event finds nothing to run.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.model.dto.StatusAdsResult
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import kotlin.jvm.internal.Ref

class BannerAdListener4(
    private val owner: AdsToggle,
    private val adState: AdmobBannerAds,
    private val failureCallback: Ref.ObjectRef<(() -> Unit)?>,
    private val loadedCallback: Ref.ObjectRef<(() -> Unit)?>
) : AdListener() {

    override fun onAdClicked() {
        owner.requestLoad(false)
    }

    override fun onAdClosed() {
        owner.requestShow(false)
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        AdLogger.logDebug("BaseBannerAds BannerAdsMob : loadCollapseAds onAdFailedToLoad:$loadAdError")
        adState.setAdsLoading(false)
        failureCallback.element?.invoke()
        failureCallback.element = null
    }

    override fun onAdImpression() {
        owner.requestHide(false)
    }

    override fun onAdLoaded() {
        AdLogger.logDebug("BaseBannerAds BannerAdsMob : " + StatusAdsResult.LOADED)
        adState.setAdsLoading(false)
        loadedCallback.element?.invoke()
        loadedCallback.element = null
    }

    override fun onAdOpened() {
        owner.requestRefresh(false)
    }
}
