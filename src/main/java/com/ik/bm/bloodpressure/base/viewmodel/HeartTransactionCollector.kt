/*
 * Keeps the emitted heart records dated within startDate..endDate, both ends inclusive, and
 * publishes them as SuccessHeart on the view model's heart UI state. An empty emission publishes
 * Empty instead.
 */
package com.ik.bm.bloodpressure.base.viewmodel

import com.ik.bm.bloodpressure.base.model.HeartUnitDto
import com.ik.bm.bloodpressure.base.utils.viewState.ViewState

import java.text.SimpleDateFormat
import java.util.Locale

import kotlinx.coroutines.flow.FlowCollector

class HeartTransactionCollector(
    private val viewModel: TransactionViewModel,
    private val startDate: Long,
    private val endDate: Long
) : FlowCollector<List<Any>> {
    override suspend fun emit(value: List<Any>) {
        if (value.isEmpty()) {
            viewModel._uiStateHeart.value = ViewState.Empty
        } else {
            val dateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
            viewModel._uiStateHeart.value = ViewState.SuccessHeart(
                @Suppress("UNCHECKED_CAST")
                (value as List<HeartUnitDto>).filter { data ->
                    data as HeartUnitDto
                    // Combining day, month, and year directly for format "dd-MM-yyyy"
                    try {
                        // Day, month and year are joined without padding, for example 7-11-2023.
                        // The numeric dd and MM fields still accept single digits, giving midnight
                        // of 7 November 2023 in the device time zone.
                        val recordDate = "${data.day}-${data.month}-${data.year}"
                        val timestamp = recordDate.let { dateFormat.parse(it)?.time ?: 0L }
                        timestamp in startDate..endDate
                    } catch (e: Exception) {
                        // Any parse failure drops just this record.
                        false
                    }
                }
            )
        }
    }
}
