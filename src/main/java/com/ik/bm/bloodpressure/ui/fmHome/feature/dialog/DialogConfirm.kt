/*
 * Confirm dialog whose title, message, actionConfirmed and actionEnd are set by the caller before
 * the view is built; initView reads them once into DialogConfirmBinding, hides empty text and
 * wraps each action so that running it also dismisses the dialog.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.dialog

import android.view.LayoutInflater
import android.view.View
import androidx.databinding.ViewDataBinding
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.ik.bm.bloodpressure.base.util.CommonAction
import com.ik.bm.bloodpressure.base.widget.BaseDialog
import com.ik.bm.bloodpressure.databinding.DialogConfirmBinding

open class DialogConfirm : BaseDialog() {

    companion object

    var title: String = ""
    var message: String = ""
    var actionConfirmed: CommonAction? = null
    var actionEnd: CommonAction? = null

    override fun initBinding(): ViewDataBinding {
        return DialogConfirmBinding.inflate(LayoutInflater.from(context))
    }

    override fun initView() {
        (mBinding as DialogConfirmBinding?)?.run {

            // title
            if (this@DialogConfirm.title == "") {
                dialogConfirmTvTitle?.visibility = View.GONE
            } else {
                dialogConfirmTvTitle?.visibility = View.VISIBLE
            }
            setTitle(this@DialogConfirm.title)

            // message
            if (this@DialogConfirm.message.isNotBlank()) {
                dialogConfirmTvDes?.visibility = View.VISIBLE
            } else {
                dialogConfirmTvDes?.visibility = View.GONE
            }
            setMessage(this@DialogConfirm.message)

            //accept
            setActionConfirm(CommonAction(actionConfirmed?.title) {
                actionConfirmed?.action?.invoke()
                dismissAllowingStateLoss()
            })
            //no
            setActionEnd(CommonAction(this@DialogConfirm.actionEnd?.title ?: context?.getString(R.string.el)) {
                this@DialogConfirm.actionEnd?.action?.invoke()
                dismissAllowingStateLoss()
            })
        }
    }

}
