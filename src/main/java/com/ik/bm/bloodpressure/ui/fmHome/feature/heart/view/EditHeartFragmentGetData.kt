/*
 * Loads heart reference data from a defaults XML resource into the fragment's maleList, femaleList
 * and childList. The XML is read on the IO dispatcher, and the JSON strings are decoded with Gson
 * after returning to the caller's context.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view

import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ik.bm.bloodpressure.base.util.LoggerAds
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.HeartResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONException

// Reads the bundled config defaults and parses the male, female and child reference lists.
suspend fun EditHeartFragment.getData() {
    val xml =
        withContext(Dispatchers.IO) {
            // DefaultsXmlParser reads the resource's key/value defaults into a map.
            val defaults =
                DefaultsXmlParser.getDefaultsFromXml(
                    this@getData.context,
                    com.bloodpressure.tracker.app.bpmonitor.bptracker.R.xml.b
                )
            val config: ConfigContainer? =
                try {
                    // Building can throw JSONException; it is logged and yields a null config, so
                    // xml is null below.
                    ConfigContainer.newBuilder().replaceConfigsWith(defaults).build()
                } catch (ex: JSONException) {
                    LoggerAds.e("getDefaultXml could not be processed:$ex")
                    null
                }

            val data = config?.configs
            data
        }

    // getString throws when the key is absent and Gson throws on malformed JSON; the catch then
    // leaves an empty list. Each list is parsed on its own, so one bad entry does not clear the
    // others.
    this@getData.maleList = try {
        Gson().fromJson(xml?.getString("male"), object :
            TypeToken<ArrayList<HeartResult?>?>() {}.type)
    } catch (ex: Exception) {
        arrayListOf()
    }

    this@getData.femaleList = try {
        Gson().fromJson(xml?.getString("female"), object :
            TypeToken<ArrayList<HeartResult?>?>() {}.type)
    } catch (ex: Exception) {
        arrayListOf()
    }

    this@getData.childList = try {
        // Element type Any? makes Gson produce generic maps and numbers here rather than
        // HeartResult objects.
        Gson().fromJson(xml?.getString("child"), object :
            TypeToken<ArrayList<Any?>?>() {}.type)
    } catch (ex: Exception) {
        arrayListOf()
    }
}
