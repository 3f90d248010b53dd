/*
 * Called each time one floor of a banner waterfall finishes, with `counter` shared by every floor
 * of the same request. When the count reaches `total`, loading ends and the callback gets success
 * if any item loaded, otherwise failure. Before that, success is reported early once any item
 * earlier than this floor in `loadedItems` has loaded.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.model.dto.AdsFloorDetail
import kotlin.jvm.internal.Ref

internal class LoadedAdsCheckLambda(
    private val counter: Ref.IntRef,
    private val total: Int,
    private val adsHolder: AdmobBannerAds,
    private val callback: AdHolder?,
    private val floorDetail: AdsFloorDetail
) : () -> Unit {
    override fun invoke() {
        // Pre-incrementing means that with a total of 3, the third finished floor takes the final
        // branch.
        val currentIndex = ++counter.element

        if (currentIndex == total) {
            // every floor has finished: report success if any of them loaded
            adsHolder.setAdsLoading(false)
            if (adsHolder.loadedItems.any { it.isLoaded }) {
                callback?.onAdsLoaded()
            } else {
                callback?.onAdsLoadFail()
            }
        } else {
            // a floor placed before this one has already loaded
            val index = adsHolder.loadedItems.indexOfFirst {
                it.idAds == floorDetail.idAds
            }
            if (index > 0 && (0 until index).any { adsHolder.loadedItems.getOrNull(it)?.isLoaded == true }) {
                adsHolder.setAdsLoading(false)
                callback?.onAdsLoaded()
            }
        }
    }
}
