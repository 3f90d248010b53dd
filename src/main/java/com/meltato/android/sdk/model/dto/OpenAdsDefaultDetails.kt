package com.meltato.android.sdk.model.dto

import androidx.room.Entity

/**
 * The default open ad kept until validDate.
 */
@Entity(tableName = "open_ads_default_dto")
class OpenAdsDefaultDetails(
    var validDate: String = "",
    var adsName: String = ""
) : OpenAdsDetails()
