package com.meltato.android.sdk.model.dto

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Floor-price units for banners, natives and collapsible banners.
 */
@Entity(tableName = "banner_floor_dto")
data class BannerFloorAdsDto(
    @PrimaryKey(autoGenerate = true)
    var idAuto: Int = 0,
    var banners: List<AdsFloorDetail>? = null,
    var natives: List<AdsFloorDetail>? = null,
    var bannerClps: List<AdsFloorDetail>? = null,
    var loadMode: String? = null,
    var adsName: String? = null
)
