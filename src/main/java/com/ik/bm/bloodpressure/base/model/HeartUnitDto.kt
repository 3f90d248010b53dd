package com.ik.bm.bloodpressure.base.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One heart-rate reading. gender is the shown text; view_detail remembers whether the detail text
 * was unlocked.
 */
@Entity(tableName = "heart_unit")
data class HeartUnitDto(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    var pulse: Int = 0,
    var age: Int = 0,
    var gender: String = "",
    var year: Int = 0,
    var month: Int = 0,
    var day: Int = 0,
    var hour: Int = 0,
    var minute: Int = 0,
    var noteStage: String? = null,
    var view_detail: Boolean = false,
) {
    val timestamp: Long
        get() = readingTime(year, month, day, hour, minute)
}
