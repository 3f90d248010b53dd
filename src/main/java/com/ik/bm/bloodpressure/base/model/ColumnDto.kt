package com.ik.bm.bloodpressure.base.model

import java.util.Date

/** One blood chart column: the two values and its "day-month" label. */
data class ColumnDto(
    val valueSystolic: Int,
    val valueDiastolic: Int,
    val valueDatMonth: String,
    val date: Date,
)
