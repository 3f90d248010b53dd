/*
 * Picks which interstitial floors to request for one screen and starts them, recording a
 * start-load tracking event first. Floors come from the DTO and are filtered against priorities
 * already held in the loader's queue. The remaining floors go to the loader's parallel or
 * sequential fetch.
 */
package com.google.sdk_bmik

import android.app.Activity
import com.meltato.android.sdk.SDKBaseApplication
import com.meltato.android.sdk.model.dto.ActionWithAds
import com.meltato.android.sdk.model.dto.AdsName
import com.meltato.android.sdk.model.dto.InterFloorAdsDto
import com.meltato.android.sdk.model.dto.OpenAdsType
import com.meltato.android.sdk.model.dto.StatusAdsResult
import com.meltato.android.sdk.tracking.SDKTrackingController

// Unless a queued ad already reaches the top floor priority, loads the positive-priority
// floors that are not queued yet, in the DTO's parallel or sequential mode.
internal class InterFloorLoadAction(
    private val loader: InterstitialAdsController,
    private val trackingScreen: String,
    private val activity: Activity,
    private val listener: AdMobStateListener,
) : (InterFloorAdsDto?) -> Unit {
    override fun invoke(adsInterDto: InterFloorAdsDto?) {
        val listInter = adsInterDto?.inters?.filter { it.priority > 0 }
        // Example: floors with priorities 1, 2 and 3 give lastPriority 3, while a null DTO or no
        // positive floors give 0.
        var lastPriority =
            listInter?.maxOfOrNull { it.priority } ?: 0

        // With a null or empty floor list, lastPriority 0 makes any queued ad with a non-negative
        // priority stop the load here.
        if (loader.adsQueue.any { it.priority >= lastPriority }) return

        // Drops floors whose priority is already queued: with floors 1, 2 and 3 and a queued ad at
        // 2, floors 1 and 3 remain.
        val listAdsInter = listInter?.filter { interData ->
            loader.adsQueue.none { it.priority == interData.priority && it.priority != lastPriority }
        } ?: emptyList()

        AdLogger.logDebug("InterstitialAds  loadCustomModeAds mode=${adsInterDto?.loadMode},size=${listAdsInter.size}")
        if (listAdsInter.isEmpty()) return

        // Overwrites tracker fields only with non-blank values, so earlier values stay otherwise.
        loader.tracker.apply {
            AdsName.AD_MOB.value.let {
                if (it.isNotBlank()) {
                    adsName = it
                }
            }

            this@InterFloorLoadAction.trackingScreen.let {
                if (it.isNotBlank()) {
                    this.trackingScreen = it
                }
            }

            "".let {
                if (it.isNotBlank()) {
                    adsId = it
                }
            }
        }

        SDKTrackingController.trackingAllAds(
            SDKBaseApplication.context(),
            loader.tracker.actionAdsName,
            StatusAdsResult.START_LOAD,
            loader.tracker.trackingScreen,
            ActionWithAds.LOAD_ADS,
            loader.tracker.adsName,
            loader.tracker.adsId
        )

        // A loadMode matching neither value, null included, fetches nothing after the start-load
        // event has already been tracked.
        when (adsInterDto?.loadMode) {
            OpenAdsType.PARALLEL.value -> {
                loader.fetchAdsParallel(
                    activity = activity,
                    screenAds = trackingScreen,
                    floorInfo = listAdsInter,
                    listenerCallback = listener
                )
            }

            OpenAdsType.SEQUENTIALLY.value -> {
                loader.fetchAdsSequential(
                    activity = activity,
                    currentScreen = trackingScreen,
                    floorInfo = listAdsInter,
                    trackingScreen = trackingScreen,
                    listenerCallback = listener
                )
            }
        }
    }
}
