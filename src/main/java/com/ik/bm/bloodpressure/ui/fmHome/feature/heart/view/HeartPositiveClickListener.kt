/*
 * Adapts a Material picker's positive-button callback to a plain function, passing the selection
 * on unchanged, null included.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener

class HeartPositiveClickListener(private val function: (Any?) -> Unit) :
    MaterialPickerOnPositiveButtonClickListener<Any> {
    override fun onPositiveButtonClick(selection: Any?) {
        function.invoke(selection)
    }
}
