package com.meltato.android.sdk.model.dto

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Rewarded config of one screen.
 */
@Entity(tableName = "rewarded_ads_dto")
data class RewardedAdsDetails(
    var enableAds: Boolean = true,
    var adsName: String = "",
    var idAds: String = "",
    @PrimaryKey
    var screenName: String = "",
    var adsType: String = ""
)
