/*
 * Runs as each floor of a sequential native load finishes, counting completions in a shared
 * IntRef. When the count reaches targetIndex it settles the round: requestShow if any floor in
 * adsList is loaded, otherwise requestLoad. Before that, it requests show as soon as a floor
 * ranked ahead of the finished one has loaded.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.model.dto.AdsFloorDetail
import kotlin.jvm.internal.Ref

/** Handles a finished sequential floor load, depending on whether an ad is loaded. */
class BannerLoadCallback(
    private val counter: Ref.IntRef,
    private val targetIndex: Int,
    private val adsList: NativeAdmobLoader,
    private val listener: AdsCallback,
    private val floorDetail: AdsFloorDetail
) : () -> Unit {

    override fun invoke() {
        counter.element++
        val adsSize = targetIndex
        if (counter.element == adsSize) {
            adsList.hasLoadedAd(false)
            adsList.adsList.find { it.isLoaded() }
                ?.let {
                    listener.requestShow()
                } ?: run {
                listener.requestLoad()
            }
        } else {
            var hasFail = false
            // position is -1 when the floor's id isn't in the list, so the loop then runs zero
            // times.
            val position = adsList.adsList.indexOfFirst { it.adId == floorDetail.idAds }
            // only floors before the finished one are checked
            for (i in 0 until position) {
                if (adsList.adsList.getOrNull(i)?.isLoaded() == true) {
                    hasFail = true
                    break
                }
            }
            if (hasFail) {
                adsList.hasLoadedAd(false)
                listener.requestShow()
            }
        }
    }
}
