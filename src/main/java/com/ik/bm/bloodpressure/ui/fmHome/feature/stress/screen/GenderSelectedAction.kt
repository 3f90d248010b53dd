package com.ik.bm.bloodpressure.ui.fmHome.feature.stress.screen

import com.meltato.android.sdk.SDKBaseController
import com.ik.bm.bloodpressure.base.utils.PreferenceUtils

/**
 * Saves the gender first, so later runs skip asking. It then shows an interstitial and hands the
 * gender and age to OnAdDismissAction.
 */
class GenderSelectedAction(private val fragment: StressTestFragment, private val inputAge: Int) : (Int) -> Unit {
    override fun invoke(gender: Int) {
        PreferenceUtils.getInstance().putInt("unit_gender_sex", gender)
        SDKBaseController.getInstance().showInterstitialAds(fragment.activity, "fm_stress_test", "fm_stress_test", OnAdDismissAction(fragment, gender, inputAge))
    }
}
