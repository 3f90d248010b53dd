/*
 * When invoked, marks the DTO loaded and, if the registry does not yet hold it, stops the view's
 * auto refresh and adds it to loadedAds. It then notifies the optional callback even if that step
 * threw.
 */
package com.google.sdk_bmik

import com.applovin.mediation.ads.MaxAdView
import com.meltato.android.sdk.model.dto.BaseLoadedAdsDto

class BannerAdLoadedLambda(
    private val dto: BaseLoadedAdsDto,
    private val callback: AdHolder?,
    private val adsRegistry: BannerAdsManager,
    private val adView: MaxAdView
) : Function0<Unit> {
    override fun invoke() {
        dto.isLoaded = true
        runCatching {
            if (!adsRegistry.loadedAds.contains(dto)) {
                adView.stopAutoRefresh()
                adsRegistry.loadedAds.add(dto)
            }
        }
        callback?.onAdsLoaded()
    }
}
