/*
 * Finds the first enabled banner entry whose ads name matches the given one, returning null when
 * banner data, its details list or a match is missing.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.model.dto.AdsDetail
import com.meltato.android.sdk.model.dto.AdsName
import com.meltato.android.sdk.model.dto.AdsType
import com.meltato.android.sdk.model.dto.BannerAdsDto

class BannerAdsDetailFinder(
    private val bannerAds: BannerAdsDto?,
    private val adsName: AdsName
) {

    fun find(): AdsDetail? {
        // On duplicate matches, list order decides which entry wins.
        return bannerAds?.adsDetails?.firstOrNull { adsDetail ->
            adsDetail.adsType == AdsType.BANNER_AD.value &&
                adsDetail.enableAds &&
                adsName.value == adsDetail.adsName
        }
    }
}
