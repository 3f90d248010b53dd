package com.google.sdk_bmik

import android.content.Context
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser
import org.json.JSONException
import org.json.JSONObject

/**
 * Reads default remote-config values from the app's XML resource and returns them as the JSON
 * configs of a `ConfigContainer`. It returns null and logs the error when building that container
 * throws `JSONException`.
 */
class DefaultConfigLoader(private val context: Context) {
    suspend fun loadDefaultConfigs(): JSONObject? {
        val map = DefaultsXmlParser.getDefaultsFromXml(context, R.xml.e)
        return try {
            ConfigContainer.newBuilder()
                .replaceConfigsWith(map)
                .build()
                .configs
        } catch (e: JSONException) {
            AdLogger.logError("CoreController_ getDefaultXmlCustom could not be processed:$e")
            null
        }
    }
}
