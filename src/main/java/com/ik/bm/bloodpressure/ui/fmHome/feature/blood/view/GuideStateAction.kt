package com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view

import androidx.navigation.fragment.findNavController

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.listener.CommonAdsListenerAdapter

/**
 * Opens the state guide screen after an interstitial. Navigation happens whether the ad was
 * dismissed or failed to show, so the guide is always reached.
 */
internal class GuideStateAction(private val fragment: EditBloodFragment) :
    () -> Unit {
    override fun invoke() {
        SDKBaseController.getInstance().showInterstitialAds(
            fragment.activity,
            "act_dialog_guide_state",
            "act_dialog_guide_state",
            object : CommonAdsListenerAdapter() {
                override fun onAdsDismiss() {
                    super.onAdsDismiss()
                    // The action id is defined from the edit screen, so this only works while that
                    // screen is the current destination.
                    fragment.findNavController()
                        .navigate(
                            R.id.action_editBloodFragment_to_guideStateBloodFragment,
                        )
                }

                override fun onAdsShowFail(errorCode: Int) {
                    super.onAdsShowFail(errorCode)
                    fragment.findNavController()
                        .navigate(
                            R.id.action_editBloodFragment_to_guideStateBloodFragment,
                        )
                }
            })
    }
}
