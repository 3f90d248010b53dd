/*
 * Serves as a no-argument callback: when invoked, it records the loaded banner view under its
 * trimmed ad-unit id in the banner ads, then notifies the optional holder.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.model.dto.AdsDetail
import com.meltato.android.sdk.model.dto.BaseLoadedAdsDto
import com.google.android.gms.ads.AdView

class AdLoadSuccessLambda(
    private val ads: AdmobBannerAds,
    private val config: AdsDetail,
    private val ad: AdView,
    private val finisher: AdHolder?
) : () -> Unit {
    override fun invoke() {
        ads.addItem(
            BaseLoadedAdsDto(
                config.idAds.trim(),
                true,
                ad,
                0
            )
        )
        finisher?.onAdsLoaded()
    }
}
