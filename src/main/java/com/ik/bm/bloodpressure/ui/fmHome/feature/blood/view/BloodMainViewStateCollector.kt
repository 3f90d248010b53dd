/*
 * Disables the export header button while the blood view state is Empty and enables it for every
 * other state.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view

import com.ik.bm.bloodpressure.base.utils.viewState.ViewState
import kotlinx.coroutines.flow.FlowCollector

class BloodMainViewStateCollector(private val fragment: BloodMainFragment) :
    FlowCollector<ViewState> {

    override suspend fun emit(value: ViewState) {
        fragment.mBinding?.actTrackerTVHeaderExport?.isEnabled = value != ViewState.Empty
    }
}
