/*
 * Wraps an optional Firebase Remote Config value behind typed getters, each returning null when
 * nothing is wrapped or when the conversion throws.
 */
package com.meltato.android.sdk.model.dto

import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue

data class SdkRemoteConfigDto(
    private val raw: FirebaseRemoteConfigValue?
) {
    fun getString(): String? = try {
        raw?.asString()
    } catch (e: Exception) {
        null
    }

    /**
     * A value that cannot convert yields null, indistinguishable from a missing value.
     */
    fun getDouble(): Double? = try {
        raw?.asDouble()
    } catch (e: Exception) {
        null
    }

    fun getLong(): Long? = try {
        raw?.asLong()
    } catch (e: Exception) {
        null
    }

    fun getBoolean(): Boolean? = try {
        raw?.asBoolean()
    } catch (e: Exception) {
        null
    }

    fun getByteArray(): ByteArray? = try {
        raw?.asByteArray()
    } catch (e: Exception) {
        null
    }
}
