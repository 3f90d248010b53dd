/*
 * Wraps one SharedPreferences file behind a lazily created shared instance, offering boolean and
 * string reads and writes plus a check for stored packages that remove ads. Every accessor goes
 * through the companion instance, so init must run once with a non-null Context before anything
 * persists. Until then, reads return the given defaults and writes are silently dropped.
 */
package com.google.sdk_bmik

import android.content.Context
import android.content.SharedPreferences
import com.meltato.android.sdk.model.dto.SdkIapPackageDto
import com.meltato.android.sdk.utils.AdsConstant
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class AdsPreferences {
    @JvmField
    var preferences: SharedPreferences? = null

    companion object {
        private var shared: AdsPreferences? = null

        /** The shared instance, made on first use so that reads before init fall back. */
        var instance: AdsPreferences
            get() = shared ?: AdsPreferences().also { shared = it }
            set(value) {
                shared = value
            }
    }

    fun init(context: Context?) {
        // Only the first call with a Context opens the file; later calls leave the existing handle
        // untouched.
        if (instance.preferences == null && context != null) {
            instance.preferences = context.getSharedPreferences("common_sdk_ads_app_sf", Context.MODE_PRIVATE)
        }
    }

    fun getPreferences(): SharedPreferences? {
        return instance.preferences
    }

    fun getBoolean(key: String, default: Boolean): Boolean {
        return getPreferences()?.getBoolean(key, default) ?: default
    }

    fun putBoolean(key: String, value: Boolean) {
        val editor = getPreferences()?.edit()
        editor?.putBoolean(key, value)
        editor?.apply()
    }

    fun getString(key: String, default: String): String {
        return getPreferences()?.getString(key, default) ?: default
    }

    fun putString(key: String, value: String) {
        val editor = getPreferences()?.edit()
        editor?.putString(key, value)
        editor?.apply()
    }

    fun hasIapPackage(): Boolean {
        var sdkList: List<SdkIapPackageDto> = arrayListOf()
        runCatching {
            // An empty or malformed stored list fails here, and runCatching leaves sdkList empty,
            // so the method returns false.
            val json = instance.getString("sdk_iap_package", "")
            val list: ArrayList<SdkIapPackageDto> = Gson()
                .fromJson(
                    json,
                    object : TypeToken<ArrayList<SdkIapPackageDto>>() {}.type
                )
            sdkList = list
        }
        // The result is true when any stored package name appears in
        // AdsConstant.listPackageRemoveAds.
        val checkRemoveAds = sdkList.find { it.packageName in AdsConstant.listPackageRemoveAds }
        return checkRemoveAds != null
    }
}
