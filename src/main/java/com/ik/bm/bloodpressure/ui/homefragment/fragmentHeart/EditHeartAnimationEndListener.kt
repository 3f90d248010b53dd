/*
 * When an animation ends, sets EditHeartDismissAction as the full-screen ad dismiss callback, then
 * asks ConfigAds to show a full-screen ad under the "act_edit_heart_rate" key.
 */
package com.ik.bm.bloodpressure.ui.homefragment.fragmentHeart

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.meltato.sdk.common.sdk_ads.ConfigAds
import com.meltato.sdk.common.sdk_ads.model.dto.CommonAdsAction

class EditHeartAnimationEndListener(val fragment: EditHeartFragment) : AnimatorListenerAdapter() {

    override fun onAnimationRepeat(animation: Animator) {
        super.onAnimationRepeat(animation)
    }

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        ConfigAds.instance.onFullAdsDismiss = CommonAdsAction(EditHeartDismissAction(fragment) )
        // A fragment with no activity gets no ad request.
        fragment.activity?.let {
            ConfigAds.instance.showFullAds(it, "act_edit_heart_rate")
        }
    }
}
