/*
 * Reads default remote config values from a bundled XML resource and returns them as a JSON
 * object. It returns null when the config container cannot be built.
 */
package com.google.sdk_bmik

import android.content.Context
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.DefaultsXmlParser
import org.json.JSONException
import org.json.JSONObject

class LoadDefaultConfigCoroutine(val context: Context) {
    fun load(): JSONObject? {
        val defaultsFromXml =
            DefaultsXmlParser.getDefaultsFromXml(context, R.xml.e)

        var container: ConfigContainer? = null
        try {
            container = ConfigContainer.newBuilder()
                .replaceConfigsWith(defaultsFromXml)
                .build()
        } catch (e: JSONException) {
            // A JSON error is only logged, which leaves container null so load returns null
            // instead of throwing.
            AdLogger.logError("getDefaultXml could not be processed:$e")
        }
        return container?.configs
    }
}
