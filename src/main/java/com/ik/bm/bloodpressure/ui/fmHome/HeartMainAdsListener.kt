/*
 * Runs one stored callback on both ad dismissal and a failed show. The AddCalculateBMIFragment
 * constructor wraps that fragment in BmiMainDismissAction, which pops its back stack.
 */
package com.ik.bm.bloodpressure.ui.fmHome

import com.meltato.android.sdk.listener.CommonAdsListenerAdapter
import com.ik.bm.bloodpressure.ui.fmHome.feature.bmi.screen.AddCalculateBMIFragment

class HeartMainAdsListener : CommonAdsListenerAdapter {

    private var dismissAction: () -> Unit

    constructor(fragAdd: AddCalculateBMIFragment) {
        this.dismissAction = BmiMainDismissAction(fragAdd)
    }

    constructor(action: () -> Unit) {
        this.dismissAction = action
    }

    override fun onAdsDismiss() {
        dismissAction.invoke()
    }

    override fun onAdsShowFail(errCode: Int) {
        dismissAction.invoke()
    }
}
