/*
 * Passes the SDK's ad lifecycle events on to the caller. The timer, the one-shot show and fail
 * callbacks and the listener adapter are shared through Ref holders with the code that built this
 * wrapper. Adapter calls and timer changes run through the activity's UI thread, but the Ref
 * callbacks run on whatever thread delivers the event. Each show, fail or dismiss event clears the
 * callbacks it consumes, so a repeated event does not fire them again.
 */
package com.google.sdk_bmik

import android.app.Activity
import android.os.CountDownTimer
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.listener.CommonAdsListener
import com.meltato.android.sdk.listener.CommonAdsListenerAdapter
import kotlin.jvm.internal.Ref

class AdsCallbackWrapper(
    private val activity: Activity?,
    private val timerRef: Ref.ObjectRef<CountDownTimer?>,
    private val onShowedRef: Ref.ObjectRef<((Int) -> Unit)?>,
    private val onFailedRef: Ref.ObjectRef<(() -> Unit)?>,
    private val listenerAdapter: CommonAdsListenerAdapter?,
    private val sdkController: SDKBaseController
) : CommonAdsListener {

    /**
     * Calls onFinish directly so the timer's expiry work runs now, then cancel stops the countdown
     * so onFinish does not fire again on its own.
     */
    private fun finishTimer(timerWaitAds: Ref.ObjectRef<CountDownTimer?>) {
        timerWaitAds.element?.onFinish()
        timerWaitAds.element?.cancel()
    }

    /**
     * With a null activity nothing happens, and the timer keeps counting.
     */
    override fun onAdReady(adFormat: Int) {
        activity?.runOnUiThread {
            finishTimer(timerRef)
        }
    }

    private fun showedAndCancel(
        adapter: CommonAdsListenerAdapter?,
        adFormat: Int,
        timerWaitAds: Ref.ObjectRef<CountDownTimer?>
    ) {
        adapter?.onAdsShowed(adFormat)
        timerWaitAds.element?.cancel()
    }

    private fun dismissAndCancel(
        adapter: CommonAdsListenerAdapter?,
        timerWaitAds: Ref.ObjectRef<CountDownTimer?>
    ) {
        adapter?.onAdsDismiss()
        timerWaitAds.element?.cancel()
    }

    private fun showFailAndCancel(
        adapter: CommonAdsListenerAdapter?,
        adFormat: Int,
        timerWaitAds: Ref.ObjectRef<CountDownTimer?>
    ) {
        adapter?.onAdsShowFail(adFormat)
        timerWaitAds.element?.cancel()
    }

    override fun onAdsDismiss() {
        // The controller stops holding this wrapper as its listener before the UI work is queued.
        sdkController.commonAdsListener = null
        onShowedRef.element = null
        onFailedRef.element = null
        activity?.runOnUiThread {
            dismissAndCancel(listenerAdapter, timerRef)
        }
    }

    override fun onAdsShowFail(adFormat: Int) {
        onShowedRef.element = null
        sdkController.commonAdsListener = null
        activity?.runOnUiThread {
            showFailAndCancel(listenerAdapter, adFormat, timerRef)
        }
        // Runs on the event's thread, outside the UI-thread block, so it can run before the
        // adapter hears of the failure; it is cleared afterwards so it fires only once.
        onFailedRef.element?.invoke()
        onFailedRef.element = null
    }

    override fun onAdsShowed(adFormat: Int) {
        activity?.runOnUiThread {
            showedAndCancel(listenerAdapter, adFormat, timerRef)
        }
        onShowedRef.element?.invoke(adFormat)
        // Clearing onFailedRef here means a fail event that arrives after a successful show no
        // longer triggers the failure callback.
        onShowedRef.element = null
        onFailedRef.element = null
    }

}
