package com.meltato.sdk.common.sdk_ads

import androidx.fragment.app.FragmentActivity
import com.ik.bm.bloodpressure.base.utils.ExitAB

typealias NativeAdsCloseAction = () -> Unit

// Clears the full-screen ad state and stops the pending load timer.
fun ConfigAds.fullAdsClosedAction(): NativeAdsCloseAction = {
    mIsFullAdsShowingAds = false
    mTimerLoadAds?.cancel()
}

/**
 * The lambda captures the activity and calls ExitAB.exitApplicationAndRemoveFromRecent when the ad
 * closes.
 */
fun exitAppAction(activity: FragmentActivity): NativeAdsCloseAction = {
    ExitAB.exitApplicationAndRemoveFromRecent(activity)
}
