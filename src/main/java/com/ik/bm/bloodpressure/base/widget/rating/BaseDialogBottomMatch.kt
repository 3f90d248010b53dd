/*
 * Shows a subclass's data-bound layout as a full-width dialog at the bottom of the screen, using
 * the same flow as BaseDialogBottom: onCreateDialog wraps the binding from initBinding in an
 * AlertDialog before initView, and show adds the fragment under its class name. onStart differs by
 * leaving the window's dim amount untouched and catching all exceptions.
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

abstract class BaseDialogBottomMatch<VDB : ViewDataBinding> : DialogFragment() {

    /**
     * Assigned in onCreateDialog before initView, so it is null until the dialog is created.
     */
    var mBinding: VDB? = null
        private set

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
     * Returns an empty string when the fragment has no context or the resource lookup throws.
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
        // Any exception from super.onStart or the window setup is caught and ignored, leaving
        // whatever settings were applied before it.
        try {
            super.onStart()
            dialog?.apply {
                val window = window
                val params: WindowManager.LayoutParams? = window?.attributes

                setCancelable(true)
                // The attributes are written back unchanged, so the window's dim amount stays as
                // it was.
                window?.attributes = params
                window?.setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT
                )
                window?.setGravity(Gravity.BOTTOM)
                setCanceledOnTouchOutside(true)
                // A transparent window background leaves the layout's own background as the only
                // one drawn.
                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            }
        } catch (e: Exception) {
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        val className = javaClass.name
        // The class name is the tag for both lookup and add, so showing a subclass that is already
        // in the manager returns early.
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
            transaction.commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            LoggerUtil.d("show: ${e.message}")
        }
    }

    fun show(manager: FragmentManager?) {
        manager?.let { show(it, null) }
    }

}
