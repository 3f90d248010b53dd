/*
 * Marks a MAX banner result as loaded. On its first addition to the controller's loadedItems, it
 * also stops the view's auto-refresh. List errors are ignored, and the listener is notified
 * regardless.
 */
package com.google.sdk_bmik

import com.applovin.mediation.ads.MaxAdView
import com.meltato.android.sdk.model.dto.BaseLoadedAdsDto

class BannerLoadedCallbackLambda(val dto: BaseLoadedAdsDto, val listener: AdHolder?, val controller: BannerAdsMaxController, val adView: MaxAdView) : (()-> Unit) {
    override fun invoke() {
        dto.isLoaded = true
        try {
            if (!controller.loadedItems.contains(dto)) {
                adView.stopAutoRefresh()
                controller.loadedItems.add(dto)
            }
        } catch (_: Throwable) {
        }
        listener?.onAdsLoaded()
    }
}
