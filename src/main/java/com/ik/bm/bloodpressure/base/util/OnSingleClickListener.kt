package com.ik.bm.bloodpressure.base.util

import android.os.SystemClock
import android.view.View

/**
 * A utility class that prevents a [View.OnClickListener] from being called multiple times in
 * quick succession.
 */
abstract class OnSingleClickListener : View.OnClickListener {
    private var mLastClickTime: Long = 0

    /**
     * Called for a click that does not follow the previous one within the minimum interval.
     *
     * @param v The View that was clicked.
     */
    abstract fun onSingleClick(v: View?)

    override fun onClick(v: View?) {
        // uptimeMillis is monotonic, so wall-clock changes cannot block clicks.
        val currentClickTime = SystemClock.uptimeMillis()
        val elapsedTime: Long = currentClickTime - mLastClickTime
        // Updated even for dropped clicks. With clicks at 1000, 1300 and 1800 ms, 1300 is dropped
        // and 1800 fires after a 500 ms gap.
        mLastClickTime = currentClickTime

        // Only perform action if the elapsed time is greater than the min interval.
        if (elapsedTime <= MIN_CLICK_INTERVAL)
            return

        onSingleClick(v)
    }
    companion object {
        /**
         * A gap of exactly 400 ms is still dropped.
         */
        private const val MIN_CLICK_INTERVAL: Long = 400
    }
}
