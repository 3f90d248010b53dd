/*
 * Sealed set of list states: loading, empty, failure with its cause, or success holding a list for
 * one of four measurement kinds.
 */
package com.ik.bm.bloodpressure.base.utils.viewState

import com.ik.bm.bloodpressure.base.model.BmiUnitDto
import com.ik.bm.bloodpressure.base.model.HeartUnitDto
import com.ik.bm.bloodpressure.base.model.PressureUnitDto
import com.ik.bm.bloodpressure.base.model.StressUnitDto

sealed class ViewState {
    object Loading : ViewState()
    object Empty : ViewState()
    /**
     * Success variants are data classes, so two states holding equal lists compare equal.
     */
    data class SuccessBlood(val transaction: List<PressureUnitDto>) : ViewState()
    data class SuccessHeart(val transaction: List<HeartUnitDto>) : ViewState()
    data class SuccessBmi(val transaction: List<BmiUnitDto>) : ViewState()
    data class SuccessStress(val transaction: List<StressUnitDto>) : ViewState()
    data class Error(val exception: Throwable) : ViewState()
}
