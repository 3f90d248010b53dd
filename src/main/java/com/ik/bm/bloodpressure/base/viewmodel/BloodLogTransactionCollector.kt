/*
 * Keeps the emitted blood-pressure records whose date falls in startDate..endDate, both ends
 * inclusive, and publishes them to the view model's blood UI state. After publishing, it logs the
 * current transaction filter.
 */
package com.ik.bm.bloodpressure.base.viewmodel

import android.util.Log

import com.ik.bm.bloodpressure.base.model.PressureUnitDto
import com.ik.bm.bloodpressure.base.utils.viewState.ViewState

import java.text.SimpleDateFormat
import java.util.Locale

import kotlinx.coroutines.flow.FlowCollector

class BloodLogTransactionCollector(
    private val viewModel: TransactionViewModel,
    private val startDate: Long,
    private val endDate: Long
) : FlowCollector<List<Any>> {
    override suspend fun emit(value: List<Any>) {
        // An empty emission publishes Empty directly, with no filtering and no log line.
        if (value.isEmpty()) {
            viewModel._uiStateBlood.value = ViewState.Empty
        } else {
            val dateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
            viewModel._uiStateBlood.value = ViewState.SuccessBlood(
                @Suppress("UNCHECKED_CAST")
                (value as List<PressureUnitDto>).filter { data ->
                    data as PressureUnitDto
                    // Combining day, month, and year directly for format "dd-MM-yyyy"
                    try {
                        // For day 5, month 3 and year 2024 this builds 5-3-2024, which the parser
                        // reads as midnight of 5 March 2024 in the default time zone.
                        val recordDate = "${data.day}-${data.month}-${data.year}"
                        val timestamp = recordDate.let { dateFormat.parse(it)?.time ?: 0L }
                        timestamp in startDate..endDate
                    } catch (e: Exception) {
                        // A date that cannot be parsed drops only this record, not the whole
                        // emission.
                        false
                    }
                }
            )
            Log.i("Filter", "Transaction filter is Blood ${viewModel.transactionFilter.value}")
        }
    }
}
