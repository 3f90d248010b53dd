/*
 * Keeps a copy of a new d.a instance's list and hands it to an r instance to build a JSONObject.
 */
package com.ironsource.environment.d

import com.ironsource.mediationsdk.r
import org.json.JSONException
import org.json.JSONObject

class b {
    @JvmField
    val a = ArrayList(com.ironsource.environment.d.a().a)

    @JvmField
    val b = r()

    @Throws(JSONException::class)
    fun a(): JSONObject {
        return this.b.a(this.a)
    }
}
