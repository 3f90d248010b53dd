/*
 * Sends a LOAD_OPEN_TIME event tagged as an in-app custom_1 load when invoked with an action. The
 * time field is the milliseconds since startLoadTime, and startLoadTime also serves as load_id.
 */
package com.meltato.sdk.common.sdk_ads.model.open_ads

import android.content.Context
import com.meltato.sdk.common.sdk_ads.model.dto.TrackingEventName
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager

internal class LoadInAppTimeTrackerCustom1(
  private val admob: AppOpenAdmob, private val startLoadTime: Long
) : Function1<String, Unit> {
  override fun invoke(action: String) {
    // If startLoadTime is 1000 and the clock reads 1450, time is "450" and load_id is "1000". A
    // null from mContext.get() makes the cast throw.
    TrackingManager.trackingAllApp(
      admob.mContext.get() as Context,
      TrackingEventName.LOAD_OPEN_TIME, Pair("time", (System.currentTimeMillis() - startLoadTime).toString()),
      Pair("load_id", startLoadTime.toString()), Pair("action", action),
      Pair("ads_position", "in_app"), Pair("ads_type", "custom_1")
    )
  }
}
