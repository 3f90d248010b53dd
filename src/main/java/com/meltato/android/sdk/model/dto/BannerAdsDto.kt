package com.meltato.android.sdk.model.dto

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Banner config of one screen.
 */
@Entity(tableName = "banner_ads_dto")
data class BannerAdsDto(
    @PrimaryKey
    var screenName: String = "",
    var bannerAdsType: String? = null,
    var adsDetails: List<AdsDetail> = arrayListOf(),
    var loadCustomMode: String? = null,
    var loadCustomInAppMode: String? = null,
    var isCollapseBanner: Boolean = false
)
