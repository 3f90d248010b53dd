/*
 * Builds a JSON object by passing a copy of a new a's list to r.a, then replaces its "md" object
 * with c.b.a's result when that result is non-null.
 */
package com.ironsource.environment.a

import com.ironsource.mediationsdk.r
import org.json.JSONException
import org.json.JSONObject

class b {
    @JvmField
    val a = ArrayList(com.ironsource.environment.a.a().a)

    @JvmField
    val b_3 = r()

    @Throws(JSONException::class)
    fun a(): JSONObject {
        val result = b_3.a(a)
        val md = com.ironsource.environment.c.b.a(result.optJSONObject("md"))
        if (md != null) {
            result.put("md", md)
        }
        return result
    }
}
