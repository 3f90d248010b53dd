package com.ik.bm.bloodpressure.base.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One stress test result: the user's age, gender index (1, 2, 3) and the summed answer points.
 */
@Entity(tableName = "stress_unit")
data class StressUnitDto(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    var userAge: Int = 0,
    var userGender: Int = 0,
    var stressPoint: Int = 0,
    var year: Int = 0,
    var month: Int = 0,
    var day: Int = 0,
    var hour: Int = 0,
    var minute: Int = 0,
) {
    val timestamp: Long
        get() = readingTime(year, month, day, hour, minute)
}
