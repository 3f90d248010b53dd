/*
 * Replaces the stored banner floor config by running the DAO clear before the insert, in that
 * order.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.model.dto.BannerFloorAdsDto

internal suspend fun AdsRepository.replaceBannerFloorAds(bannerFloor: BannerFloorAdsDto) {
    commonFileDao.clearBannerFloor()
    commonFileDao.insertBannerFloor(bannerFloor)
}
