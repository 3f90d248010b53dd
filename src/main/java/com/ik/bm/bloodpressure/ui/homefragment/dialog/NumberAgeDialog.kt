/*
 * Shows a number picker limited to 20–100 that starts at mPulseHeart and remembers the last value
 * the user scrolls to. Tapping the next button passes that value to actionExit and then closes the
 * dialog.
 */
package com.ik.bm.bloodpressure.ui.homefragment.dialog

import android.view.LayoutInflater
import androidx.databinding.ViewDataBinding
import com.ik.bm.bloodpressure.base.widget.BaseDialog
import com.ik.bm.bloodpressure.databinding.DialogNumberpickerHeartBinding

class NumberAgeDialog : BaseDialog() {
    /**
     * Gets the chosen value when next is tapped; if it is null, the dialog just closes.
     */
    var actionExit: ((Int) -> Unit)? = null
    var mPulseHeart: Int? = 70

    override fun initBinding(): ViewDataBinding {
        return DialogNumberpickerHeartBinding.inflate(
            LayoutInflater.from(context), null, false
        )
    }

    override fun initView() {
        val binding = mBinding as DialogNumberpickerHeartBinding?
        binding?.apply {
            dialogPickerNumberHeart.minValue = 20
            dialogPickerNumberHeart.maxValue = 100
            dialogPickerNumberHeart.wrapSelectorWheel = true
            // mPulseHeart must be non-null before the view is built, or the !! throws.
            dialogPickerNumberHeart.value = mPulseHeart!!

            // Starts from the preset so that tapping next without scrolling still reports the
            // initial value.
            var selectedPulse: Int? = mPulseHeart
            dialogPickerNumberHeart.setOnValueChangedListener { _, _, newVal ->
                selectedPulse = newVal
            }

            dialogPickeNext.setOnClickListener {
                selectedPulse?.let {
                    actionExit?.invoke(it)
                }
                dismiss()
            }
        }
    }

}
