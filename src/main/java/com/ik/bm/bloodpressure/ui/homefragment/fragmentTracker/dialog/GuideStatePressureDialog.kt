/*
 * Shows a guide dialog listing blood pressure states, where tapping any of the six state rows runs
 * an optional callback and then closes the dialog. initView gives each row the same click
 * listener, this dialog, and onClick checks the tapped view's id before it acts.
 */
package com.ik.bm.bloodpressure.ui.homefragment.fragmentTracker.dialog

import android.view.LayoutInflater
import android.view.View

import androidx.databinding.ViewDataBinding

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.ik.bm.bloodpressure.base.widget.BaseDialog
import com.ik.bm.bloodpressure.databinding.DialogGuideStatePressureBinding

class GuideStatePressureDialog : BaseDialog(), View.OnClickListener {
    /**
     * Runs once for each accepted tap, before the dismiss; if it is null, a tap only closes the
     * dialog.
     */
    var actionOke: (() -> Unit)? = null

    override fun initBinding(): ViewDataBinding {
        return DialogGuideStatePressureBinding.inflate(LayoutInflater.from(context))
    }

    override fun initView() {
        (mBinding as DialogGuideStatePressureBinding?)?.run {
            dlgStateLayoutHypotension?.setOnClickListener(this@GuideStatePressureDialog)
            dlgStateLayoutNormal?.setOnClickListener(this@GuideStatePressureDialog)
            dlgStateLayoutElevated?.setOnClickListener(this@GuideStatePressureDialog)
            dlgStateLayoutHypertensionState1?.setOnClickListener(this@GuideStatePressureDialog)
            dlgStateLayoutHypertensionState2?.setOnClickListener(this@GuideStatePressureDialog)
            dlgStateLayoutHypotensive?.setOnClickListener(this@GuideStatePressureDialog)
        }
    }

    override fun onClick(view: View?) {
        // A null view yields a null id, which is not in the list, so the tap is ignored.
        if (listOf(
                R.id.dlg_state_layout_hypotension,
                R.id.dlg_state_layout_hypotensive,
                R.id.dlg_state_layout_normal,
                R.id.dlg_state_layout_hypertension_state1,
                R.id.dlg_state_layout_hypertension_state2,
                R.id.dlg_state_layout_elevated,
            ).contains(view?.id)
        ) {
            // Any exception from the callback or the dismiss is caught here, so a throwing
            // callback leaves the dialog open without crashing.
            try {
                actionOke?.invoke()
                // Dismisses only while a context is attached; the state-loss variant still works
                // after the host has saved its state.
                context?.run { dismissAllowingStateLoss() }
            } catch (e: Exception) {

            }
        }
    }
}
