/*
 * Opens the heartbeat-rate information screen once an interstitial ad ends, so the ad sits between
 * the user's action and the navigation.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view

import com.meltato.android.sdk.listener.CommonAdsListenerAdapter
import com.ik.bm.bloodpressure.base.utils.Config
import com.ik.bm.bloodpressure.ui.infor.DetailInforFragment

class EditHeartAdsListener(private val fragment: EditHeartFragment) : CommonAdsListenerAdapter() {
    override fun onAdsDismiss() {
        fragment.pushScreenWithAnimate(
            DetailInforFragment.newInstance(Config.FUNCTION.WHAT_IS_THE_RATE_OF_HEARTBEAT),
            DetailInforFragment::class.java.name
        )
    }

    /**
     * A failed show navigates just like a dismissal, so the screen opens either way; errorCode is
     * ignored.
     */
    override fun onAdsShowFail(errorCode: Int) {
        fragment.pushScreenWithAnimate(
            DetailInforFragment.newInstance(Config.FUNCTION.WHAT_IS_THE_RATE_OF_HEARTBEAT),
            DetailInforFragment::class.java.name
        )
    }
}
