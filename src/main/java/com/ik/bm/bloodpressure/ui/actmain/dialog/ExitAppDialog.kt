/*
 * Shows a confirmation dialog with cancel and exit buttons built from an inflated layout, dimming
 * the screen behind a transparent window background. Cancel dismisses the dialog; exit runs a
 * callback the caller assigns before the user taps it. Showing is keyed on a fixed tag, so a call
 * made while an instance is already registered does nothing.
 */
package com.ik.bm.bloodpressure.ui.actmain.dialog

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
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R

class ExitAppDialog : DialogFragment(), View.OnClickListener {

    /**
     * Run when exit is tapped. The dialog does not dismiss itself afterwards, and if this is null
     * the tap has no effect.
     */
    var action: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())

        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.bk, null)
        val cancel = view.findViewById<TextView>(R.id.jm)
        val exit = view.findViewById<TextView>(R.id.jk)
        cancel.setOnClickListener(this)
        exit.setOnClickListener(this)

        builder.setView(view)
        // These lambdas replace the listeners set just above, so the empty onClick is never
        // reached from these buttons.
        cancel.setOnClickListener { dismiss() }
        exit.setOnClickListener {
            action?.invoke()
        }
        return builder.create()
    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            val window = dialog!!.window
            val windowParams = window?.attributes
            windowParams?.dimAmount = 0.7f
            if (windowParams != null) {
                windowParams.flags = windowParams.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
                windowParams.flags = windowParams.flags or WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
            }

            // Reassigning the attributes makes the window apply the changed dim amount and flags.
            window?.attributes = windowParams
            // Inside apply these calls target the Dialog, so back press and outside touches both
            // dismiss it.
            setCancelable(true)
            setCanceledOnTouchOutside(true)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onClick(v: View?) {
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // The tag argument is ignored; lookup and registration both use this fixed tag.
        val fragment: Fragment? = manager.findFragmentByTag("ExitAppDialog")
        if (fragment == null) {
            super.show(manager, "ExitAppDialog")
        }
    }
}
