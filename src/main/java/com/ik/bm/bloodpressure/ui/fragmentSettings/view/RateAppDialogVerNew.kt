/*
 * Shows a star rating bar whose changes are handled by RateAppRatingListener. The OK button passes
 * the rounded rating to action and then dismisses the dialog.
 */
package com.ik.bm.bloodpressure.ui.fragmentSettings.view

import android.view.LayoutInflater
import androidx.databinding.ViewDataBinding
import com.ik.bm.bloodpressure.base.widget.BaseDialog
import com.ik.bm.bloodpressure.databinding.LayoutRateAppNewDialogBinding
import kotlin.math.roundToInt

class RateAppDialogVerNew : BaseDialog() {

    var action: ((Int?) -> Unit)? = null

    override fun initBinding(): ViewDataBinding {
        return LayoutRateAppNewDialogBinding.inflate(LayoutInflater.from(context))
    }

    override fun initView() {
        (mBinding as LayoutRateAppNewDialogBinding?)?.dialogRateRating?.onRatingBarChangeListener = RateAppRatingListener(this)
        (mBinding as LayoutRateAppNewDialogBinding?)?.languageDialogOk?.setOnClickListener {
            // Report the chosen star count and close the dialog
            action?.invoke((mBinding as LayoutRateAppNewDialogBinding?)?.dialogRateRating?.rating?.roundToInt())
            dismiss()
        }
    }
}
