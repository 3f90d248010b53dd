package com.meltato.android.sdk.model.dto

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Backup ad units used when a format has no config of its own.
 */
@Entity(tableName = "other_ads_dto")
data class OtherAdsDto(
    @PrimaryKey(autoGenerate = true)
    var idAuto: Int = 0,
    var otherFull: BackUpAdsDto? = null,
    var otherBanner: BackUpAdsDto? = null,
    var otherNative: BackUpAdsDto? = null,
    var otherNativeBanner: BackUpAdsDto? = null,
    var otherOpen: BackUpAdsDto? = null,
    var otherReward: BackUpAdsDto? = null
)
