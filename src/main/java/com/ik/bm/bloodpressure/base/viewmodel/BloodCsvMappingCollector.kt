/*
 * Forwards each emitted list downstream in its CSV form. The unchecked cast checks no element, so
 * a non-PressureUnitDto element shows up as a ClassCastException only where it is used.
 */
package com.ik.bm.bloodpressure.base.viewmodel

import com.ik.bm.bloodpressure.base.model.PressureUnitDto
import com.ik.bm.bloodpressure.base.service.exportcsv.TransactionsCSV
import com.ik.bm.bloodpressure.base.service.exportcsv.toCsv

import kotlinx.coroutines.flow.FlowCollector

class BloodCsvMappingCollector(private val collector: FlowCollector<List<TransactionsCSV>>) :
    FlowCollector<List<Any>> {
    override suspend fun emit(value: List<Any>) {
        @Suppress("UNCHECKED_CAST")
        collector.emit((value as List<PressureUnitDto>).toCsv())
    }
}
