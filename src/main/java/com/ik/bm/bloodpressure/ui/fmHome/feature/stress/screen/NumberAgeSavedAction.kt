package com.ik.bm.bloodpressure.ui.fmHome.feature.stress.screen

import com.ik.bm.bloodpressure.base.utils.PreferenceUtils
import com.ik.bm.bloodpressure.ui.fmHome.feature.dialog.GenderDialogDialog

/**
 * Runs when the age dialog's Next is tapped. It stores the age, so later tests skip asking, then
 * asks for the gender; GenderSelectedAction continues with both values.
 */
class NumberAgeSavedAction(private val fragment: StressTestFragment) : (Int) -> Unit {
    override fun invoke(inputAge: Int) {
        PreferenceUtils.getInstance().putInt("unit_user_age", inputAge)
        val savedUserGender = PreferenceUtils.getInstance().getInt("unit_gender_sex", 1)
        GenderDialogDialog.getInstance(GenderSelectedAction(fragment, inputAge), null, savedUserGender)
            .show(fragment.activity?.supportFragmentManager)
    }
}
