/*
 * Gson maps JSON into this age span, minAge to maxAge, plus its Range list, with zeros and an
 * empty list as defaults.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.heart

import com.google.gson.annotations.SerializedName

data class HeartResult(
    @SerializedName(value = "minAge") var minAge: Int = 0,
    @SerializedName(value = "maxAge") var maxAge: Int = 0,
    @SerializedName(value = "range") var range: ArrayList<Range> = arrayListOf()
)
