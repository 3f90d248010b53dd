/*
 * Wraps a BannerEventListener as a no-argument function that reports a loaded AdMob banner for its
 * stored screen and tracking screen.
 */
package com.meltato.sdk.common.sdk_ads.model.banner

import com.meltato.sdk.common.sdk_ads.listener.BannerEventListener
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName

class CollapsibleBannerLoadedCallback(
    private val mAdsListener: BannerEventListener,
    private val screen: String,
    private val trackingScreen: String
) :
    () -> Unit {

    override fun invoke() {
        mAdsListener.onAdBannerLoaded(screen, AdsName.AD_MOB.value, trackingScreen)
    }
}
