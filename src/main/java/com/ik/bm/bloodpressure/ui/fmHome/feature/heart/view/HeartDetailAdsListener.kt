/*
 * Opens DetailInforFragment for Config.FUNCTION.WHAT_IS_THE_RATE_OF_HEARTBEAT after an ad, so the
 * user reaches the detail screen whether the ad was dismissed or failed to show.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view

import com.meltato.android.sdk.listener.CommonAdsListenerAdapter
import com.ik.bm.bloodpressure.base.utils.Config
import com.ik.bm.bloodpressure.ui.infor.DetailInforFragment

class HeartDetailAdsListener(private val fragment: AddHeartFragment) : CommonAdsListenerAdapter() {
    override fun onAdsDismiss() {
        this.fragment.pushScreenWithAnimate(
            DetailInforFragment.newInstance(Config.FUNCTION.WHAT_IS_THE_RATE_OF_HEARTBEAT),
            DetailInforFragment::class.java.name
        )
    }

    /**
     * errorCode is ignored, and a failed show leads to the same screen push as a dismissal.
     */
    override fun onAdsShowFail(errorCode: Int) {
        this.fragment.pushScreenWithAnimate(
            DetailInforFragment.newInstance(Config.FUNCTION.WHAT_IS_THE_RATE_OF_HEARTBEAT),
            DetailInforFragment::class.java.name
        )
    }
}
