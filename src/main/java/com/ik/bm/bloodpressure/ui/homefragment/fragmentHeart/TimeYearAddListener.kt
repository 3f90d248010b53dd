/*
 * NumberPicker listener that copies the picked value into mTimeYearAdd of either an
 * EditHeartFragment or an UpdateItemPressureFragment. Which one is chosen by the constructor.
 */
package com.ik.bm.bloodpressure.ui.homefragment.fragmentHeart

import android.widget.NumberPicker
import com.ik.bm.bloodpressure.ui.homefragment.fragmentTracker.view.UpdateItemPressureFragment

class TimeYearAddListener : NumberPicker.OnValueChangeListener {
    /**
     * 0 means the EditHeartFragment field is set and 1 means the UpdateItemPressureFragment field
     * is set, and the other lateinit is never initialized.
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
                editHeartFragment.mTimeYearAdd = newValue
            }

            1 -> {
                fragmentUpdateItem.mTimeYearAdd = newValue
            }
        }
    }
}
