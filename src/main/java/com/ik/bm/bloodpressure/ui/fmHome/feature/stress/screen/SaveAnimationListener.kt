/*
 * Saves a stress record once an animation finishes, with an interstitial ad shown in between. When
 * the animation ends, it asks the ad SDK to show an interstitial. If the ad is dismissed or fails
 * to show, the StressUnitDto given at construction is inserted through the fragment's shared view
 * model. The back stack is then popped to StressMainFragment.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.stress.screen

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.listener.CommonAdsListenerAdapter
import com.ik.bm.bloodpressure.base.model.StressUnitDto

class SaveAnimationListener(
    private val fragment: StressResultFragment,
    private val user: StressUnitDto
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // Saving waits on the ad callbacks, so the record is written only after the interstitial
        // closes or fails to show, not at the moment the animation ends.
        SDKBaseController.getInstance().showInterstitialAds(
            fragment.activity,
            "action_save_item_stress",
            "action_save_item_stress",
            object : CommonAdsListenerAdapter() {
                override fun onAdsDismiss() {
                    // If the fragment no longer has an activity when the ad returns, the record is
                    // not saved and no navigation happens.
                    fragment.activity?.let {
                        try {
                            try {
                                fragment.viewModel.insertTransactionStress(
                                    user
                                )
                            } catch (e: Exception) {
                                // A failed insert is only logged, so the pop back to
                                // StressMainFragment still runs after it.
                                e.printStackTrace()
                            }
                            fragment.popBackStackTo(StressMainFragment::class.java.name)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }

                // Repeats the onAdsDismiss steps, so an ad that cannot be shown does not block
                // saving or leaving the screen.
                override fun onAdsShowFail(errorCode: Int) {
                    fragment.activity?.let {
                        try {
                            try {
                                try {
                                    fragment.viewModel.insertTransactionStress(
                                        user
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                                fragment.popBackStackTo(StressMainFragment::class.java.name)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            })

    }

    override fun onAnimationRepeat(animation: Animator) {
        super.onAnimationRepeat(animation)
    }
}
