/*
 * Relays AdMob banner events to the owning ad objects. A load success or failure clears the
 * loading flag on loadState and fires the one-shot callback held in the matching shared Ref
 * holder. Click, close, open and impression events forward false to adsCallback when it is
 * present.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.model.dto.StatusAdsResult
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import kotlin.jvm.internal.Ref

class BannerAdListener(
    private val adsCallback: AdsToggle?,
    private val loadState: AdmobBannerAds,
    private val failCallback: Ref.ObjectRef<(() -> Unit)?>,
    private val loadCallback: Ref.ObjectRef<(() -> Unit)?>
) : AdListener() {

    override fun onAdClicked() {
        adsCallback?.requestLoad(false)
    }

    override fun onAdClosed() {
        adsCallback?.requestShow(false)
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        loadState.setAdsLoading(false)
        AdLogger.logDebug("BaseBannerAds BannerAdsMob : loadAds onAdFailedToLoad:$loadAdError")
        // Invoking and then nulling the shared holder makes each assigned callback fire at most
        // once, and a later event finds null and does nothing.
        failCallback.element?.invoke()
        failCallback.element = null
    }

    override fun onAdImpression() {
        adsCallback?.requestHide(false)
    }

    override fun onAdLoaded() {
        AdLogger.logDebug("BaseBannerAds BannerAdsMob : ${StatusAdsResult.LOADED}")
        loadState.setAdsLoading(false)
        loadCallback.element?.invoke()
        loadCallback.element = null
    }

    override fun onAdOpened() {
        adsCallback?.requestShow(false)
    }
}
