package com.ik.bm.bloodpressure.base.model

import java.util.Date

/** One heart chart column: the pulse and its "day-month" label. */
data class HeartColumnDto(
    val heartBeat: Int,
    val valueDatMonth: String,
    val date: Date,
)
