/*
 * Receives the floor config as Any?, casts it to BannerFloorAdsDto and chooses how the native ads
 * loader fetches. It first builds the list of native floors still worth requesting, then
 * dispatches on the config's load mode to the normal custom load, a parallel fetch or a sequential
 * fetch. Any other mode falls back to the normal load without the toggle.
 */
package com.google.sdk_bmik

import android.app.Activity
import com.meltato.android.sdk.model.dto.AdsFloorDetail
import com.meltato.android.sdk.model.dto.BannerFloorAdsDto
import com.meltato.android.sdk.model.dto.OpenAdsType

/**
 * Keeps the native floor ads that are not loaded yet (the top priority is always kept)
 * and loads them according to the floor's load mode.
 */
class FloorAdsLoadLambda(
    val nativeAds: NativeAdsLoader,
    val activity: Activity,
    val adKey: String,
    val loader: AdsToggle,
    val listener: AdHolder,
    val loadMode: String,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val floorAds = p1 as BannerFloorAdsDto?
        var maxPriority: Int = floorAds?.natives?.maxOfOrNull { it.priority } ?: 0
        val listFloor = ArrayList<AdsFloorDetail>()
        if (floorAds != null) {
            floorAds.natives?.apply {
                forEach { dto ->
                    val check = nativeAds.loadedAds.find {
                        // A floor is skipped only when a loaded ad already has its priority and
                        // that priority is not the maximum; with floors 3, 2 and 1 and loaded ads
                        // at 3 and 2, floor 2 is dropped while 3 and 1 stay.
                        dto.priority == it.priority && dto.priority != maxPriority
                    }
                    if (check == null) {
                        listFloor.add(dto)
                    }
                }
            }
        }
        AdLogger.logDebug("BaseNativeAds NativeAdmob loadCustomModeAds mode=${floorAds?.loadMode},size=${listFloor.size}")
        // An empty floor list, which includes a null config, always takes the normal load with the
        // toggle, whatever the mode says.
        if (floorAds?.loadMode == OpenAdsType.NORMAL.value || listFloor.isEmpty()) {
            nativeAds.loadCustomNativeAds(activity, adKey, loader, listener)
            AdLogger.logDebug("BaseNativeAds NativeAdmob loadCustomModeAds stack normal")
        } else if (floorAds?.loadMode == OpenAdsType.PARALLEL.value) {
            nativeAds.fetAdsParallel(activity, adKey, loader, listFloor, listener)
        } else if (floorAds?.loadMode == OpenAdsType.SEQUENTIALLY.value) {
            // Only the sequential fetch also receives this lambda's own loadMode string.
            nativeAds.fetAdsSequent(activity, adKey, loader, listFloor, loadMode, listener)
        } else {
            AdLogger.logDebug("BaseNativeAds NativeAdmob loadCustomModeAds stack normal")
            // Unlike the normal branch above, this fallback passes a null toggle.
            nativeAds.loadCustomNativeAds(activity, adKey, null, listener)
        }
    }
}
