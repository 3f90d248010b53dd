package com.ik.bm.bloodpressure.base.util

import android.content.Context
import android.util.TypedValue

object UtilsApp {
    /**
     * While true, BaseFragment replaces every fragment enter and exit animation with a
     * zero-length one.
     */
    @JvmField
    var mDisableFragmentAnimations: Boolean = false

    fun dpToPx(dp: Int, context: Context): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics).toInt()
}
