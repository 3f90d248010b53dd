/*
 * Turns RecyclerView scroll callbacks into snap-position events. Each callback that behavior
 * allows asks the snap helper for its current snap view. That view's adapter position is reported
 * only when it differs from the last reported one. snapPosition holds that last value and starts
 * as NO_POSITION, so the first valid position is always reported.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.ik.bm.bloodpressure.base.listener.OnSnapPositionChangeListener

/**
 * Reports the adapter position of the view the snap helper centres, each time it changes: while
 * scrolling (NOTIFY_ON_SCROLL) or once the list comes to rest (NOTIFY_ON_SCROLL_STATE_IDLE).
 */
class SnapOnScrollListener(
    private val snapHelper: SnapHelper,
    var behavior: Behavior = Behavior.NOTIFY_ON_SCROLL,
    var onSnapPositionChangeListener: OnSnapPositionChangeListener? = null
) : RecyclerView.OnScrollListener() {

    enum class Behavior {
        NOTIFY_ON_SCROLL,
        NOTIFY_ON_SCROLL_STATE_IDLE
    }

    private var snapPosition = RecyclerView.NO_POSITION

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (behavior == Behavior.NOTIFY_ON_SCROLL) {
            maybeNotifySnapPositionChange(recyclerView)
        }
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (behavior == Behavior.NOTIFY_ON_SCROLL_STATE_IDLE &&
            newState == RecyclerView.SCROLL_STATE_IDLE
        ) {
            maybeNotifySnapPositionChange(recyclerView)
        }
    }

    private fun maybeNotifySnapPositionChange(recyclerView: RecyclerView) {
        // With no layout manager, or no snap view (for example an empty list), the check ends
        // without reporting.
        val layoutManager = recyclerView.layoutManager ?: return
        val snapView = snapHelper.findSnapView(layoutManager) ?: return
        val position = layoutManager.getPosition(snapView)
        // A NO_POSITION result is skipped and leaves snapPosition unchanged.
        if (position != RecyclerView.NO_POSITION && snapPosition != position) {
            onSnapPositionChangeListener?.onSnapPositionChange(position)
            snapPosition = position
        }
    }
}
