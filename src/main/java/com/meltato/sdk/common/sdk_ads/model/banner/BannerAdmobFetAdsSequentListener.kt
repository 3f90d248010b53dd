/*
 * Passes a successful load to the banner listener, tagged with the AdMob network name. A failed
 * load is ignored whatever isContinueNextAds says, so this listener never reports a failure.
 */
package com.meltato.sdk.common.sdk_ads.model.banner

import com.meltato.sdk.common.sdk_ads.listener.BannerEventListener
import com.meltato.sdk.common.sdk_ads.listener.LoadOpenAdsListener
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName

class BannerAdmobFetAdsSequentListener(private val adsListener: BannerEventListener, private val screen: String, private val trackingScreen: String) : LoadOpenAdsListener {
    override fun onAdsLoaded() {
        adsListener.onAdBannerLoaded(screen, AdsName.AD_MOB.value, trackingScreen)
    }

    override fun onAdsLoadFail(isContinueNextAds: Boolean) {}
}
