/*
 * One-button guide dialog. initView makes the dialog itself the click listener of the got-it
 * button, and onClick handles that button's id by running `actionOke` and then closing.
 */
package com.ik.bm.bloodpressure.ui.homefragment.fragmentTracker.dialog

import android.view.LayoutInflater
import android.view.View

import androidx.databinding.ViewDataBinding

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.ik.bm.bloodpressure.base.widget.BaseDialog
import com.ik.bm.bloodpressure.databinding.DialogGuideStateHeartBinding

class GuideStateHeartDialog : BaseDialog(), View.OnClickListener {
    var actionOke: (() -> Unit)? = null

    override fun initBinding(): ViewDataBinding {
        val inflate = LayoutInflater.from(context)
        return DialogGuideStateHeartBinding.inflate(inflate, null, false)
    }

    override fun initView() {
        (mBinding as DialogGuideStateHeartBinding?)?.apply {
            fmEditHeartBtnGotIt?.setOnClickListener(this@GuideStateHeartDialog)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.sk -> {
                try {
                    actionOke?.invoke()
                    // The dialog closes only while it still has a context. Any exception from the
                    // callback or the dismissal is caught and ignored.
                    if (context != null) dismissAllowingStateLoss()
                } catch (e: Exception) {
                }
            }
        }
    }
}
