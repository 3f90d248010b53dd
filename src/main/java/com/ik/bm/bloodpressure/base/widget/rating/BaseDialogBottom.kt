/*
 * Shows a subclass's data-bound layout as a dialog pinned to the bottom of the screen.
 * onCreateDialog takes the binding from initBinding, sets its root as the AlertDialog's view and
 * then calls initView. onStart styles the window, and show adds the fragment under its class name.
 */
package com.ik.bm.bloodpressure.base.widget.rating

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.ik.bm.bloodpressure.base.util.LoggerUtil

abstract class BaseDialogBottom<VDB : ViewDataBinding> : DialogFragment() {

    var mBinding: VDB? = null
        private set

    /**
     * True from the first dismiss on and never reset; getMOnDismiss exposes it.
     */
    private var mOnDismiss = false

    abstract fun initBinding(): VDB?

    abstract fun initView()

    fun getMOnDismiss(): Boolean {
        return mOnDismiss
    }

    private fun hideKeyboard(view: EditText?) {
        (view?.context?.getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as? InputMethodManager)?.apply {
            if (isActive) {
                toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }

    /**
     * Yields an empty string when there is no context or the lookup throws.
     */
    fun getStringRes(@StringRes id: Int): String {
        return try {
            context?.resources?.getString(id).orEmpty()
        } catch (e: Exception) {
            ""
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        // Stored before initView runs so subclasses can read mBinding there.
        mBinding = initBinding()
        builder.setView(mBinding?.root)
        initView()
        return builder.create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        mOnDismiss = true
        hideKeyboard(null)
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            val window = window
            val params: WindowManager.LayoutParams? = window?.attributes
            // Dims what is behind the dialog to 30 percent; the transparent background set below
            // lets the layout draw its own.
            params?.dimAmount = 0.3f
            window?.attributes = params
            setCancelable(true)
            window?.setGravity(Gravity.BOTTOM)

            setCanceledOnTouchOutside(true)
            window?.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        val className = javaClass.name
        // Both the lookup and the add use the class name as tag, so a second show of the same
        // subclass while one is in the manager returns early.
        val oldDialog = manager.findFragmentByTag(className)
        if (activity?.isDestroyed == true || activity?.isFinishing == true) {
            return
        }
        if (oldDialog != null) {
            return
        }
        try {
            val transaction = manager.beginTransaction()
            transaction.add(this, className)
            // commitAllowingStateLoss permits the add after the activity has saved its state; an
            // IllegalStateException thrown here is logged, not rethrown.
            transaction.commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            LoggerUtil.d("show: ${e.message}")
        }
    }

    fun show(manager: FragmentManager?) {
        manager?.let { show(it, null) }
    }

}
