/*
 * Room type converters that store one BackUpAdsDto as Gson JSON text and read it back; failures
 * give an empty string or a default BackUpAdsDto.
 */
package com.meltato.sdk.common.sdk_ads.model.converter

import androidx.room.TypeConverter
import com.meltato.sdk.common.sdk_ads.model.dto.BackUpAdsDto
import com.google.gson.Gson

class BackupDetailConverter {

  @TypeConverter
  fun fromList(value: BackUpAdsDto): String {
    return try {
      Gson().toJson(value)
    } catch (e: Exception) {
      ""
    }
  }

  @TypeConverter
  fun toList(value: String): BackUpAdsDto {
    return try {
      val gson = Gson() // Get the default Gson instance
      gson.fromJson(value, BackUpAdsDto::class.java) // Use fromJson method
    } catch (e: Exception) {
      // A parse failure yields an instance whose name and id are both empty strings.
      BackUpAdsDto()
    }
  }

}
