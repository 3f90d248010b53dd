/*
 * Parcelable pair of ad name and id; both default to empty strings.
 */
package com.meltato.sdk.common.sdk_ads.model.dto

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BackUpAdsDto (
  val adsName: String = "",
  val idAds: String = "",
) : Parcelable
