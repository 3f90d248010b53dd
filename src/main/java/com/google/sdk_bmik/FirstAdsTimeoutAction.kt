/*
 * Runs when the first ad does not arrive: it cancels the shared countdown timer, logs elapsed
 * time, launches StartAppTimeTracker on the main dispatcher, validates cached ads, applies the
 * auto-update config flag, then prepares ads and loads an "in_app" interstitial.
 */
package com.google.sdk_bmik

import android.app.Activity
import android.os.CountDownTimer
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.StartAppTimeTracker
import com.meltato.android.sdk.model.dto.SdkRemoteConfigDto
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class FirstAdsTimeoutAction (private val timerRef: Ref.ObjectRef<CountDownTimer?>, private val startTime: Long, private val controller: SDKBaseController, private val activity: Activity) :  () -> Unit  {
    override fun invoke() {
        // The timer sits in a shared ref, so this stops it for whoever created it; a null element
        // is skipped.
        this.timerRef.element?.cancel()
        AdLogger.logDebug("CoreController_time First Ads fail =${System.currentTimeMillis() - this.startTime}")
        this.controller.coroutineScope.launch(Dispatchers.Main) {
            StartAppTimeTracker(this@FirstAdsTimeoutAction.startTime, this@FirstAdsTimeoutAction.activity, this@FirstAdsTimeoutAction.controller).run()
        }
        // Each following step is guarded on its own, so a failure in one does not stop the later
        // ones.
        try {
            this.controller.validCacheAds(this.activity)
        } catch (th: Throwable) {
            // failures are ignored
        }
        runCatching {

            val data = this.controller.remoteConfigData
            // A missing key or null value yields false; a value of another type makes the cast
            // throw, which runCatching absorbs.
            val boole = (data["enable_auto_check_update"] as SdkRemoteConfigDto?)?.getBoolean() ?: false
            this.controller.autoCheckUpdateEnabled = boole
            if (boole) {
                this.controller.checkUpdateApp(null, IgnoreBooleanCallback)
            }

        }

        try {
            this.controller.prepareAds(this.activity, true)
            this.controller.loadInterstitialAds(
                activity, "in_app"
            )
        } catch (th: Throwable) {
            // failures are ignored
        }
    }
}
