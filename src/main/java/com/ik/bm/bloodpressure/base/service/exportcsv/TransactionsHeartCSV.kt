/*
 * Converts heart readings into rows for CSV export, each column bound by name through opencsv, and
 * orders the rows by date.
 */
package com.ik.bm.bloodpressure.base.service.exportcsv

import com.ik.bm.bloodpressure.base.model.HeartUnitDto
import com.opencsv.bean.CsvBindByName
import java.text.SimpleDateFormat

data class TransactionsHeartCSV(

    @CsvBindByName(column = "created_At_Date")
    val createdAtDate: String,

    @CsvBindByName(column = "time")
    val time: String,

    @CsvBindByName(column = "pulse")
    val pulse: String,

    @CsvBindByName(column = "note_Stage")
    val noteStage: String,
)

fun List<HeartUnitDto>.toCsv(): List<TransactionsHeartCSV> {
    return this.map {
        TransactionsHeartCSV(
            csvDate(it.day, it.month, it.year),
            csvTime(it.hour, it.minute),
            "${it.pulse}",
            it.noteStage ?: ""
        )
    }.sortedBy {
        // Rows are ordered by calendar day parsed with the pattern dd/MM/yyyy, not by text; time
        // is not part of the key, and sortedBy is stable, so same-day rows keep their list order.
        SimpleDateFormat("dd/MM/yyyy").parse(it.createdAtDate)
    }
}
