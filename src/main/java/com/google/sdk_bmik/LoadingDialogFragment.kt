/*
 * Shows a full-screen, transparent, cancellable loading dialog built on DialogFragment. show()
 * adds it through a transaction that tolerates state loss, and dismissSafely() takes the same
 * approach when removing it. onCreateView inflates the layout and starts BackgroundLoadTask on the
 * main dispatcher in the fragment's lifecycleScope. onStart then styles the dialog window.
 */
package com.google.sdk_bmik

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoadingDialogFragment : DialogFragment() {

    companion object

    fun dismissSafely() {
        var dismissError = false
        // dismiss() commits a transaction and can throw, for example after state is saved. Only in
        // that case is dismissAllowingStateLoss tried, and a failure there is swallowed too.
        runCatching { dismiss() }.onFailure {
            dismissError = true
        }
        if (dismissError) {
            runCatching { dismissAllowingStateLoss() }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflaterView =
            LayoutInflater.from(context).inflate(R.layout.bd, container, false)
        inflaterView.run {
            // The job runs in the fragment's lifecycleScope, so it is cancelled when the fragment
            // is destroyed.
            lifecycleScope.launch(Dispatchers.Main) {
                BackgroundLoadTask(this@LoadingDialogFragment)
            }
            return inflaterView
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }
    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            val window = dialog?.window
            val attributes = window?.attributes
            // Zero dim, a match-parent layout and a transparent background together keep the
            // screen behind the dialog from darkening.
            attributes?.dimAmount = 0f //the opacity of background
            dialog?.setCancelable(true)
            dialog?.setCanceledOnTouchOutside(true)
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window?.setGravity(Gravity.CENTER)
            window?.attributes = attributes
            window?.setBackgroundDrawable(
                ColorDrawable(Color.TRANSPARENT)
            )
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // The class name is always used as the tag and the caller's tag is ignored. A second
        // show() while one instance is attached therefore finds it and does nothing.
        val tagName = LoadingDialogFragment::class.java.name
        val fragmentTmp = manager.findFragmentByTag(tagName)
        // Nothing is added when the manager is destroyed or when any attached fragment's activity
        // is finishing. An exception from the commit is also swallowed.
        if (!manager.isDestroyed && manager.fragments.none { it.activity?.isFinishing == true } && fragmentTmp == null) {
            runCatching {
                val transition: FragmentTransaction = manager.beginTransaction()
                transition.add(this@LoadingDialogFragment, tagName)
                transition.commitAllowingStateLoss()
            }
        }
    }
}
