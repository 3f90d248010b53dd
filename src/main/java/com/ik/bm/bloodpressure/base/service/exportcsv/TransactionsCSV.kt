package com.ik.bm.bloodpressure.base.service.exportcsv

import com.ik.bm.bloodpressure.base.model.PressureUnitDto
import com.opencsv.bean.CsvBindByName

/**
 * Export row for one blood-pressure reading; CSV headers come from the annotations, and every
 * value is text.
 */
data class TransactionsCSV(

    @CsvBindByName(column = "created_At_Date")
    val createdAtDate: String,

    @CsvBindByName(column = "time")
    val time: String,

    @CsvBindByName(column = "systolic")
    val systolic: String,

    @CsvBindByName(column = "diastolic")
    val diastolic: String,

    @CsvBindByName(column = "pulse")
    val pulse: String,

    @CsvBindByName(column = "note_Stage")
    val noteStage: String,
)

/** Oldest reading first, like the heart export. */
fun List<PressureUnitDto>.toCsv(): List<TransactionsCSV> {
    return this.sortedBy { it.timestamp }.map {
        TransactionsCSV(
            csvDate(it.day, it.month, it.year),
            csvTime(it.hour, it.minute),
            "${it.systolic}",
            "${it.diastolic}",
            "${it.pulse}",
            it.noteStage ?: ""
        )
    }
}

internal fun csvDate(day: Int, month: Int, year: Int) = "%02d/%02d/%04d".format(day, month, year)

internal fun csvTime(hour: Int, minute: Int) = "%02d:%02d".format(hour, minute)
