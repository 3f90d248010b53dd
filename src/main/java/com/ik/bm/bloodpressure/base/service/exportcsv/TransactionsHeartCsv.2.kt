package com.ik.bm.bloodpressure.base.service.exportcsv

import com.ik.bm.bloodpressure.base.model.HeartUnitDto
import java.text.SimpleDateFormat

fun List<HeartUnitDto>.toCsv(): List<TransactionsHeartCSV> {
    return this.map {
        TransactionsHeartCSV(
            it.createdAtDate,
            it.time,
            "${it.pulse}",
            "${it.noteStage}"
        )
    }.sortedBy {
        // Orders by day only; sortedBy is stable, so rows from the same day keep their input
        // order.
        SimpleDateFormat("dd/MM/yyyy").parse(it.createdAtDate)
    }
}
