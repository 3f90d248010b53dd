/*
 * Sends the same first-position normal LOAD_OPEN_TIME event as LoadFirstAdsNormalTracker, timed
 * from startLoadTime, but leaves appOpenAdmob.mHasBidFirstAds unchanged.
 */
package com.meltato.sdk.common.sdk_ads.model.open_ads

import com.meltato.sdk.common.sdk_ads.model.dto.TrackingEventName
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager

internal class LoadFirstAdsNormalTracker2(
    private val appOpenAdmob: AppOpenAdmob,
    private val startLoadTime: Long
) : (String) -> Unit {
    override fun invoke(action: String) {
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
