/*
 * Reacts to the completion of a Void task by first cancelling ads.mLoadDataAdsTimer, then
 * branching on the result. On success it runs the pending init-success action on the main
 * dispatcher and tracks remote_config_fetch_success. It then either checks the cached update or
 * launches fetchRemoteConfig. On failure it only tracks remote_config_fetch_fail.
 */
package com.meltato.sdk.common.sdk_ads

import android.app.Activity
import android.content.Context
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class InitAdsConfigListener(
    private val ads: ConfigAds,
    private val activity: Activity,
    private val cachedHash: Ref.BooleanRef,
    private val appContext: Context
) : OnCompleteListener<Void> {
    override fun onComplete(task: Task<Void>) {
        // Cancelled before the result is checked, so the timer stops on success and on failure
        // alike.
        ads.mLoadDataAdsTimer?.cancel()
        if (task.isSuccessful) {
            ads.mConfigUiScope.launch(Dispatchers.Main) {
                ads.runDataInitSuccessAction()
            }
            TrackingManager.trackingFlowApp(
                activity, "action_name" to "remote_config_fetch_success"
            )
            // onFetchConfig is set just before fetchRemoteConfig is launched, so any later
            // successful completion stops here and never starts a second fetch.
            if (ads.onFetchConfig) {
                return
            }
            // When cachedHash holds true, checkForgeUpdateCache runs instead of a fetch and
            // onFetchConfig stays false.
            if (cachedHash.element) {
                ads.checkForgeUpdateCache()
                return
            }
            ads.onFetchConfig = true
            ads.mConfigUiScope.launch(Dispatchers.Main) {
                ads.fetchRemoteConfig(appContext)
            }
        } else {
            TrackingManager.trackingFlowApp(
                activity, "action_name" to "remote_config_fetch_fail"
            )
        }
    }

}
