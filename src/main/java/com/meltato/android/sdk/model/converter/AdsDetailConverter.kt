/*
 * Room converter that stores a List<AdsDetail> as one JSON string column and reads it back; a
 * failure in either direction gives an empty string or an empty list instead of an exception.
 */
package com.meltato.android.sdk.model.converter

import androidx.room.TypeConverter
import com.meltato.android.sdk.model.dto.AdsDetail
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.ArrayList

class AdsDetailConverter {
    @TypeConverter
    fun fromList(value: List<AdsDetail>?): String {
        return try {
            // The TypeToken keeps AdsDetail as the element type, which erasure would otherwise
            // drop, leaving Gson to read each item as a map.
            val listConversion: Type = object : TypeToken<List<AdsDetail>>() {}.type
            Gson().toJson(value, listConversion)
        } catch (e: Exception) {
            ""
        }
    }

    @TypeConverter
    fun toList(value: String?): List<AdsDetail> {
        return try {
            val listConversion: Type = object : TypeToken<List<AdsDetail>>() {}.type
            // Gson gives null for null or empty text, so those also come back as an empty list.
            Gson().fromJson(value, listConversion) ?: ArrayList()
        } catch (e: Exception) {
            ArrayList()
        }
    }
}
