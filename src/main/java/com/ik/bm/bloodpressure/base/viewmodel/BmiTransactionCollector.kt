/*
 * Publishes the emitted BMI records dated within startDate..endDate, both ends inclusive, to the
 * view model's BMI UI state, or Empty when the list is empty. A non-empty list with no matching
 * dates still gives SuccessBmi with an empty list.
 */
package com.ik.bm.bloodpressure.base.viewmodel

import com.ik.bm.bloodpressure.base.model.BmiUnitDto
import com.ik.bm.bloodpressure.base.utils.viewState.ViewState

import java.text.SimpleDateFormat
import java.util.Locale

import kotlinx.coroutines.flow.FlowCollector

class BmiTransactionCollector(
    private val viewModel: TransactionViewModel,
    private val startDate: Long,
    private val endDate: Long
) : FlowCollector<List<Any>> {
    override suspend fun emit(value: List<Any>) {
        if (value.isNotEmpty()) {
            val dateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
            viewModel._uiStateBmi.value = ViewState.SuccessBmi(
                @Suppress("UNCHECKED_CAST")
                (value as List<BmiUnitDto>).filter { data ->
                    data as BmiUnitDto
                    try {
                        val recordDate = "${data.day}-${data.month}-${data.year}"
                        // A null parse result maps to 0L, which passes only when startDate is at
                        // or below zero. A ParseException goes to the catch and drops the record.
                        val timestamp = recordDate.let { dateFormat.parse(it)?.time ?: 0L }
                        timestamp in startDate..endDate
                    } catch (e: Exception) {
                        false
                    }
                }
            )
        } else {
            viewModel._uiStateBmi.value = ViewState.Empty
        }
    }
}
