/*
 * NumberPicker listener whose constructor picks the target fragment and stores its classId. For
 * EditHeartFragment and UpdateItemPressureFragment the value goes to mTimeHourAdd. For
 * AddItemPressureFragment it becomes the diastolic value, followed by a state refresh.
 */
package com.ik.bm.bloodpressure.ui.homefragment.fragmentHeart

import android.widget.NumberPicker
import com.ik.bm.bloodpressure.ui.homefragment.fragmentTracker.view.AddItemPressureFragment
import com.ik.bm.bloodpressure.ui.homefragment.fragmentTracker.view.UpdateItemPressureFragment

class TimeHourAddListener : NumberPicker.OnValueChangeListener {
    /**
     * 0, 1 or 2 is set by the constructor used, and only that branch's lateinit fragment is
     * initialized.
     */
    private var classId = -1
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
                editHeartFragment.mTimeHourAdd = newValue
            }

            1 -> {
                fragmentAddItem.mValueDiastolic = newValue
                // The new diastolic goes first and the stored systolic second, the reverse of
                // PulseHeartListener's order.
                fragmentAddItem.updateChangeState(newValue, fragmentAddItem.mValueSystolic)
            }

            2 -> {
                fragmentUpdateItem.mTimeHourAdd = newValue
            }
        }
    }
}
