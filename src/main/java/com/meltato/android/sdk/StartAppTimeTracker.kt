/*
 * Reports one start-app timing event that marks the ad result as a show failure. run measures the
 * milliseconds since startTimeMillis, then loads memory details on Dispatchers.Default into a
 * shared holder. It then reads the last remote-config fetch time from AdsPreferences and sends all
 * values through SDKTrackingController. Errors from the preference read and from the send are
 * swallowed.
 */
package com.meltato.android.sdk

import android.app.Activity
import android.app.ActivityManager
import com.meltato.android.sdk.model.dto.StatusAdsResult
import com.meltato.android.sdk.model.dto.TrackingEventName
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.google.sdk_bmik.AdsPreferences
import com.google.sdk_bmik.MemoryDetailLoader
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StartAppTimeTracker(
    private val startTimeMillis: Long,
    private val activity: Activity,
    private val baseController: SDKBaseController
) {

    suspend fun run() {
        val memoryDetailTmp = Ref.ObjectRef<ActivityManager.MemoryInfo>()
        // Taken before the suspending memory load so that the load's duration is not counted; e.g.
        // start 1000 and now 1450 gives ads_time "450".
        val adsTime: Long = System.currentTimeMillis() - startTimeMillis
        withContext(Dispatchers.Default) { MemoryDetailLoader(memoryDetailTmp, activity).load() }
        var last_time_get_remote_config = ""
        try {
            val preferences = AdsPreferences.instance ?: AdsPreferences().also { AdsPreferences.instance = it }
            last_time_get_remote_config =
                preferences.getString("last_time_get_remote_config_pf", "")
        } catch (e: Throwable) {
        }
        try {
            // If the holder is still empty after the load, current_ram is sent as 0; any throwable
            // from building or sending the event is ignored.
            SDKTrackingController.trackingAllApp(
                this@StartAppTimeTracker.activity,
                TrackingEventName.START_APP_TIME.value,
                Pair("ads_time", adsTime.toString()),
                Pair("network_type", SDKBaseApplication.getInstance().mSDKNetworkType.networkType),
                Pair("action_ads", StatusAdsResult.SHOW_FAIL.value),
                Pair("current_ram", (memoryDetailTmp.element?.availMem ?: 0).toString()),
                Pair("lt_remote", last_time_get_remote_config),
                Pair("first_ad_from_remote", baseController.mDataFromRemote.toString()),
            )
        } catch (e: Throwable) {
        }
    }
}
