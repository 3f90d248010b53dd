/*
 * Copies each new picker value into the fragment's mTimeHourAdd, without touching any view or
 * reading the old value.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.bmi.screen

import android.widget.NumberPicker

class AddCalculateBMIFragmentLambda2(private val fragment: AddCalculateBMIFragment) : NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        fragment.mTimeHourAdd = newVal
    }
}
