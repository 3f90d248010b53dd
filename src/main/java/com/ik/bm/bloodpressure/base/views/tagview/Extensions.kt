/*
 * Applies a text appearance style to a TextView, using the context-taking overload below API 23
 * and the single-argument overload from API 23 on.
 */
package com.ik.bm.bloodpressure.base.views.tagview

import android.content.Context
import android.os.Build
import android.widget.TextView

@Suppress("DEPRECATION")
fun TextView.setTextAppearanceV2(context: Context, resId: Int) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        this.setTextAppearance(context, resId)
    } else {
        this.setTextAppearance(resId)
    }
}
