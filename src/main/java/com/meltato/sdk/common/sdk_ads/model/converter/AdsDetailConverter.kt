/*
 * Room type converters that turn a list of AdsDetail into Gson JSON text and back; each direction
 * catches any exception and returns an empty value instead.
 */
package com.meltato.sdk.common.sdk_ads.model.converter

import androidx.room.TypeConverter
import com.meltato.sdk.common.sdk_ads.model.dto.AdsDetail
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.ArrayList

class AdsDetailConverter {
  @TypeConverter
  fun fromList(value: List<AdsDetail>): String {
    return try {
      val listConversion: Type = object : TypeToken<List<AdsDetail>>() {}.type
      Gson().toJson(value, listConversion)
    } catch (e: Exception) {
      ""
    }
  }

  @TypeConverter
  fun toList(value: String): List<AdsDetail> {
    return try {
      // The TypeToken carries the element type, so Gson builds AdsDetail objects rather than plain
      // maps.
      val listConversion: Type = object : TypeToken<List<AdsDetail>>() {}.type
      Gson().fromJson(value, listConversion)
    } catch (e: Exception) {
      ArrayList()
    }
  }
}
