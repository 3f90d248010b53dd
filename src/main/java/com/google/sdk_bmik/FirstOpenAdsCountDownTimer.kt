/*
 * Polls every 700 ms, for up to the duration read from millisRef, until a first-open ad can be
 * shown, sharing Ref cells with its creator. It cancels itself through timerRef, so the creator
 * must store this timer there before starting it. A tick that shows the ad sets handled, and
 * onFinish shows only while handled is still false.
 */
package com.google.sdk_bmik

import android.app.Activity
import android.os.CountDownTimer
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.model.dto.SDKErrorCode
import com.meltato.android.sdk.utils.UtilsAds
import kotlin.jvm.internal.Ref

class FirstOpenAdsCountDownTimer(
    millisRef: Ref.LongRef,
    private val timerRef: Ref.ObjectRef<CountDownTimer?>,
    private val controller: SDKBaseController,
    private val shouldWait: Ref.BooleanRef,
    private val handled: Ref.BooleanRef,
    private val activity: Activity
) : CountDownTimer(millisRef.element, 700L) {

    override fun onFinish() {
        if (controller.checkAvailableFirstAds() && !handled.element) {
            controller.checkShowFirstOpenAds(
                activity,
                CommonAdsListenerForwarder(controller)
            )
        } else {
            controller.commonAdsListener?.onAdsShowFail(SDKErrorCode.NOT_VALID_ADS_TO_SHOW.code)
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        // When first ads are disabled, polling stops, DISABLE_SHOW is reported and the listener is
        // detached so it hears no later result.
        if (UtilsAds.isDisableShowFirstAds()) {
            timerRef.element?.cancel()
            controller.commonAdsListener?.onAdsShowFail(SDKErrorCode.DISABLE_SHOW.code)
            controller.commonAdsListener = null
            return
        }

        // shouldWait is read fresh on each tick, so the creator can change it while the timer
        // runs.
        if (controller.checkAvailableFirstAds(
                true,
                true,
                shouldWait.element
            )
        ) {
            handled.element = true
            timerRef.element?.cancel()
            controller.checkShowFirstOpenAds(activity, ControllerCommonAdsListener(controller))
            return
        }

        if (!UtilsAds.checkHasLoadAds(activity)) {
            timerRef.element?.cancel()
            controller.commonAdsListener?.onAdsShowFail(SDKErrorCode.USER_PREMIUM.code)
            controller.commonAdsListener = null
        }
    }
}
