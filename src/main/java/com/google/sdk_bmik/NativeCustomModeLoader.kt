/*
 * Chooses how native ads are loaded from a floor configuration. The class is used as a function:
 * the untyped argument is cast to BannerFloorAdsDto. Floors whose priority already has a loaded ad
 * are dropped, and the result goes to the loader's normal, parallel or sequential path according
 * to loadMode.
 */
package com.google.sdk_bmik

import android.app.Activity
import com.meltato.android.sdk.model.dto.BannerFloorAdsDto
import com.meltato.android.sdk.model.dto.OpenAdsType

class NativeCustomModeLoader(
    private val loader: NativeAdsLoader,
    private val activity: Activity,
    private val trackingScreen: String,
    private val loadListener: AdsToggle,
    private val adsCallback: AdHolder?,
    private val placementName: String
) : (Any?) -> Unit {
    /**
     * A null argument is accepted, but a non-null value of another type throws ClassCastException
     * here.
     */
    override fun invoke(p1: Any?) {
        loadCustomModeAds(p1 as BannerFloorAdsDto?)
    }

    private fun loadCustomModeAds(dto: BannerFloorAdsDto?) {
        // Defaults to 0 when the config or its natives list is null or empty. With floors of
        // priority 1, 2 and 3 and loaded ads of priority 1 and 3, floor 1 is dropped, floor 2 is
        // kept, and floor 3 is kept because it is the highest.
        val highestPriority = dto?.natives?.maxOfOrNull {
            it.priority
        } ?: 0
        // Keep only floors that have no loaded ad of the same priority, unless that priority is the highest one
        val sortedIds = dto?.natives?.filter { item ->
            loader.loadedAds.find { ad ->
                ad.priority == item.priority && ad.priority != highestPriority
            } == null
        } ?: emptyList()
        AdLogger.logDebug("BaseNativeAds NativeAdmob loadCustomModeAds mode=${dto?.loadMode},size=${sortedIds.size}")
        // A null config gives a null mode and an empty list, so it always takes the normal path.
        // So does a config where every floor is filtered out.
        if (dto?.loadMode == OpenAdsType.NORMAL.value || sortedIds.isEmpty()) {
            loader.loadNativeAdsDetail(activity, trackingScreen, loadListener, adsCallback)
            AdLogger.logDebug("BaseNativeAds NativeAdmob loadCustomModeAds stack normal")
        } else if (dto?.loadMode == OpenAdsType.PARALLEL.value) {
            loader.fetAdsParallel(
                activity,
                trackingScreen,
                loadListener,
                sortedIds,
                listener = adsCallback
            )
        } else if (dto?.loadMode == OpenAdsType.SEQUENTIALLY.value) {
            loader.fetAdsSequent(
                activity,
                trackingScreen,
                loadListener,
                sortedIds,
                placementName,
                adsCallback
            )
        } else {
            // Any unrecognised mode falls back to the same normal load as the first branch.
            AdLogger.logDebug("BaseNativeAds NativeAdmob loadCustomModeAds stack normal")
            loader.loadNativeAdsDetail(activity, trackingScreen, loadListener, adsCallback)
        }
    }
}
