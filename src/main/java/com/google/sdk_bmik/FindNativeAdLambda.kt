/*
 * Returns the first enabled native-ad detail in the banner config whose adsName equals the
 * requested name, or null when the banner, its details or a match is missing.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.model.dto.AdsDetail
import com.meltato.android.sdk.model.dto.AdsName
import com.meltato.android.sdk.model.dto.AdsType
import com.meltato.android.sdk.model.dto.BannerAdsDto

class FindNativeAdLambda(private val banner: BannerAdsDto?, private val adsName: AdsName) {
    suspend operator fun invoke(): AdsDetail? {
        return banner?.adsDetails?.firstOrNull {
            it.adsType == AdsType.NATIVE_AD.value && it.enableAds && adsName.value == it.adsName
        }
    }
}
