/*
 * Shows the interstitial ad for the act_add_heart_rate placement when the watched animation ends,
 * passing a BloodMainAdsListener built on the fragment.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.meltato.android.sdk.SDKBaseController
import com.ik.bm.bloodpressure.ui.fmHome.BloodMainAdsListener

class HeartInterstitialAnimatorListener(private val fragment: AddHeartFragment) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        SDKBaseController.getInstance().showInterstitialAds(
            this.fragment.activity,
            "act_add_heart_rate",
            "act_add_heart_rate",
            BloodMainAdsListener(this.fragment)
        )
    }

    /**
     * This only forwards to the base class, so a repeat shows no ad.
     */
    override fun onAnimationRepeat(animation: Animator) {
        super.onAnimationRepeat(animation)
    }
}
