/*
 * Shows a centered error dialog with a message and two buttons, both of which close it. contentDes
 * is read once, in initView, when the binding is filled, so it has to be set before the view is
 * built. initView also shapes the window: a light dim, a transparent background, full width and
 * wrapped height, and cancelling on back or on an outside tap. show ignores the tag it is given
 * and uses a fixed one.
 */
package com.ik.bm.bloodpressure.ui.homefragment.fragmentTracker.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.ik.bm.bloodpressure.base.widget.BaseDialog
import com.ik.bm.bloodpressure.databinding.ValidateAddPressureDialogBinding

class ValidateAddPressureDialog : BaseDialog() {
    /**
     * Defaults to the error_data_pressure string; changes made after initView do not reach the
     * shown text.
     */
    var contentDes = getStringRes(R.string.error_data_pressure)

    override fun initBinding(): ViewDataBinding {
        return ValidateAddPressureDialogBinding.inflate(LayoutInflater.from(context))
    }

    override fun initView() {
        dialog?.let { mDialog ->
            mDialog.window?.let { window ->
                val wlp: WindowManager.LayoutParams? = window.attributes
                // A dim amount of 0.4 darkens the content behind the dialog to 40 percent of full
                // dimming.
                wlp?.dimAmount = 0.4f
                window.attributes = wlp
            }
            mDialog.setCancelable(true)
            mDialog.window?.setGravity(Gravity.CENTER)
            mDialog.setCanceledOnTouchOutside(true)
            mDialog.window?.setLayout(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
            // With a transparent window background, only the layout's own background is drawn.
            mDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        (mBinding as ValidateAddPressureDialogBinding?)?.run {
            dialogValidateEdtValue?.text = contentDes
            dialogValidateTvCancel?.setOnClickListener {
                dismissDialog()
            }
            // Save behaves the same as cancel: both only close the dialog.
            dialogValidateTvSave?.setOnClickListener {

                dismissDialog()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Applies the enter and exit animations from DialogTheme to the dialog window before its
        // view is built.
        dialog?.window?.attributes?.windowAnimations = R.style.DialogTheme
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Skips showing while a fragment with the fixed tag is already in the manager, so repeated
        // calls do not stack copies.
        if (manager.findFragmentByTag("ValidateAddPressureDialog") == null) {
            super.show(manager, "ValidateAddPressureDialog")
        }
    }
}
