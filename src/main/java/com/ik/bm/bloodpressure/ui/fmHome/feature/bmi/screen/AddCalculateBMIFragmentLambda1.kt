/*
 * Pads NumberPicker values to two digits: 7 becomes "07", while 12 stays "12".
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.bmi.screen

import android.widget.NumberPicker

object AddCalculateBMIFragmentLambda1 : NumberPicker.Formatter {
    override fun format(value: Int): String {
        return String.format("%02d", value)
    }
}
