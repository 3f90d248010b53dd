/*
 * Frame layout that stops its children from receiving multi-finger gestures, and any tap that
 * starts within 500 ms of an earlier accepted tap, by intercepting those events before they are
 * dispatched.
 */
package com.ik.bm.bloodpressure.base.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class SingleTouchLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var isBlockingTouchEvent = false

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if ((ev?.pointerCount ?: 0) >= 2) {
            // Intercept multi-touch gestures so children never receive them
            return true
        }
        ev?.let {
            if (it.action == MotionEvent.ACTION_DOWN) {
                // Example: with downs at 0 ms and 300 ms, the second is intercepted; a down at 600
                // ms passes because the reset posted at 0 ms has run. An intercepted down does not
                // restart the window.
                if (isBlockingTouchEvent) {
                    return true
                }
                isBlockingTouchEvent = true
                // The reset runs on the main looper, the same thread that delivers touch events,
                // so the flag is only ever touched from one thread.
                Handler(Looper.getMainLooper()).postDelayed(
                    { isBlockingTouchEvent = false },
                    BLOCKING_TIME
                )
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    companion object {
        private const val BLOCKING_TIME = 500L
    }
}
