/*
 * Shows each NumberPicker value with at least two digits, so 5 displays as "05".
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.bmi.screen

import android.widget.NumberPicker

object AddCalculateBMIFragmentLambda0 : NumberPicker.Formatter {
    override fun format(value: Int): String {
        return String.format("%02d", value)
    }
}
