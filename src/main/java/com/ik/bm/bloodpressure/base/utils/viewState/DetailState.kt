/*
 * Sealed set of states for fetching one record: in progress, nothing found, success holding a
 * single pressure, BMI, heart or stress item, or failure with its Throwable.
 */
package com.ik.bm.bloodpressure.base.utils.viewState

import com.ik.bm.bloodpressure.base.model.BmiUnitDto
import com.ik.bm.bloodpressure.base.model.HeartUnitDto
import com.ik.bm.bloodpressure.base.model.PressureUnitDto
import com.ik.bm.bloodpressure.base.model.StressUnitDto

sealed class DetailState {

    /**
     * Loading and Empty are singleton objects, so they carry no data.
     */
    object Loading : DetailState()
    object Empty : DetailState()

    data class SuccessBlood(val transaction: PressureUnitDto) : DetailState()

    data class SuccessBmi(val transaction: BmiUnitDto) : DetailState()

    data class SuccessHeart(val transactionHeart: HeartUnitDto) : DetailState()

    data class SuccessStress(val transactionStress: StressUnitDto) : DetailState()

    data class Error(val exception: Throwable) : DetailState()
}
