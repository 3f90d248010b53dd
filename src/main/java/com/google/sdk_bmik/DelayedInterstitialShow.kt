/*
 * Shows an interstitial through the SDK controller's interstitial controller from a coroutine,
 * waiting half a second first when asked. The shared Ref.BooleanRef is read only when execute
 * runs, so a change made to it before then still decides the wait.
 */
package com.google.sdk_bmik

import android.app.Activity
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.model.dto.FullAdsDetails
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay

class DelayedInterstitialShow(
    private val shouldDelay: Ref.BooleanRef,
    private val controller: SDKBaseController,
    private val activity: Activity,
    private val hostActivity: Activity,
    private val adUnitId: String,
    private val placement: String,
    private val details: FullAdsDetails,
    private val callback: CommonAdsListenerDelegate?
) {
    suspend fun execute() {
        if (shouldDelay.element) {
            delay(500L)
        }
        // The controller is looked up with activity, but the ad is shown on hostActivity; nothing
        // happens if no controller is returned.
        val controller = controller.getInterAdsController(activity)
        controller?.showFullAds(
            hostActivity,
            adUnitId,
            placement,
            details,
            callback
        )
    }
}
