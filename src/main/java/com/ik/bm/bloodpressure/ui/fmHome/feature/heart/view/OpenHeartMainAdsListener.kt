/*
 * Does the same as HeartMeasureAdsListener: it opens HeartMeasureFragment after the interstitial
 * is dismissed or fails to show.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view

import android.os.Bundle
import com.meltato.android.sdk.listener.CommonAdsListenerAdapter

class OpenHeartMainAdsListener(private val fragment: HeartMainFragment) :
    CommonAdsListenerAdapter() {

    private val onAdDismiss: () -> Unit = {
        val bundle = Bundle()
        val bottomFragment = HeartMeasureFragment().apply {
            arguments = bundle
        }
        fragment.pushScreenWithAnimate(bottomFragment, HeartMeasureFragment::class.java.name)
    }

    override fun onAdsDismiss() {
        onAdDismiss.invoke()
    }

    override fun onAdsShowFail(errorCode: Int) {
        onAdDismiss.invoke()
    }

}
