/*
 * Runs when the save animation finishes and shows an interstitial. Whether the ad is dismissed or
 * fails to show, it then toasts a success message and pops the fragment. Any BaseFragment works,
 * since only its activity, context and popBackStack are used.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view

import android.animation.Animator
import com.ik.bm.bloodpressure.base.BaseFragment
import android.animation.AnimatorListenerAdapter
import android.widget.Toast

import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.listener.CommonAdsListenerAdapter

internal class SaveAnimationListener(private val fragment: BaseFragment<*>) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        SDKBaseController.getInstance().showInterstitialAds(
            fragment.activity,
            "act_save_item_blood",
            "act_save_item_blood",
            object : CommonAdsListenerAdapter() {
                override fun onAdsDismiss() {
                    // requireContext throws if the fragment is detached by the time the ad closes.
                    Toast.makeText(
                        fragment.requireContext(),
                        "Successfully update!",
                        Toast.LENGTH_LONG
                    ).show()
                    fragment.popBackStack()
                }

                override fun onAdsShowFail(errorCode: Int) {
                    Toast.makeText(
                        fragment.requireContext(),
                        "Successfully update!",
                        Toast.LENGTH_LONG
                    ).show()
                    fragment.popBackStack()
                }
            }
        )
    }
}
