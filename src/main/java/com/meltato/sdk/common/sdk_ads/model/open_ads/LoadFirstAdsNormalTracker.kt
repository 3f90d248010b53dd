/*
 * Records a LOAD_OPEN_TIME event for a first-position normal open ad load, tagged with the given
 * action and the milliseconds since startLoadTime.
 */
package com.meltato.sdk.common.sdk_ads.model.open_ads

import com.meltato.sdk.common.sdk_ads.model.dto.TrackingEventName
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager

internal class LoadFirstAdsNormalTracker(
    private val appOpenAdmob: AppOpenAdmob,
    private val startLoadTime: Long
) : (String) -> Unit {
    override fun invoke(action: String) {
        // Each call first sets appOpenAdmob.mHasBidFirstAds to false and then tracks; load_id
        // stays startLoadTime on every call.
        appOpenAdmob.mHasBidFirstAds = false
        TrackingManager.trackingAllApp(
            appOpenAdmob.mContext.get(),
            TrackingEventName.LOAD_OPEN_TIME,
            Pair("time", (System.currentTimeMillis() - startLoadTime).toString()),
            Pair("load_id", startLoadTime.toString()),
            Pair("action", action),
            Pair("ads_position", "first"),
            Pair("ads_type", "normal")
        )
    }
}
