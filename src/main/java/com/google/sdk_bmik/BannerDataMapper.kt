package com.google.sdk_bmik

import com.meltato.android.sdk.model.dto.AdsDetail
import com.meltato.android.sdk.model.dto.AdsName
import com.meltato.android.sdk.model.dto.AdsType
import com.meltato.android.sdk.model.dto.BannerAdsDto
import kotlinx.coroutines.CoroutineScope

/**
 * withContext block of BannerAdLoader: the first enabled native entry of the screen's config
 * that belongs to adsName, or null when there is none.
 */
class BannerDataMapper(
    private val bannerAds: BannerAdsDto?,
    private val adsName: AdsName
) : suspend (CoroutineScope) -> AdsDetail? {
    override suspend fun invoke(scope: CoroutineScope): AdsDetail? {
        return bannerAds?.adsDetails?.firstOrNull { adsDetail ->
            adsDetail.adsType == AdsType.NATIVE_AD.value &&
                adsDetail.enableAds &&
                adsName.value == adsDetail.adsName
        }
    }
}
