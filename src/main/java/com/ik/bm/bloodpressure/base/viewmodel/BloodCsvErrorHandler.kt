/*
 * Records a failure from the CSV export flow as ExportState.Error in the view model's export
 * state; nothing is emitted to the collector.
 */
package com.ik.bm.bloodpressure.base.viewmodel

import com.ik.bm.bloodpressure.base.service.exportcsv.TransactionsCSV
import com.ik.bm.bloodpressure.base.utils.viewState.ExportState

import kotlinx.coroutines.flow.FlowCollector

class BloodCsvErrorHandler(private val viewModel: TransactionViewModel) {
    suspend operator fun invoke(collector: FlowCollector<List<TransactionsCSV>>, e: Throwable) {
        viewModel._exportCsvState.value = ExportState.Error(e)
    }
}
