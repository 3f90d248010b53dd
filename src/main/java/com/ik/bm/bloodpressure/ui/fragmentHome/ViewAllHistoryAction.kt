/*
 * Logs a tracking event for the view-all button, then pushes the add-reading screen when the
 * tracker has no chart columns, or else the history screen with an empty argument bundle, using
 * the tracker fragment's animated push.
 */
package com.ik.bm.bloodpressure.ui.fragmentHome

import android.os.Bundle
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.ik.bm.bloodpressure.ui.homefragment.fragmentTracker.view.AddItemPressureFragment
import com.ik.bm.bloodpressure.ui.homefragment.fragmentTracker.view.HistoryPressureFragment

class ViewAllHistoryAction(private val fragment: TrackerFragment) : () -> Unit {
    override fun invoke() {
        TrackingManager.trackingFlowApp(fragment.context , "action_name" to "open_view_all_history_fm")
        // The chart column list is rebuilt in the tracker's success branch, so being empty here
        // means no readings are loaded.
        if (fragment.mArrColumnState.isEmpty()){
            fragment.pushScreenWithAnimate(
                AddItemPressureFragment.newInstance(), AddItemPressureFragment::class.java.name
            )
        }else{
            Bundle().let { bundle ->
                fragment.pushScreenWithAnimate(HistoryPressureFragment().apply {
                    arguments = bundle
                }, HistoryPressureFragment::class.java.name)
            }
        }
    }
}
