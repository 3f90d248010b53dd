package com.meltato.android.sdk.model.dto

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Floor-price units for interstitials.
 */
@Entity(tableName = "inter_floor_dto")
data class InterFloorAdsDto(
    @PrimaryKey(autoGenerate = true)
    var idAuto: Int = 0,
    var inters: List<AdsFloorDetail>? = null,
    var loadMode: String? = null,
    var adsName: String? = null
)
