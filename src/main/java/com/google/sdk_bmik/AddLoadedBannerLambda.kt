/*
 * When invoked, appends a BaseLoadedAdsDto to the owner's shared loadedItems list, wrapping the
 * given AdView and using the detail's ad id with surrounding whitespace trimmed.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.model.dto.AdsDetail
import com.meltato.android.sdk.model.dto.BaseLoadedAdsDto
import com.google.android.gms.ads.AdView

class AddLoadedBannerLambda(
    private val owner: AdmobBannerAds,
    private val detail: AdsDetail,
    private val view: AdView
) : Function0<Unit> {
    override fun invoke() {
        owner.loadedItems.add(
            BaseLoadedAdsDto(
                detail.idAds.trim(),
                true,
                view,
                0
            )
        )
    }
}
