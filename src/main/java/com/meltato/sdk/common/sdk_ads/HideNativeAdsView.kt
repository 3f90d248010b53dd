/*
 * Sets the R.id.a9g child of a container to GONE, doing nothing if either is missing.
 */
package com.meltato.sdk.common.sdk_ads

import android.view.View
import android.view.ViewGroup
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R

fun hideNativeAdsView(viewGroup: ViewGroup?) {
    viewGroup?.findViewById<View>(R.id.a9g)?.visibility = View.GONE
}
