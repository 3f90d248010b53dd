/*
 * NumberPicker listener shared by three fragment types. The constructor that is called stores one
 * fragment and a matching classId, and onValueChange uses classId to route each new value.
 * EditHeartFragment gets the pulse and a state refresh. AddItemPressureFragment gets the systolic
 * value and a refresh with its stored diastolic. UpdateItemPressureFragment only gets mValuePulse.
 */
package com.ik.bm.bloodpressure.ui.homefragment.fragmentHeart

import android.widget.NumberPicker
import com.ik.bm.bloodpressure.ui.homefragment.fragmentTracker.view.AddItemPressureFragment
import com.ik.bm.bloodpressure.ui.homefragment.fragmentTracker.view.UpdateItemPressureFragment

class PulseHeartListener : NumberPicker.OnValueChangeListener {
    /**
     * Each constructor replaces -1 with 0, 1 or 2.
     */
    private var classId = -1
    /**
     * Only the field for the constructed kind is initialized, and reading another throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var editHeartFragment: EditHeartFragment
    private lateinit var fragmentAddItem: AddItemPressureFragment
    private lateinit var fragmentUpdateItem: UpdateItemPressureFragment


    constructor(fragment: EditHeartFragment) {
        this.classId = 0
        this.editHeartFragment = fragment
    }

    constructor(fragment: AddItemPressureFragment) {
        this.classId = 1
        this.fragmentAddItem = fragment
    }

    constructor(fragment: UpdateItemPressureFragment) {
        this.classId = 2
        this.fragmentUpdateItem = fragment
    }

    override fun onValueChange(picker: NumberPicker?, oldValue: Int, newValue: Int) {
        when (classId) {
            0 -> {
                editHeartFragment.mPulseHeart = newValue
                editHeartFragment.updateChangeState(newValue)
            }

            1 -> {
                fragmentAddItem.mValueSystolic = newValue
                fragmentAddItem.updateChangeState(fragmentAddItem.mValueDiastolic, newValue)
            }

            2 -> {
                fragmentUpdateItem.mValuePulse = newValue
            }
        }
    }
}
