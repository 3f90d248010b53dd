/*
 * Builds TransactionViewModel instances for ViewModelProvider, handing each one the application
 * and CSV export service held by this factory.
 */
package com.ik.bm.bloodpressure.base.viewmodel

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.ik.bm.bloodpressure.base.service.exportcsv.ExportCsvService

class TransactionViewModelFactory(
    private val application: Application,
    private val exportCsvService: ExportCsvService,
) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("unchecked_cast")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        // isAssignableFrom also matches a request for any supertype of TransactionViewModel; any
        // other requested class throws.
        return if (modelClass.isAssignableFrom(TransactionViewModel::class.java)) {
            TransactionViewModel(application, exportCsvService) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }

    }
}
