/*
 * Passes IronSource banner events to one-shot load callbacks and to an AdsToggle. The callbacks
 * sit in shared Ref holders and are set to null after they run, so each fires at most once and the
 * caller sees the cleared slot.
 */
package com.google.sdk_bmik

import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.BannerListener
import kotlin.jvm.internal.Ref

class IronSourceBannerListener(
    private val loadedCallback: Ref.ObjectRef<(() -> Unit)?>,
    private val failedCallback: Ref.ObjectRef<(() -> Unit)?>,
    private val controller: AdsToggle
) : BannerListener {
    override fun onBannerAdLoaded() {
        loadedCallback.element?.invoke()
        loadedCallback.element = null
    }

    override fun onBannerAdLoadFailed(error: IronSourceError?) {
        // Handle failure
        failedCallback.element?.invoke()
        failedCallback.element = null
    }

    override fun onBannerAdClicked() {
        // A click is reported through requestLoad and a dismissal through requestShow; on a
        // BaseAdsTracker these record CLICKED and CLOSE.
        controller.requestLoad(false)

    }

    override fun onBannerAdScreenPresented() {
    }

    override fun onBannerAdScreenDismissed() {
        controller.requestShow(false)

    }

    override fun onBannerAdLeftApplication() {
    }
}
