/*
 * Runs a stored callback whether the ad is dismissed or fails to show, so the user always
 * continues. The StressResultFragment constructor builds a ChildInforBinDataAction from the
 * fragment and the chosen function and uses it as that callback.
 */
package com.ik.bm.bloodpressure.ui.fmHome

import com.meltato.android.sdk.listener.CommonAdsListenerAdapter
import com.ik.bm.bloodpressure.base.utils.Config
import com.ik.bm.bloodpressure.ui.fmHome.feature.stress.screen.StressResultFragment
import com.ik.bm.bloodpressure.ui.infor.adapter.ChildInforBinDataAction

class StressMainAdsListener : CommonAdsListenerAdapter {

    private var dismissAction: () -> Unit

    constructor(fragPopUp: StressResultFragment, function: Config.FUNCTION) {
        this.dismissAction = ChildInforBinDataAction(fragPopUp, function)
    }

    constructor(isAction: () -> Unit) {
        this.dismissAction = isAction
    }

    override fun onAdsDismiss() {
       dismissAction()
    }

    /**
     * errCode is ignored; a failed show continues exactly as a dismissal does.
     */
    override fun onAdsShowFail(errCode: Int) {
        dismissAction()
    }
}
