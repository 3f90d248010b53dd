/*
 * Parcelable description of one ad unit: its name, id, type, on/off flag and priority.
 */
package com.meltato.sdk.common.sdk_ads.model.dto

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AdsDetail (
  val adsName: String,
  val idAds: String,
  val adsType: String,
  val enableAds: Boolean = true,
  val priority: Int,
): Parcelable
