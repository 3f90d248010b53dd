/*
 * Wraps the floor-banner result as a (Any?) -> Unit callback. When the result has banners it calls
 * loadAdsSequential with them, and otherwise it calls loadBannerAdsDetail.
 */
package com.google.sdk_bmik

import android.app.Activity
import com.meltato.android.sdk.model.dto.BannerFloorAdsDto

class BannerFloorLoadLambda(
    private val loader: AdmobBannerAds,
    private val activity: Activity,
    private val placement: String?,
    private val callback: AdsToggle?,
    private val adUnitId: String,
    private val config: AdHolder?
) : (Any?) -> Unit {
    
    /**
     * A null DTO and a null banners list both count as empty. A null placement is passed on as an
     * empty string in both branches.
     */
    fun onFloorAdsLoaded(it: BannerFloorAdsDto?) {
        val list = it?.banners ?: arrayListOf()
        AdLogger.logDebug("BaseBannerAds BannerAdsMob loadCustomInAppModeAds mode=${it?.loadMode},size=${list.size}")
        // Without floor banners, fall back to the normal loading stack
        if (list.isEmpty()) {
            loader.loadBannerAdsDetail(activity, placement ?: "", callback, adUnitId, config)
            AdLogger.logDebug("BaseBannerAds BannerAdsMob loadCustomModeAds stack normal")
        } else {
            loader.loadAdsSequential(activity, placement ?: "", callback, list, adUnitId, config)
        }
    }

    /**
     * The cast throws ClassCastException for any argument that is neither a BannerFloorAdsDto nor
     * null.
     */
    override operator fun invoke(p1: Any?) = onFloorAdsLoaded(p1 as BannerFloorAdsDto?)
}
