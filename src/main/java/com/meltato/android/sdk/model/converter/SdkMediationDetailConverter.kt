package com.meltato.android.sdk.model.converter

import androidx.room.TypeConverter
import com.meltato.android.sdk.model.dto.SdkMediationDetail
import com.google.gson.Gson

/**
 * Room converter that stores one SdkMediationDetail as a JSON string column; null and unreadable text give
 * null.
 */
class SdkMediationDetailConverter {
    @TypeConverter
    fun fromDto(value: SdkMediationDetail?): String? {
        return try {
            value?.let { Gson().toJson(it) }
        } catch (e: Exception) {
            null
        }
    }

    @TypeConverter
    fun toDto(value: String?): SdkMediationDetail? {
        return try {
            Gson().fromJson(value ?: return null, SdkMediationDetail::class.java)
        } catch (e: Exception) {
            null
        }
    }
}
