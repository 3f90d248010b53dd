package com.ik.bm.bloodpressure.base.util

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.ik.bm.bloodpressure.MyApp
import com.ik.bm.bloodpressure.base.model.LstPkgNameTaskInfo
import com.ik.bm.bloodpressure.base.views.tagview.SurveyDto

class CommonSharedPreferences {

    companion object {

        const val DATE_INSTALL = "date_install"
        const val SHOW_GUID_HEART = "show_dialog_guid_heart"
        /**
         * These keys contain spaces, and stored lists live under them as written, so renaming a
         * key orphans lists already saved.
         */
        const val LIST_SURVEY_NOTE = "list survey note"
        const val LIST_SURVEY_NOTE_HEART = "list survey note heart"
        const val LIST_SURVEY_NOTE_DRAFT = "list survey note draft"
        const val TAG_RATED = "TAG_RATED"

        const val SHARED_PREFERENCES_NAME = "xx_app_sf" //share preference name
        private lateinit var instance: CommonSharedPreferences

        /**
         * If init has not run, this creates an instance with unbound preferences: every put is
         * dropped and every get returns its default until init binds them.
         */
        @Synchronized
        fun getInstance(): CommonSharedPreferences  {
            if (!::instance.isInitialized) {
                instance = CommonSharedPreferences()
            }
            return instance
        }

        // Creates the singleton and binds it to the app's preferences file
        fun init(context: Context) {
            // Each call replaces the singleton. Objects obtained earlier still see the new binding
            // because getSharedPreferences reads through instance.
            instance = CommonSharedPreferences()
            instance.sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
        }
    }

    private var gson: Gson? = null
    private var preferences: SharedPreferences? = null
    private var sharedPreferences: SharedPreferences? = null

    /**
     * Preferences bound by [init], always read from the singleton
     */
    fun getSharedPreferences(): SharedPreferences? {
        // Reads the singleton, not this object. Throws UninitializedPropertyAccessException if
        // neither init nor getInstance has run.
        return instance.sharedPreferences
    }

    /**
     * check key exist
     */
    fun checkKey(key: String): Boolean? {
        // Null, not false, when preferences are unbound.
        return getSharedPreferences()?.contains(key)
    }

    /*
    * lazily opens the preferences file through the application context
     */
    fun getPreferences(): SharedPreferences? {
        // Independent of init: opens the same file through MyApp.context(), so the survey lists
        // below work even before init.
        if (preferences == null) {
            preferences = MyApp.context().getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
        }
        return preferences
    }

    /**
     * Store a String value (do not pass null to param value)
     */
     fun putString(key: String, value: String) {

        // apply() updates memory at once and writes to disk asynchronously. A write made before
        // init is silently lost.
        val editor = getSharedPreferences()?.edit()
        editor?.putString(key, value)
        editor?.apply()
    }

    /**
     * Store a Float value
     */
     fun putFloat(key: String, value: Float) {

        val editor = getSharedPreferences()?.edit()
        editor?.putFloat(key, value)
        editor?.apply()
    }

    /**
     * Store a Long value
     */
     fun putLong(key: String, value: Long) {

        val editor = getSharedPreferences()?.edit()
        editor?.putLong(key, value)
        editor?.apply()
    }

    /**
     * 0 means no install date was stored.
     */
    var dayInstall: Long
        get() = getLong(DATE_INSTALL, 0)
        set(value) {
            putLong(DATE_INSTALL, value)
        }

    /**
     * Get a String value
     * @param defaultValue is placeholder value if specified value for key was not stored yet
     */
     fun getString(key: String, defaultValue: String? = ""): String {
        // Never returns null. A missing key with a null default, or unbound preferences, yields
        // "".
        return getSharedPreferences()?.getString(key, defaultValue) ?: ""
    }

    /**
     * Get a Float value
     * @param defaultValue is placeholder value if specified value for key was not stored yet
     */
     fun getFloat(key: String, defaultValue: Float): Float {
        return getSharedPreferences()?.getFloat(key, defaultValue) ?: defaultValue
    }

    /**
     * Get a Long value
     * @param defaultValue is placeholder value if specified value for key was not stored yet
     */
     fun getLong(key: String, defaultValue: Long): Long {
        return getSharedPreferences()?.getLong(key, defaultValue) ?: defaultValue
    }

    /**
     * Store a Int value
     */
     fun putInt(key: String, value: Int) {

        val editor = getSharedPreferences()?.edit()
        editor?.putInt(key, value)
        editor?.apply()
    }

    /**
     * Get a Int value
     * @param defaultValue is placeholder value if specified value for key was not stored yet
     */
     fun getInt(key: String, defaultValue: Int): Int {
        return getSharedPreferences()?.getInt(key, defaultValue) ?: defaultValue
    }

    /**
     * Store a Boolean value
     */
     fun putBoolean(key: String, value: Boolean) {

        val editor = getSharedPreferences()?.edit()
        editor?.putBoolean(key, value)
        editor?.apply()
    }

    /**
     * Get a Boolean value
     * @param defaultValue is placeholder value if specified value for key was not stored yet
     */
     fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return getSharedPreferences()?.getBoolean(key, defaultValue) ?: defaultValue
    }

    /**
     *
     * Save language setting
     * @param value: language value to save into preference
     */
     fun saveLanguage(value: String?) {

        val editor = getSharedPreferences()?.edit()
        editor?.putString("xx_language", value)
        editor?.apply()
    }

    /**
     *
     * Get language setting
     * @return language
     */
     fun getLanguage(): String? {

        val defaultValue = "en"

        // Null only when preferences are unbound; "en" when nothing was saved.
        return getSharedPreferences()?.getString("xx_language", defaultValue)
    }

    /**
     *
     * Save language index setting
     * @param value: language index to save into preference
     */
     fun saveLanguageIndex(value: Int) {

        val editor = getSharedPreferences()?.edit()
        editor?.putInt("xx_languageindex", value)
        editor?.apply()
    }

    /**
     *
     * Get language index setting
     * @return language index
     */
     fun getLanguageIndex(): Int {

        val defaultValue = 0

        return getSharedPreferences()?.getInt("xx_languageindex", defaultValue) ?: defaultValue
    }

    /**
     * Remove the value stored for a key
     */
     fun removeKey(key: String) {

        var editor = getSharedPreferences()?.edit()
        editor?.remove(key)
        editor?.apply()
    }
    var listItemSurveyNote: ArrayList<SurveyDto>
        get() {
            // A missing key reads as "", which Gson parses to null, giving an empty list.
            // Malformed JSON also gives an empty list. Each read builds a new list, so edits
            // persist only when assigned back.
            var listItems = ArrayList<SurveyDto>()
            try {
                val Json = getPreferences()?.getString(LIST_SURVEY_NOTE, "")
                val tag = Gson().fromJson(
                    Json,
                    LstPkgNameTaskInfo::class.java
                )
                listItems = tag?.lst ?: ArrayList()
                return listItems
            } catch (e: JsonSyntaxException) {
                return ArrayList()
            }
        }
        set(lstApp) {
            // Stored wrapped in LstPkgNameTaskInfo, the shape the getter parses. Nothing is
            // written when preferences are null.
            val gson = Gson()
            val listOfApp =
                LstPkgNameTaskInfo(lstApp)
            val json = gson.toJson(listOfApp)
            val preferences: SharedPreferences? = getPreferences()
            if (preferences != null) {
                preferences.edit()?.putString(LIST_SURVEY_NOTE, json)?.apply()
            }
        }

    var listItemSurveyNoteHeart: ArrayList<SurveyDto>
        get() {
            // Same read and write rules as listItemSurveyNote, under LIST_SURVEY_NOTE_HEART.
            var listItems = ArrayList<SurveyDto>()
            try {
                val Json = getPreferences()?.getString(LIST_SURVEY_NOTE_HEART, "")
                val tag = Gson().fromJson(
                    Json,
                    LstPkgNameTaskInfo::class.java
                )
                listItems = tag?.lst ?: ArrayList()
                return listItems
            } catch (e: JsonSyntaxException) {
                return ArrayList()
            }
        }
        set(lstApp) {
            val gson = Gson()
            val listOfApp =
                LstPkgNameTaskInfo(lstApp)
            val json = gson.toJson(listOfApp)
            val preferences: SharedPreferences? = getPreferences()
            if (preferences != null) {
                preferences.edit()?.putString(LIST_SURVEY_NOTE_HEART, json)?.apply()
            }
        }

    var listItemSurveyNoteDraft: ArrayList<SurveyDto>
        get() {
            // Same read and write rules as listItemSurveyNote, under LIST_SURVEY_NOTE_DRAFT.
            var listItems = ArrayList<SurveyDto>()
            try {
                val Json = getPreferences()?.getString(LIST_SURVEY_NOTE_DRAFT, "")
                val tag = Gson().fromJson(
                    Json,
                    LstPkgNameTaskInfo::class.java
                )
                listItems = tag?.lst ?: ArrayList()
                return listItems
            } catch (e: JsonSyntaxException) {
                return ArrayList()
            }
        }
        set(lstApp) {
            val gson = Gson()
            val listOfApp =
                LstPkgNameTaskInfo(lstApp)
            val json = gson.toJson(listOfApp)
            val preferences: SharedPreferences? = getPreferences()
            if (preferences != null) {
                preferences.edit()?.putString(LIST_SURVEY_NOTE_DRAFT, json)?.apply()
            }
        }
}
