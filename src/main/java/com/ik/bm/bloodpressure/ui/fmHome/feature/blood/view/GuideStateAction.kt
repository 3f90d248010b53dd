package com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view

import com.meltato.android.sdk.SDKBaseController
import com.ik.bm.bloodpressure.ui.fmHome.BloodMainAdsListener

/**
 * Opens the blood-pressure numbers guide after an interstitial. Navigation happens whether the ad was
 * dismissed or failed to show, so the guide is always reached.
 */
internal class GuideStateAction(private val fragment: EditBloodFragment) :
    () -> Unit {
    override fun invoke() {
        SDKBaseController.getInstance().showInterstitialAds(
            fragment.activity,
            "act_dialog_guide_state",
            "act_dialog_guide_state",
            // BloodMainAdsListener pushes the normal blood-pressure numbers guide
            // (DetailInforFragment) on either outcome.
            BloodMainAdsListener(fragment))
    }
}
