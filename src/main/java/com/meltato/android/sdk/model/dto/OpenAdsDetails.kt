package com.meltato.android.sdk.model.dto

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Open-ad config: its units and how they load at start and in the app.
 */
@Entity(tableName = "open_ads_dto")
open class OpenAdsDetails(
    @PrimaryKey(autoGenerate = true)
    var idAuto: Int = 0,
    @ColumnInfo(name = "item_ads")
    var itemAds: List<OpenAdsItemDetails> = arrayListOf(),
    @ColumnInfo(name = "first_ads_mode")
    var firstAdsMode: String = "",
    @ColumnInfo(name = "in_app_ads_mode")
    var inAppAdsMode: String = "",
    @ColumnInfo(name = "expired_date")
    var expiredDate: String = ""
) {
    /**
     * Parsed from the remote JSON only (not stored in open_ads_dto): the bid ids for the first
     * and in-app loads, the ones to use on a weak network, and the single in-app id.
     */
    var adsBid: List<OpenAdsItemDetails>? = null
    var adsBidLowNetwork: List<OpenAdsItemDetails>? = null
    var adsInApp: OpenAdsItemDetails? = null

    override fun toString(): String =
        "OpenAdsDetails(idAuto=$idAuto, itemAds=$itemAds, firstAdsMode=$firstAdsMode, " +
            "inAppAdsMode=$inAppAdsMode, expiredDate=$expiredDate)"
}
