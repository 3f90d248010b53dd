/*
 * Sends a LOAD_OPEN_TIME event tagged as an in-app custom_2 load when invoked with an action. The
 * time field is the milliseconds elapsed since startLoadTime, which is reused as load_id.
 */
package com.meltato.sdk.common.sdk_ads.model.open_ads

import android.content.Context
import com.meltato.sdk.common.sdk_ads.model.dto.TrackingEventName
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager

internal class LoadInAppTimeTrackerCustom2(
  private val admob: AppOpenAdmob, private val startLoadTime: Long
) : Function1<String, Unit> {
  override fun invoke(action: String) {
    // Calls invoked after the same load share a load_id, while their time values grow with each
    // call. A null from mContext.get() makes the cast throw.
    TrackingManager.trackingAllApp(
      admob.mContext.get() as Context,
      TrackingEventName.LOAD_OPEN_TIME, Pair("time", (System.currentTimeMillis() - startLoadTime).toString()),
      Pair("load_id", startLoadTime.toString()), Pair("action", action),
      Pair("ads_position", "in_app"), Pair("ads_type", "custom_2")
    )
  }
}
