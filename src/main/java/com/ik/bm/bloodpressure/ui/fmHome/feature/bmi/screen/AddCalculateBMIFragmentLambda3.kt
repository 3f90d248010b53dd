/*
 * Keeps the fragment's mTimeMinute in step with the picker and redraws the minute label through
 * formatTimeDigit whenever a binding exists.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.bmi.screen

import android.widget.NumberPicker

class AddCalculateBMIFragmentLambda3(private val fragment: AddCalculateBMIFragment) : NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        fragment.mTimeMinute = newVal
        fragment.mBinding?.fmEditBmiTvMinute?.text = fragment.formatTimeDigit(newVal)
    }
}
