/*
 * Adapts a Material date picker's positive-button callback to a plain function and passes the
 * selected milliseconds through unchanged.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener

internal class DateSelectListener(
    private val selectAction: (selection: Long) -> Unit
) : MaterialPickerOnPositiveButtonClickListener<Long> {
    override fun onPositiveButtonClick(selection: Long) {
        selectAction(selection)
    }
}
