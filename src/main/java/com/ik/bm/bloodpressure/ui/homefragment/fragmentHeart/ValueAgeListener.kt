/*
 * NumberPicker listener with two modes chosen by the constructor. For EditHeartFragment the picked
 * value becomes mValueAge. For UpdateItemPressureFragment it becomes mValueDiastolic, and
 * updateChangeState then gets the new diastolic with the stored systolic.
 */
package com.ik.bm.bloodpressure.ui.homefragment.fragmentHeart

import android.widget.NumberPicker
import com.ik.bm.bloodpressure.ui.homefragment.fragmentTracker.view.UpdateItemPressureFragment

class ValueAgeListener : NumberPicker.OnValueChangeListener {
    /**
     * 0 selects EditHeartFragment and 1 selects UpdateItemPressureFragment, and only that
     * fragment's lateinit field is set.
     */
    private var classId = -1
    private lateinit var editHeartFragment: EditHeartFragment
    private lateinit var fragmentUpdateItem: UpdateItemPressureFragment


    constructor(fragment: EditHeartFragment) {
        this.classId = 0
        this.editHeartFragment = fragment
    }

    constructor(fragment: UpdateItemPressureFragment) {
        this.classId = 1
        this.fragmentUpdateItem = fragment
    }

    override fun onValueChange(picker: NumberPicker?, oldValue: Int, newValue: Int) {
        when (classId) {
            0 -> {
                editHeartFragment.mValueAge = newValue
            }

            1 -> {
                fragmentUpdateItem.mValueDiastolic = newValue
                fragmentUpdateItem.updateChangeState(newValue, fragmentUpdateItem.mValueSystolic)
            }
        }
    }
}
