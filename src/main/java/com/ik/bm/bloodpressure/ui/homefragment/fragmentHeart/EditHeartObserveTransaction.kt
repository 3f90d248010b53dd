package com.ik.bm.bloodpressure.ui.homefragment.fragmentHeart

import com.ik.bm.bloodpressure.base.viewmodel.DetailStateCollector

/**
 * Suspends while the detail state flow emits, passing each value to a collector bound to this
 * fragment.
 */
internal suspend inline fun EditHeartFragment.observeTransaction() {
    try {
        viewModel.detailState.collect(DetailStateCollector(this))
    } catch (e: Exception) {
        // Errors while collecting the detail state are ignored
    }
}
