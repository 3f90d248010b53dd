package com.ik.bm.bloodpressure.ui.homefragment.fragmentHeart

import android.util.Log
import com.ik.bm.bloodpressure.base.viewmodel.DetailStateCollector
import kotlin.coroutines.cancellation.CancellationException

/**
 * Suspends while the view model's detailState is collected with a DetailStateCollector bound to
 * this fragment.
 */
internal suspend inline fun EditHeartFragment.observeTransaction() {
    try {
        viewModel.detailState.collect(DetailStateCollector(this))
    } catch (e: Exception) {
        // Rethrowing cancellation lets the enclosing coroutine stop instead of having it logged as
        // a failure.
        if (e is CancellationException) throw e
        // Errors while collecting the detail state are logged
        Log.e("EditHeartFragment", "Collecting detail state failed", e)
    }
}
