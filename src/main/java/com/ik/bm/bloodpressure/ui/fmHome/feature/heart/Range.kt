/*
 * Gson fills one entry of a HeartResult range list: an Int type with its rangeStart and rangeEnd
 * bounds.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.heart

import com.google.gson.annotations.SerializedName

data class Range(
    @SerializedName(value = "type") var type: Int,
    @SerializedName(value = "rangeStart") var rangeStart: Int,
    @SerializedName(value = "rangeEnd") var rangeEnd: Int
)
