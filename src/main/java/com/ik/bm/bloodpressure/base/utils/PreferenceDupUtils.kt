/*
 * Stores strings and the language choice in one private SharedPreferences file; init must run
 * first, because until then every read returns its default and every write is silently dropped.
 */
package com.ik.bm.bloodpressure.base.utils

import android.content.Context
import android.content.SharedPreferences

object PreferenceDupUtils {

  private const val SHARED_PREFERENCES_NAME =
      "clean_app_sf"
  private var preferences: SharedPreferences? = null

  @JvmStatic
  val instance: SharedPreferences?
    get() {
      return preferences
    }

  @JvmStatic
  fun getString(key: String): String {
    return preferences?.getString(key, "") ?: ""
  }

  @JvmStatic
  fun init(context: Context?) {
    preferences =
        context?.getSharedPreferences(
            SHARED_PREFERENCES_NAME,
            Context.MODE_PRIVATE
        )
  }

  fun getLanguage(): String? {
    // Gives "en" when nothing is saved, but null if init has not run.
    return preferences?.getString("clean_language", "en")
  }

  fun getLanguageIndex(): Int {
    return preferences?.getInt("clean_languageindex", 0) ?: 0
  }

  fun putString(
    key: String,
    value: String
  ) {
    // apply() queues the disk write, so readers see the value at once, before it is persisted.
    preferences?.edit()?.putString(key, value)?.apply()
  }

  fun saveLanguage(value: String?) {
    preferences?.edit()?.apply {
      putString("clean_language", value)
      apply()
    }
  }

  fun saveLanguageIndex(value: Int) {
    preferences?.edit()?.apply {
      putInt("clean_languageindex", value)
      apply()
    }
  }
}
