package com.ik.bm.bloodpressure.base.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.StringRes
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.ik.bm.bloodpressure.base.util.LoggerUtil

/**
 * Base for the app's centred dialogs. The subclass builds its binding in initBinding(); the
 * binding's root becomes the dialog's content, and initView() runs once the view exists (the
 * dialog and its window exist by then too). Unlike BaseDialogBottom it is not generic: subclasses
 * cast mBinding to their own binding type.
 */
abstract class BaseDialog : DialogFragment() {

    var mBinding: ViewDataBinding? = null

    /**
     * The host context, set on attach and cleared on detach.
     */
    var mContext: Context? = null

    abstract fun initBinding(): ViewDataBinding

    abstract fun initView()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onDetach() {
        mContext = null
        super.onDetach()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        mBinding = initBinding()
        return mBinding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Full width, content height, on a transparent window so only the layout's own drawing shows.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    /**
     * Returns an empty string when the fragment has no context or the lookup throws.
     */
    fun getStringRes(@StringRes id: Int): String {
        return try {
            context?.resources?.getString(id).orEmpty()
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * A null tag falls back to the class name. Nothing is shown while a dialog with the same tag is
     * added, or when the host is finishing.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        val dialogTag = tag ?: javaClass.name
        if (manager.isDestroyed || manager.findFragmentByTag(dialogTag) != null) {
            return
        }
        try {
            val transaction = manager.beginTransaction()
            transaction.add(this, dialogTag)
            transaction.commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            LoggerUtil.d("show: ${e.message}")
        }
    }

    fun show(manager: FragmentManager?) {
        manager?.let { show(it, null) }
    }
}
