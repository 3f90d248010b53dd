/*
 * Fills the fragment's male, female and child lists from remote config defaults bundled as an XML
 * resource. The XML is parsed on the IO dispatcher. Each list is then decoded with Gson from its
 * own JSON string key. A failure on one key leaves only that list empty.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ik.bm.bloodpressure.base.util.LoggerAds
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.HeartResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONException
import java.lang.reflect.Type

class HeartDataLoader(private val fragment: AddHeartFragment) {
    suspend fun getData() {
        // Reads the bundled remote config defaults off the main thread
        val defaultXml = withContext(Dispatchers.IO) {
            val xmlDefaultMap = DefaultsXmlParser.getDefaultsFromXml(fragment.context, R.xml.b)
            var container: ConfigContainer? = null
            try {
                container =
                    ConfigContainer.newBuilder().replaceConfigsWith(xmlDefaultMap).build()
            } catch (e: JSONException) {
                // A JSONException is only logged, so container stays null and the block yields
                // null instead of configs.
                LoggerAds.e("getDefaultXml could not be processed:$e")
            }
            container?.configs
        }
        val jsonRes = defaultXml
        // The anonymous TypeToken subclass keeps the generic ArrayList<HeartResult?> type at
        // runtime, so Gson builds HeartResult elements rather than plain maps.
        val typeToken: Type = object : TypeToken<ArrayList<HeartResult?>?>() {}.type
        fragment.maleList = try {
            Gson().fromJson(
                jsonRes?.getString("male"), typeToken
            )
        } catch (ex: Exception) {
            arrayListOf()
        }

        val typeTokenFemale: Type = object : TypeToken<ArrayList<HeartResult?>?>() {}.type
        fragment.femaleList = try {
            Gson().fromJson(
                jsonRes?.getString("female"), typeTokenFemale
            )
        } catch (ex: Exception) {
            arrayListOf()
        }

        // Child entries are typed as Any?, so Gson yields its generic maps, lists, strings and
        // numbers rather than a typed class.
        val typeTokenChild: Type = object : TypeToken<ArrayList<Any?>?>() {}.type
        fragment.childList = try {
            Gson().fromJson(
                jsonRes?.getString("child"), typeTokenChild
            )
        } catch (ex: Exception) {
            arrayListOf()
        }
    }
}
