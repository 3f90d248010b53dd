/*
 * Shows a cancelable warning dialog with a dimmed background, built from layout bx, and a tap on
 * its R.id.jh text closes it. onCreateDialog builds the AlertDialog and onStart then adjusts its
 * window. show adds this fragment under its class name as the tag.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.heart.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R

class WarningMeasureHeartDialog : DialogFragment(), View.OnClickListener {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = AlertDialog.Builder(requireContext())
        val dialogBinding = LayoutInflater.from(context).inflate(R.layout.bx, null)
        dialog.setView(dialogBinding)
        val alertDialog = dialog.create()

        val tryTextClick = dialogBinding.findViewById<TextView>(R.id.jh)
        tryTextClick.setOnClickListener(this)
        // This later setOnClickListener call is the listener that stays on the view, so a tap on
        // the text dismisses the dialog.
        tryTextClick.setOnClickListener { dismiss() }

        return alertDialog
    }

    override fun onClick(v: View?) {
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        dialog?.let { mDialog ->
            val window = mDialog.window
            val params = window?.attributes
            params?.dimAmount = 0.7f
            // The flags are OR-ed into the existing set so the window keeps its earlier flags, and
            // the 0.7 dimAmount only applies while FLAG_DIM_BEHIND is set.
            params?.let { it.flags = it.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND }
            params?.let { it.flags = it.flags or WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS }
            // Assigning attributes back is what pushes the edited params to the window.
            window?.attributes = params
            mDialog.setCancelable(true)
            mDialog.setCanceledOnTouchOutside(true)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // The tag argument is shadowed here: the class name is always used, so findFragmentByTag
        // can find a copy that was already added.
        val tag = WarningMeasureHeartDialog::class.java.name
        val fragmentDialog = manager.findFragmentByTag(tag)
        // Nothing is shown while the host activity is destroyed or finishing, or while a fragment
        // with this tag exists. Before attachment activity is null, and null != true passes the
        // check.
        if (activity?.isDestroyed != true && activity?.isFinishing != true && fragmentDialog == null) {
            try {
                val transaction = manager.beginTransaction()
                transaction.add(this, tag)
                // commitAllowingStateLoss lets the add go through after state is saved. A caught
                // IllegalStateException leaves the dialog unshown with no report.
                transaction.commitAllowingStateLoss()
            } catch (e: IllegalStateException) {
            }
        }
    }
}
