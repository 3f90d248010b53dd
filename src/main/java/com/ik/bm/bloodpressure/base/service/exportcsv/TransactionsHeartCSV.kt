package com.ik.bm.bloodpressure.base.service.exportcsv

import com.opencsv.bean.CsvBindByName

/**
 * Export row for one heart reading; CSV headers come from the annotations, and every value is
 * text.
 */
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
