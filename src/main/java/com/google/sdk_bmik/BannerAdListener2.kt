/*
 * Relays banner ad events. Load outcomes run one-shot callbacks held in shared references, while
 * click, close, impression and open events go to the optional listener, each passing false.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.model.dto.AdsFloorDetail
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import kotlin.jvm.internal.Ref

internal class BannerAdListener2(
    private val onLoadedCallback: Ref.ObjectRef<(() -> Unit)?>,
    private val floorDetail: AdsFloorDetail,
    private val onFailedCallback: Ref.ObjectRef<(() -> Unit)?>,
    private val listener: AdsToggle?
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
        AdLogger.logDebug(
            "BaseBannerAds BannerAdsMob fetAdsParallel: onAdFailedToLoad=${floorDetail.priority},loadAdError=${loadAdError.message}"
        )
        // Cleared after running, so a later failure event, or any other holder of the same
        // reference, finds null and the callback never runs twice.
        onFailedCallback.element?.invoke()
        onFailedCallback.element = null
    }

    override fun onAdImpression() {
        super.onAdImpression()
        listener?.requestHide(false)
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        // Same one-shot rule as the failure callback. The two references are separate, so a load
        // after a failure still runs its own callback.
        onLoadedCallback.element?.invoke()
        onLoadedCallback.element = null
    }

    override fun onAdOpened() {
        super.onAdOpened()
        listener?.requestRefresh(false)
    }
}
