package com.google.sdk_bmik

import com.meltato.android.sdk.SDKBaseController
import com.ironsource.mediationsdk.IronSourceBannerLayout

/**
 * Notifies the callback and stores the IronSource banner as the current one.
 */
class ShowIronBannerAction(
    val adListener: AdHolder?,
    val ironSourceView: IronSourceBannerLayout
): () -> Unit {
    /**
     * The listener is told first, then the banner becomes the shared current IronSource banner.
     */
    override fun invoke() {
        adListener?.onAdsLoaded()
        SDKBaseController.getInstance().mCurrentIronBanner = ironSourceView
    }
}
