/*
 * Returns the JSON object that r.a builds from a copy of the list held by a new a.
 */
package com.ironsource.environment.b

import com.ironsource.mediationsdk.r
import org.json.JSONException
import org.json.JSONObject

class b {
    @JvmField
    val a = ArrayList(com.ironsource.environment.b.a().a)

    @JvmField
    val b = r()

    @Throws(JSONException::class)
    fun a(): JSONObject {
        return b.a(a)
    }
}
