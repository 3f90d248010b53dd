/*
 * Reports one start-app timing event for an ad that was shown, tagged with the priority passed in.
 * run measures the elapsed milliseconds since startTimeMillis and loads memory details on
 * Dispatchers.Default into a holder. It then reads the last remote-config fetch time from
 * AdsPreferences and sends everything through SDKTrackingController. Errors from the preference
 * read and from the send are swallowed.
 */
package com.meltato.android.sdk

import android.app.Activity
import android.app.ActivityManager
import com.meltato.android.sdk.model.dto.StatusAdsResult
import com.meltato.android.sdk.model.dto.TrackingEventName
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.google.sdk_bmik.AdsPreferences
import com.google.sdk_bmik.MemoryDetailLoader2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StartAppTimeWithPriorityTracker(
    private val startTimeMillis: Long,
    private val activity: Activity,
    private val adsPriority: Int,
    private val baseController: SDKBaseController
) {

    suspend fun run() {
        val memoryDetailTmp = Ref.ObjectRef<ActivityManager.MemoryInfo>()
        // Measured before the suspension so the memory load is excluded; e.g. start 2000 and now
        // 2300 yields ads_time "300".
        val adsTime: Long = System.currentTimeMillis() - startTimeMillis
        withContext(Dispatchers.Default) { MemoryDetailLoader2(memoryDetailTmp, activity).load() }
        var last_time_get_remote_config = ""
        try {
            // Creates and stores the shared preferences instance on first use; on any failure
            // lt_remote keeps its initial value.
            val preferences = AdsPreferences.instance ?: AdsPreferences().also { AdsPreferences.instance = it }
            last_time_get_remote_config =
                preferences.getString("last_time_get_remote_config_pf", "")
        } catch (e: Throwable) {
        }
        try {
            SDKTrackingController.trackingAllApp(
                activity,
                TrackingEventName.START_APP_TIME.value,
                Pair("ads_time", adsTime.toString()),
                Pair("network_type", SDKBaseApplication.getInstance().mSDKNetworkType.networkType),
                Pair("ads_priority", adsPriority.toString()),
                Pair("action_ads", StatusAdsResult.SHOWED.value),
                Pair("current_ram", (memoryDetailTmp.element?.availMem ?: 0).toString()),
                Pair("lt_remote", last_time_get_remote_config),
                Pair("first_ad_from_remote", baseController.mDataFromRemote.toString()),
            )
        } catch (e: Throwable) {
        }
    }
}
