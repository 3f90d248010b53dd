/*
 * Age picker limited to 5 to 100 that opens at the given age and, on Next, hands the chosen value
 * to actionNext and dismisses. initView requires age to be non-null when it runs.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.dialog

import android.view.LayoutInflater
import androidx.databinding.ViewDataBinding
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.ik.bm.bloodpressure.base.widget.BaseDialog
import com.ik.bm.bloodpressure.databinding.DialogNumberpickerHeartBinding

class NumberAgeDialog : BaseDialog() {
    var age: Int? = 70
    var actionNext: ((Int) -> Unit)? = null


    companion object {
        fun getInstance(
            //Số tuổi
            age: Int?,
            actionNext: ((Int) -> Unit)? = null,
            action: (() -> Unit)?
        ): NumberAgeDialog {
            val dialog = NumberAgeDialog()
            dialog.age = age
            dialog.actionNext = actionNext
            return dialog
        }
    }

    override fun initBinding(): ViewDataBinding { return DialogNumberpickerHeartBinding.inflate(
        LayoutInflater.from(context)) }

    override fun initView() {
        (mBinding as DialogNumberpickerHeartBinding?)?.run {

            // number picker for age
            dialogPickerNumberHeart?.minValue = 5
            dialogPickerNumberHeart?.maxValue = 100
            // Scrolling past 100 wraps to 5, and scrolling past 5 wraps back to 100.
            dialogPickerNumberHeart?.wrapSelectorWheel = true
            dialogPickerNumberHeart?.value = this@NumberAgeDialog.age!!
            // Local copy updated by the listener, so the age field itself never changes; Next
            // without scrolling sends the starting value, e.g. 70 in gives 70 out.
            var selectedAge = this@NumberAgeDialog.age
            dialogPickerNumberHeart?.setOnValueChangedListener { _, _, newVal -> selectedAge = newVal }

            //Age
            dialogPickeNext?.setOnClickListener {
                selectedAge?.let { actionNext?.invoke(it) }
                dismissAllowingStateLoss()
            }
        }
    }

}
