/*
 * Room type converters between a list of OpenAdsItemDetails and Gson JSON text; any exception
 * while writing gives an empty string, and any exception while reading gives an empty list.
 */
package com.meltato.sdk.common.sdk_ads.model.converter

import androidx.room.TypeConverter
import com.meltato.android.sdk.model.dto.OpenAdsItemDetails
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.ArrayList

class OpenAdsDetailConverter {
  @TypeConverter
  fun fromList(value: List<OpenAdsItemDetails>): String {
    return try {
      val listConversion: Type = object : TypeToken<List<OpenAdsItemDetails>>() {}.type
      Gson().toJson(value, listConversion)
    } catch (e: Exception) {
      ""
    }
  }

  @TypeConverter
  fun toList(value: String): List<OpenAdsItemDetails> {
    return try {
      val listConversion: Type = object : TypeToken<List<OpenAdsItemDetails>>() {}.type
      // Without the TypeToken, Gson would lose the element type and return maps instead of
      // OpenAdsItemDetails.
      Gson().fromJson(value, listConversion)
    } catch (e: Exception) {
      ArrayList()
    }
  }
}
