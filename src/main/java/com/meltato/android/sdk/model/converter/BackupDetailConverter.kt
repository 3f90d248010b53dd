package com.meltato.android.sdk.model.converter

import androidx.room.TypeConverter
import com.meltato.android.sdk.model.dto.BackUpAdsDto
import com.google.gson.Gson

/**
 * Room converter that stores one BackUpAdsDto as a JSON string column; null and unreadable text give
 * null.
 */
class BackupDetailConverter {
    @TypeConverter
    fun fromDto(value: BackUpAdsDto?): String? {
        return try {
            value?.let { Gson().toJson(it) }
        } catch (e: Exception) {
            null
        }
    }

    @TypeConverter
    fun toDto(value: String?): BackUpAdsDto? {
        return try {
            Gson().fromJson(value ?: return null, BackUpAdsDto::class.java)
        } catch (e: Exception) {
            null
        }
    }
}
