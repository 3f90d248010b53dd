/*
 * Forwards each non-null BMI record from the flow into the view model's detail state as a BMI
 * success; null emissions leave the state unchanged.
 */
package com.ik.bm.bloodpressure.base.viewmodel

import com.ik.bm.bloodpressure.base.model.BmiUnitDto
import com.ik.bm.bloodpressure.base.utils.viewState.DetailState

import kotlinx.coroutines.flow.FlowCollector

class TransactionViewModelBmiCollector(
    private val viewModel: TransactionViewModel
) : FlowCollector<BmiUnitDto?> {
    override suspend fun emit(value: BmiUnitDto?) {
        value?.let { transaction ->
            viewModel._detailState.value = DetailState.SuccessBmi(transaction)
        }
    }

}
