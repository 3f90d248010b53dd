/*
 * Presents a guide to the blood pressure states and treats a tap on any of its six state rows the
 * same way: it runs the caller's callback, then closes the dialog. initBinding inflates the
 * layout, initView makes the dialog itself the click listener of every row, and onClick matches
 * the row ids.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.blood.dialog

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.ViewDataBinding
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.ik.bm.bloodpressure.base.widget.BaseDialog
import com.ik.bm.bloodpressure.databinding.DialogGuideStatePressureBinding

class GuideStatePressureDialog : BaseDialog(), View.OnClickListener {

    /**
     * Set by the caller before a tap; when it is null, a tap only closes the dialog.
     */
    var actionOke: (() -> Unit)? = null

    override fun initBinding(): ViewDataBinding {
        return DialogGuideStatePressureBinding.inflate(LayoutInflater.from(context))
    }

    override fun initView() {
        // If the binding is null, no row gets a listener, so taps do nothing.
        val mBinding = mBinding as DialogGuideStatePressureBinding?
        mBinding?.dlgStateLayoutHypotension?.setOnClickListener(this)
        mBinding?.dlgStateLayoutNormal?.setOnClickListener(this)
        mBinding?.dlgStateLayoutElevated?.setOnClickListener(this)
        mBinding?.dlgStateLayoutHypertensionState1?.setOnClickListener(this)
        mBinding?.dlgStateLayoutHypertensionState2?.setOnClickListener(this)
        mBinding?.dlgStateLayoutHypotensive?.setOnClickListener(this)
    }


    override fun onClick(v: View?) {
        v?.let {
            // Ids other than the six rows fall through with no action.
            when (it.id) {
                R.id.dlg_state_layout_hypotension,
                R.id.dlg_state_layout_normal,
                R.id.dlg_state_layout_elevated,
                R.id.dlg_state_layout_hypertension_state_1,
                R.id.dlg_state_layout_hypertension_state_2,
                R.id.dlg_state_layout_hypotensive,
                -> {
                    // Any exception from the callback or from dismissing is caught and logged.
                    // The dialog then stays open.
                    try {
                        actionOke?.invoke()
                        // Dismissal is skipped when context is null, which happens once the
                        // fragment is no longer attached.
                        context?.let {
                            dismissAllowingStateLoss()
                        }
                    } catch (e: Exception) {
                        Log.e("GuideStatePressureDialog", "State row action failed", e)
                    }
                }
            }
        }
    }
}
