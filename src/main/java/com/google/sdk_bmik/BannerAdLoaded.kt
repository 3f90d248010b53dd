/*
 * When invoked, stores the loaded banner AdView with the loader under its trimmed ad id, then
 * tells the optional holder that ads loaded.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.model.dto.AdsDetail
import com.meltato.android.sdk.model.dto.BaseLoadedAdsDto
import com.google.android.gms.ads.AdView

class BannerAdLoaded(
    private val loader: AdmobBannerAds,
    private val detail: AdsDetail,
    private val adView: AdView,
    private val callback: AdHolder?
) : () -> Unit {

    override fun invoke() {
        loader.addItem(BaseLoadedAdsDto(detail.idAds.trim(), true, adView, 0))
        callback?.onAdsLoaded()
    }
}
