package com.ik.bm.bloodpressure.base.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Calendar

/**
 * One blood-pressure reading. Month is 1-based (as the date pickers store it); noteStage holds the
 * tags folded as "#a #b ".
 */
@Entity(tableName = "pressure_unit")
data class PressureUnitDto(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    var systolic: Int = 0,
    var diastolic: Int = 0,
    var pulse: Int = 0,
    var year: Int = 0,
    var month: Int = 0,
    var day: Int = 0,
    var hour: Int = 0,
    var minute: Int = 0,
    var noteStage: String? = null,
) {
    /** Epoch millis of the reading's local date and time. */
    val timestamp: Long
        get() = readingTime(year, month, day, hour, minute)
}

/** Local time in millis for a 1-based month; seconds and millis are zero. */
internal fun readingTime(year: Int, month: Int, day: Int, hour: Int, minute: Int): Long =
    Calendar.getInstance().apply {
        clear()
        set(year, month - 1, day, hour, minute, 0)
    }.timeInMillis
