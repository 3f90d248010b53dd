package com.meltato.android.sdk.model.dto

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Interstitial config: the start and in-app unit ids and networks, and per-screen details.
 */
@Entity(tableName = "full_ads_dto")
data class FullAdsDto(
    @PrimaryKey(autoGenerate = true)
    var idAuto: Int = 0,
    var startId: String = "",
    var startAdsName: String = "",
    var inAppId: String = "",
    var inAppAdsName: String = "",
    var fullAdsDetails: List<FullAdsDetails> = arrayListOf(),
    var customAppId: String? = null,
    var customAppAdsName: String? = null
)
