/*
 * Counts down 10 seconds in 1-second ticks and, if it runs out before being cancelled, logs a
 * LOAD_OPEN TIME_OUT event for open_ads on Splash.
 */
package com.meltato.sdk.common.sdk_ads

import android.app.Activity
import android.os.CountDownTimer
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager

internal class OpenAdsTimer(private val activity: Activity, private val ads: ConfigAds) :
    CountDownTimer(10000L, 1000L) {
    override fun onFinish() {
        TrackingManager.logEventAds(
            activity,
            ActionAdsName.LOAD_OPEN,
            StatusAdsResult.TIME_OUT,
            "open_ads",
            "Splash"
        )
    }

    /**
     * Ticks do nothing; only expiry has an effect.
     */
    override fun onTick(millisUntilFinished: Long) {}
}
