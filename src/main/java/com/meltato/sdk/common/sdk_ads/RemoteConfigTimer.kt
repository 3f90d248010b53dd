/*
 * Counts down 10 seconds and, on expiry, logs a LOAD_FLURRY timeout, tracks init_flurry_timeout
 * and runs the pending firstLoadAds action.
 */
package com.meltato.sdk.common.sdk_ads

import android.app.Activity
import android.os.CountDownTimer
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager

internal class RemoteConfigTimer(private val activity: Activity, private val ads: ConfigAds) :
    CountDownTimer(10000L, 1000L) {
    override fun onFinish() {
        TrackingManager.logEventAds(
            activity,
            ActionAdsName.LOAD_FLURRY,
            StatusAdsResult.TIME_OUT,
            "Flurry",
            "Splash"
        )
        TrackingManager.trackingFlowApp(
            activity, "action_name" to "init_flurry_timeout"
        )
        // firstLoadAds is cleared after it is invoked, so a later onFinish finds null and does not
        // run it again.
        ads.firstLoadAds?.run {
            invoke()
            ads.firstLoadAds = null
        }
    }

    override fun onTick(millisUntilFinished: Long) {}
}
