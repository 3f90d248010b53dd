/*
 * Shows a centered message dialog whose text comes from contentDes and whose two buttons both
 * close it. onCreateView sets the window animation style before the base view is built. initView
 * styles the window, fills in the text and wires the buttons. show keeps at most one copy
 * registered in the fragment manager.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.blood.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.ik.bm.bloodpressure.base.widget.BaseDialog
import com.ik.bm.bloodpressure.databinding.ValidateAddPressureDialogBinding

class ValidateAddPressureDialog : BaseDialog() {

    /**
     * Only initView copies this into the text field, so a caller must change it before initView
     * runs.
     */
    var contentDes = getStringRes(R.string.ap6)

    override fun initBinding() : ViewDataBinding {
        val layoutInflater: LayoutInflater = LayoutInflater.from(context)
        return ValidateAddPressureDialogBinding.inflate(layoutInflater)
    }

    override fun initView() {
        val dialog = dialog
        dialog?.let {
            val window = dialog.window
            val windowParam = window?.attributes
            // Dims what lies behind the dialog by 0.4, on a scale where 1 is fully dark.
            windowParam?.dimAmount = 0.4f
            window?.attributes = windowParam
            dialog.setCancelable(true)
            window?.setGravity(Gravity.CENTER)
            dialog.setCanceledOnTouchOutside(true)
            // The dialog takes the full screen width, and its height fits the content.
            window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // The window background is transparent, so only the layout's own background is drawn.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        val mBinding = mBinding as ValidateAddPressureDialogBinding?
        mBinding?.dialogValidateEdtValue?.let {
            it.text = contentDes
        }

        mBinding?.dialogValidateTvCancel?.setOnClickListener {
            dismissAllowingStateLoss()
        }

        mBinding?.dialogValidateTvSave?.setOnClickListener {
            // Save closes the dialog only when mContext is not null; it stores nothing.
            mContext?.let {
                dismissAllowingStateLoss()
            }

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.run {
            val wlp = attributes
            wlp?.windowAnimations = R.style.r4
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * The tag argument is ignored and a fixed tag is used, so calling show while a copy is already
     * registered does nothing.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        if (manager.findFragmentByTag("ValidateAddPressureDialog") == null) {
            super.show(manager, "ValidateAddPressureDialog")
        }
    }


}
