/*
 * Routes flow emissions into TransactionViewModel state, with the classId given at construction
 * choosing how. Id 0 treats values as nullable stress records for the detail state; any other id
 * treats them as a URI for the CSV export state.
 */
package com.ik.bm.bloodpressure.base.viewmodel

import android.net.Uri

import com.ik.bm.bloodpressure.base.model.StressUnitDto
import com.ik.bm.bloodpressure.base.utils.viewState.DetailState
import com.ik.bm.bloodpressure.base.utils.viewState.ExportState

import kotlinx.coroutines.flow.FlowCollector

class TransactionViewModelStressCollector(
    private val viewModel: TransactionViewModel,
    private val classId: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (classId) {
            0 -> {
                (value as StressUnitDto?)?.let { transaction ->
                    viewModel._detailState.value = DetailState.SuccessStress(transaction)
                }
            }
            else -> {
                // There is no null check here, so a null or non-Uri value throws.
                viewModel._exportCsvState.value = ExportState.Success(value as Uri)
            }
        }
    }

}
