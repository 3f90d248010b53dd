/*
 * Adapts a Material date picker's positive-button callback to a plain function taking the selected
 * date in UTC milliseconds.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener

class EditHeartDatePickerListener(private val function: (selection: Long) -> Unit) :
    MaterialPickerOnPositiveButtonClickListener<Long> {
    override fun onPositiveButtonClick(selection: Long?) {
        function(selection!!)
    }

}
