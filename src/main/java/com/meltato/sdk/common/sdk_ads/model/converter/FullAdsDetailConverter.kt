/*
 * Room type converters between an ArrayList of FullAdsDetails and Gson JSON text; a failure while
 * writing gives an empty string, and a failure while parsing gives a new empty ArrayList.
 */
package com.meltato.sdk.common.sdk_ads.model.converter

import androidx.room.TypeConverter
import com.meltato.android.sdk.model.dto.FullAdsDetails
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.ArrayList

class FullAdsDetailConverter {
  @TypeConverter
  fun fromList(value: ArrayList<FullAdsDetails>): String {
    return try {
      // The TypeToken keeps the full ArrayList<FullAdsDetails> type, so writing and reading agree
      // on the element class.
      val listConversion: Type = object : TypeToken<ArrayList<FullAdsDetails>>() {}.type
      Gson().toJson(value, listConversion)
    } catch (e: Exception) {
      ""
    }
  }

  @TypeConverter
  fun toList(value: String): ArrayList<FullAdsDetails> {
    return try {
      val listConversion: Type = object : TypeToken<ArrayList<FullAdsDetails>>() {}.type
      Gson().fromJson(value, listConversion)
    } catch (e: Exception) {
      arrayListOf()
    }
  }
}
