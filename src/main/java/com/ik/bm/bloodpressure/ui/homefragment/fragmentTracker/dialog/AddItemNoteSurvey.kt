/*
 * Shows a centered dialog with one text field and passes the entered text to the `action`
 * callback. initBinding inflates the layout, and initView styles the window and wires three
 * inputs. Cancel closes the dialog without calling back. Pressing Enter or tapping save reads the
 * field's current text, invokes `action`, then closes. show always uses a fixed tag, so calling it
 * again while an instance is still in the manager does nothing.
 */
package com.ik.bm.bloodpressure.ui.homefragment.fragmentTracker.dialog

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
     * Receives the submitted text. While it is null, submitting only closes the dialog.
     */
    var action: ((value: String) -> Unit)? = null
    override fun initBinding(): ViewDataBinding {
        val inflate = LayoutInflater.from(context)
        // Inflated with no parent and not attached, so the root view is returned detached.
        val item_configs = AddItemNoteDialogBinding.inflate(inflate, null, false)
        return item_configs
    }

    override fun initView() {
        dialog?.apply {
            val window = window
            val attributes = window?.attributes
            // dimAmount runs from 0 (no dimming) to 1 (fully dark). The edited attributes are
            // assigned back to the window so the change takes effect.
            attributes?.dimAmount = 0.4f
            window?.attributes = attributes
            setCancelable(true)
            window?.setGravity(Gravity.CENTER)
            setCanceledOnTouchOutside(true)
            window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // A transparent window background leaves only the layout's own drawing visible around
            // its content.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        (mBinding as AddItemNoteDialogBinding?)?.apply {
            dialogAddItemTvCancel?.setOnClickListener {
                dismissAllowingStateLoss()
                dismiss()
            }
        }
        (mBinding as AddItemNoteDialogBinding?)?.apply {
            dlgAddItemEdtValue?.setOnKeyListener(object : View.OnKeyListener {
                override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
                    // Only Enter's key-down submits, and returning true consumes it. Every other
                    // key or action returns false and is left to the field's default handling.
                    if (keyCode == KeyEvent.KEYCODE_ENTER && event?.action == KeyEvent.ACTION_DOWN) {
                        val string = (mBinding as AddItemNoteDialogBinding?)
                            ?.dlgAddItemEdtValue?.text?.toString()
                        // If the text is null, the callback is skipped but the dialog still
                        // closes.
                        if (string != null) action?.invoke(string)
                        dismiss()
                        return true
                    }
                    return false
                }
            })
        }


        (mBinding as AddItemNoteDialogBinding?)?.apply {
            // Save passes the text exactly as typed, including an empty string, then closes.
            dialogAddItemTvSave?.setOnClickListener {
                val string = (mBinding as AddItemNoteDialogBinding?)
                    ?.dlgAddItemEdtValue?.text?.toString()
                action?.invoke(string!!)
                dismiss()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Sets the window animation before the base view is built. If `dialog` is still null here,
        // the safe calls skip the assignment.
        dialog?.window?.attributes?.windowAnimations = R.style.DialogTheme
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // The caller's tag is ignored, so at most one instance under this tag is shown through
        // this manager.
        if (manager.findFragmentByTag("AddItemNoteSurvey") == null) super.show(manager, "AddItemNoteSurvey")
    }
}
