package com.ik.bm.bloodpressure.base.viewmodel

import android.net.Uri

class HeartCsvExportLambda(private val viewModel: TransactionViewModel, private val csvFileUri: Uri?) {
    /**
     * Passes the URI through unchanged, even when null, and returns whatever writeToCSV returns.
     */
    suspend operator fun invoke(data: List<Any>) = viewModel.exportService.writeToCSV(csvFileUri, data)
}
