/*
 * Serves as the callback for floor interstitial config: it keeps entries with positive priority,
 * does nothing when the queue already holds an ad at the top priority or higher, and passes the
 * rest to sequential fetching.
 */
package com.google.sdk_bmik

import android.app.Activity
import com.meltato.android.sdk.model.dto.InterFloorAdsDto

internal class FloorAdsLoadCallback(
    private val loader: InterstitialAdsController,
    private val activity: Activity,
    private val scope: String,
    private val listener: EmptyAdsCallback
) : (InterFloorAdsDto?) -> Unit {

    override fun invoke(floorAds: InterFloorAdsDto?) {
        var floorAdsList = floorAds?.inters?.filter { it.priority > 0 }
        // With no positive entries this is 0, so any queued ad with non-negative priority stops
        // the load.
        val priorityLast = floorAds?.let { floorAdsList }?.maxOfOrNull { it.priority } ?: 0
        // Reklama o priorytecie co najmniej najwyższym jest już w kolejce.
        val higherL = loader.adsQueue.find { it.priority >= priorityLast }
        if (higherL != null) {
            return
        }
        // Drops entries whose priority is already queued; for example, a queued priority-2 ad
        // removes a priority-2 entry.
        floorAdsList = floorAdsList?.filter {
            val existBelow = loader.adsQueue.find { s ->
                s.priority == it.priority && s.priority != priorityLast
            }
            existBelow == null
        } ?: arrayListOf()
        AdLogger.logDebug("InterstitialAds  loadCustomInAppModeAds mode=${floorAds?.loadMode},size=${floorAdsList.size}")
        loader.fetchAdsSequential(activity, scope, floorAdsList, scope, listener)
    }
}
