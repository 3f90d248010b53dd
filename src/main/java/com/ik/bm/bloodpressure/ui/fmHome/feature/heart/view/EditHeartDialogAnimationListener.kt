package com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.meltato.android.sdk.SDKBaseController
import com.ik.bm.bloodpressure.ui.fmHome.BloodMainAdsListener

/**
 * After the delete animation ends, this shows the edit-heart-rate interstitial, and
 * BloodMainAdsListener (which pops the screen) handles the outcome.
 */
class EditHeartDialogAnimationListener(private val fragment: EditHeartFragment) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator?) {
        super.onAnimationEnd(animation)
        SDKBaseController.getInstance().showInterstitialAds(
            this.fragment.activity,
            "act_edit_heart_rate", "act_edit_heart_rate",
            BloodMainAdsListener(fragment)
        )
    }

    override fun onAnimationRepeat(animation: Animator?) {
        super.onAnimationRepeat(animation)
    }
}
