package com.ik.bm.bloodpressure.base.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One BMI record. high is centimetres, highFit the imperial text ("x fit - y in"); unit_cm tells
 * which one the user entered. weight is kg for metric input, pounds otherwise.
 */
@Entity(tableName = "bmi_unit")
data class BmiUnitDto(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    var bmi: Int = 0,
    var high: Int = 0,
    var highFit: String = "",
    var weight: Int = 0,
    var unit_cm: Boolean = true,
    var year: Int = 0,
    var month: Int = 0,
    var day: Int = 0,
    var hour: Int = 0,
    var minute: Int = 0,
) {
    val timestamp: Long
        get() = readingTime(year, month, day, hour, minute)
}
