/*
 * Looks up, in a possibly null banner ads config, the first enabled native-banner entry whose name
 * matches the given AdsName; otherwise it returns null.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.model.dto.AdsDetail
import com.meltato.android.sdk.model.dto.AdsName
import com.meltato.android.sdk.model.dto.AdsType
import com.meltato.android.sdk.model.dto.BannerAdsDto

internal suspend fun BannerAdsDto?.findNativeBannerDetail(type: AdsName): AdsDetail? {
    return this?.adsDetails?.find {
        it.adsType == AdsType.NATIVE_BANNER_AD.value && it.enableAds && type.value == it.adsName
    }
}
