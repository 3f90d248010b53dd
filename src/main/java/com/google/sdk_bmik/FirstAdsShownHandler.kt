/*
 * Runs when the first ad is shown, acting as a function that takes that ad's priority. It cancels
 * the timer held in `timerRef`, logs the time elapsed since `startTime` and starts start-time
 * tracking on the main dispatcher. It then asks the controller to validate cached ads, optionally
 * check for an update, prepare ads and load an "in_app" interstitial. Each follow-up step sits in
 * its own try block, so a throw in one does not stop the later ones.
 */
package com.google.sdk_bmik

import android.app.Activity
import android.os.CountDownTimer
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.StartAppTimeWithPriorityTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

internal class FirstAdsShownHandler(
    private val timerRef: Ref.ObjectRef<CountDownTimer?>,
    private val startTime: Long,
    private val controller: SDKBaseController,
    private val activity: Activity
) : (Int) -> Unit {

    override fun invoke(adsShownPriority: Int) {
        onFirstAdsShown(adsShownPriority)
    }

    private fun onFirstAdsShown(adsShownPriority: Int) {
        timerRef.element?.cancel()
        AdLogger.logDebug("CoreController_time First Ads showed =" + (System.currentTimeMillis() - startTime))
        controller.coroutineScope.launch(Dispatchers.Main) {
            StartAppTimeWithPriorityTracker(startTime, activity, adsShownPriority, controller).run()
        }
        try {
            controller.validCacheAds(activity)
        } catch (e: Throwable) {}
        try {
            // The update check stays off when the remote key is missing or not true.
            controller.autoCheckUpdateEnabled = controller.remoteConfigData["enable_auto_check_update"]?.getBoolean() == true
            if (controller.autoCheckUpdateEnabled) {
                controller.checkUpdateApp(onResult = NoOpBooleanCallback)
            }
        } catch (e: Throwable) {}
        try {
            controller.prepareAds(activity, true)
            controller.loadInterstitialAds(activity, "in_app")
        } catch (e: Throwable) {}
    }
}
