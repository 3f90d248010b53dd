/*
 * Drives smooth scrolling of a RecyclerView at a fixed time per inch of screen rather than per
 * pixel, so the on-screen speed stays the same across display densities. The scroller is given the
 * target position and started through the layout manager. Any exception raised while building or
 * starting it is logged and swallowed.
 */
package com.ik.bm.bloodpressure.base.widget

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.ik.bm.bloodpressure.base.util.LoggerUtil

/**
 * SpeedyLinearLayoutManager is an implementation of LinearLayoutManager
 * with overwritten smoothScrollToPosition() to scroll through list at a specific speed
 *
 * @property MILLISECONDS_PER_INCH time needed to scroll one inch
 */
class SpeedyLinearLayoutManager: LinearLayoutManager {

    companion object{
        private const val MILLISECONDS_PER_INCH = 50f
    }

    constructor(context: Context?) : super(context)

    constructor(context: Context?, orientation: Int, reverseLayout:Boolean) : super(context, orientation, reverseLayout)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        try {
            val linearSmoothScroller = object : LinearSmoothScroller(recyclerView.context) {
                override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                    // Returns milliseconds per pixel. At densityDpi 480, 50 / 480 ≈ 0.104 ms, so a
                    // 960-pixel scroll takes about 100 ms. At 240 dpi the same 960 pixels take
                    // about 200 ms.
                    return MILLISECONDS_PER_INCH / displayMetrics.densityDpi //ex: 50/xxx
                }
            }
            linearSmoothScroller.targetPosition = position

            startSmoothScroll(linearSmoothScroller)
        } catch (ex: Exception) {
            // The caller gets no error, so a failed start only leaves a stack trace in the log and
            // the list where it was.
            LoggerUtil.e("smoothScrollToPosition, " + ex.stackTraceToString())
        }
    }
}
