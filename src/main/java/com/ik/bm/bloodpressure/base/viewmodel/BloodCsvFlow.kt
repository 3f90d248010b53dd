/*
 * Turns a flow of untyped lists into CSV rows by collecting the upstream, on each collect call,
 * through a mapping collector that converts every list.
 */
package com.ik.bm.bloodpressure.base.viewmodel

import com.ik.bm.bloodpressure.base.service.exportcsv.TransactionsCSV

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BloodCsvFlow(private val upstream: Flow<List<Any>>) : Flow<List<TransactionsCSV>> {
    override suspend fun collect(collector: FlowCollector<List<TransactionsCSV>>) {
        upstream.collect(BloodCsvMappingCollector(collector))
    }
}
