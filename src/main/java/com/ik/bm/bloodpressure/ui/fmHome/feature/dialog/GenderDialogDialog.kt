/*
 * Lets the user choose one of three gender codes and hands the chosen code to actionOk on Done.
 * getInstance stores the callback and the starting code, and initView wires each option row to
 * selectGender, which records the code in mNumberGender and restyles all rows. Done reads
 * mNumberGender at tap time and then dismisses, while Cancel dismisses without a callback.
 * initView does not call selectGender, so without a tap the starting code is returned unchanged.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.dialog

import android.view.LayoutInflater
import androidx.databinding.ViewDataBinding
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.ik.bm.bloodpressure.base.util.gone
import com.ik.bm.bloodpressure.base.util.visible
import com.ik.bm.bloodpressure.base.widget.BaseDialog
import com.ik.bm.bloodpressure.databinding.DialogGenderHeartBinding

class GenderDialogDialog : BaseDialog() {
    /**
     * Current code, 1 unless getInstance or selectGender overwrites it.
     */
    var mNumberGender = 1
    var actionOk: ((Int) -> Unit)? = null
    companion object {
        /**
         * Returns a new dialog carrying the callback and the starting code; the code defaults to 1
         * when omitted.
         */
        fun getInstance(
            actionOk: ((Int) -> Unit)? = null,
            action: (() -> Unit)?,
            mNumberGender : Int = 1
        ): GenderDialogDialog {
            val dialog = GenderDialogDialog()
            dialog.actionOk = actionOk
            dialog.mNumberGender = mNumberGender
            return dialog
        }
    }

    override fun initBinding(): ViewDataBinding {
        return DialogGenderHeartBinding.inflate(LayoutInflater.from(context))
    }

    override fun initView() {
        (mBinding as DialogGenderHeartBinding?)?.run {
            dlgGenderMale?.setOnClickListener { selectGender(1) }
            dlgGenderFemale?.setOnClickListener { selectGender(2) }
            dlgGenderOther?.setOnClickListener { selectGender(3) }
            dlgGenderCancel?.setOnClickListener { dismissAllowingStateLoss() }
            dlgGenderDone?.setOnClickListener {
                // Sends the last tapped code, e.g. tapping Female, then Other, then Done sends 3.
                actionOk?.invoke(mNumberGender)
                dismissAllowingStateLoss()
            }
        }
    }

    // 1 = male, 2 = female, anything else = other; highlights the chosen item and shows its tick
    fun selectGender(gender: Int) {
        // Stored before restyling, so the code is kept even when mBinding is null and the styling
        // calls are skipped.
        mNumberGender = gender
        // Each branch sets all three rows, with c5 and a visible tick on the chosen one and d2
        // with hidden ticks on the others, so no earlier choice stays marked; a code such as 0 or
        // 4 takes the else branch, marks the third row, and is still stored and sent as given.
        when (gender) {
            1 -> {
                (mBinding as DialogGenderHeartBinding?)?.dlgGenderMale?.setBackgroundResource(R.drawable.c5)
                (mBinding as DialogGenderHeartBinding?)?.dlgGenderFemale?.setBackgroundResource(R.drawable.d2)
                (mBinding as DialogGenderHeartBinding?)?.dlgGenderOther?.setBackgroundResource(R.drawable.d2)

                (mBinding as DialogGenderHeartBinding?)?.dlgGenderTickMale?.visible()
                (mBinding as DialogGenderHeartBinding?)?.dlgGenderTickFemale?.gone()
                (mBinding as DialogGenderHeartBinding?)?.dlgGenderTickOther?.gone()
            }
            2 -> {
                (mBinding as DialogGenderHeartBinding?)?.dlgGenderMale?.setBackgroundResource(R.drawable.d2)
                (mBinding as DialogGenderHeartBinding?)?.dlgGenderFemale?.setBackgroundResource(R.drawable.c5)
                (mBinding as DialogGenderHeartBinding?)?.dlgGenderOther?.setBackgroundResource(R.drawable.d2)

                (mBinding as DialogGenderHeartBinding?)?.dlgGenderTickMale?.gone()
                (mBinding as DialogGenderHeartBinding?)?.dlgGenderTickFemale?.visible()
                (mBinding as DialogGenderHeartBinding?)?.dlgGenderTickOther?.gone()
            }
            else -> {
                (mBinding as DialogGenderHeartBinding?)?.dlgGenderMale?.setBackgroundResource(R.drawable.d2)
                (mBinding as DialogGenderHeartBinding?)?.dlgGenderFemale?.setBackgroundResource(R.drawable.d2)
                (mBinding as DialogGenderHeartBinding?)?.dlgGenderOther?.setBackgroundResource(R.drawable.c5)

                (mBinding as DialogGenderHeartBinding?)?.dlgGenderTickMale?.gone()
                (mBinding as DialogGenderHeartBinding?)?.dlgGenderTickFemale?.gone()
                (mBinding as DialogGenderHeartBinding?)?.dlgGenderTickOther?.visible()
            }
        }
    }

}
