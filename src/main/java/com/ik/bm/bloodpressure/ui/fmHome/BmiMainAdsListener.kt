/*
 * Wraps a single navigation callback, chosen by constructor, and runs it both when the ad is
 * dismissed and when it fails to show, so the user moves on either way.
 */
package com.ik.bm.bloodpressure.ui.fmHome

import com.meltato.android.sdk.listener.CommonAdsListenerAdapter
import com.ik.bm.bloodpressure.base.utils.Config
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view.AddItemPressureFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.AddHeartFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.stress.screen.StressTestFragment
import com.ik.bm.bloodpressure.ui.infor.DetailInforFragment

class BmiMainAdsListener : CommonAdsListenerAdapter {

    private var dismissAction: () -> Unit

    constructor(pdf: AddItemPressureFragment) {
        this.dismissAction = { pdf.popBackStack() }
    }

    /**
     * function is captured and decides which DetailInforFragment page opens after the ad.
     */
    constructor(fragAdd: AddHeartFragment, function: Config.FUNCTION) {
        this.dismissAction = {
            fragAdd.pushScreenWithAnimate(DetailInforFragment.newInstance(function), DetailInforFragment::class.java.name)
        }
    }

    constructor(
        fragment: StressTestFragment, totalDone: Int, trackingFrom: Int
    ) {
        // onTestDoneAction is read when the ad finishes, not at construction, so whatever callback
        // the fragment holds at that moment is the one invoked.
        this.dismissAction = { fragment.onTestDoneAction.invoke() }
    }

    constructor(action: () -> Unit) {
        this.dismissAction = action
    }


    override fun onAdsDismiss() {
        dismissAction()
    }

    override fun onAdsShowFail(errCode: Int) {
        dismissAction()
    }

}
