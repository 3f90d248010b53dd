/*
 * Shows a centered dialog with one text field and reports the typed text to `action` when Save is
 * tapped or Enter is pressed, closing the dialog either way. Cancel only closes it. `show` blocks
 * a second copy by looking up a fixed tag. `initView` sets up the window, then wires the three
 * inputs, all through the same binding cast.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.blood.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.ik.bm.bloodpressure.base.widget.BaseDialog
import com.ik.bm.bloodpressure.databinding.AddItemNoteDialogBinding

class AddItemNoteSurvey : BaseDialog() {
    /**
     * Set by the caller before showing. It receives the field's text as is, which may be empty.
     * When it is null, Save and Enter still dismiss but report nothing.
     */
    var action: ((text: String) -> Unit)? = null

    override fun initBinding(): ViewDataBinding {
        return AddItemNoteDialogBinding.inflate(LayoutInflater.from(context))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The exit and enter animation style is set on the window before the base class builds the
        // view.
        dialog?.window?.attributes?.windowAnimations = R.style.r4
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // The `tag` argument is ignored. Because the tag is fixed, a call made while an instance
        // is already attached to `manager` does nothing.
        if (manager.findFragmentByTag("AddItemNoteSurvey") == null) {
            super.show(manager, "AddItemNoteSurvey")
        }
    }

    override fun initView() {
        dialog?.run {
            window?.run {
                val layoutParams = attributes
                layoutParams?.dimAmount = 0.4f
                attributes = layoutParams
            }
            setCancelable(true)
            window?.setGravity(Gravity.CENTER)
            setCanceledOnTouchOutside(true)
            // Full screen width, with the height following the layout's content.
            window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // A transparent window background lets only the layout's own drawn background show
            // around the content.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        mBinding.let {
            it as AddItemNoteDialogBinding?
        }?.dialogAddItemTvCancel?.setOnClickListener() {
            dismiss()
        }
        // Enter counts only on ACTION_DOWN, so the matching ACTION_UP cannot send the text a
        // second time. Returning true consumes the key, and returning false for other keys lets
        // typing reach the field.
        mBinding.let {
            it as AddItemNoteDialogBinding?
        }?.dlgAddItemEdtValue?.setOnKeyListener { v, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) {
                mBinding.let {
                    it as AddItemNoteDialogBinding?
                }?.dlgAddItemEdtValue?.text?.toString()?.let {
                    action?.invoke(it)
                }
                dismiss()
                true
            } else false

        }
        // Save sends the text and closes, the same as pressing Enter.
        mBinding.let {
            it as AddItemNoteDialogBinding?
        }?.dialogAddItemTvSave?.setOnClickListener() {
            mBinding.let {
                it as AddItemNoteDialogBinding?
            }?.dlgAddItemEdtValue?.text?.toString()?.let {
                action?.invoke(it)
            }
            dismiss()
        }

    }
}
