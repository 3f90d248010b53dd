/*
 * Stores the string array from a.a() and a() turns it into a JSONObject via r.a; the companion
 * extension rewrites an object's "md" entry in place and returns that same object.
 */
package com.ironsource.environment.f

import com.ironsource.mediationsdk.r
import org.json.JSONException
import org.json.JSONObject

class b {
    @JvmField
    val a_10: Array<String>

    init {
        a_10 = a.a()
        r()
    }

    @Throws(JSONException::class)
    fun a(): JSONObject {
        return r.a(a_10).a()
    }

    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun JSONObject.a(): JSONObject {
            return apply {
                // A null from c.b.a leaves "md" unchanged; optJSONObject gives null when "md" is
                // missing or not an object.
                com.ironsource.environment.c.b.a(optJSONObject("md"))?.let {
                    put("md", it)
                }
            }
        }
    }
}
