/*
 * Chooses how to load the floor banners of one config and hands the work to the banner ads object.
 * The config arrives through invoke. Its floors are narrowed against the banner ads' loaded items,
 * and the load mode then picks parallel, sequential or single-unit loading. The single-unit loader
 * runs whenever the mode is normal or no floor remains. The holder and action listener pass
 * through unchanged, except that the last branch passes no action listener.
 */
package com.google.sdk_bmik

import android.app.Activity
import com.meltato.android.sdk.model.dto.BannerFloorAdsDto
import com.meltato.android.sdk.model.dto.OpenAdsType

/**
 * Loads the floor banners of a config that are not loaded yet, in the load mode
 * the config asks for.
 */
class BannerFloorLoader(
    private val bannerAds: AdmobBannerAds,
    private val activity: Activity,
    private val screenName: String,
    private val callback: AdActionListener?,
    private val adUnit: String,
    private val listener: AdHolder,
) : (BannerFloorAdsDto?) -> Unit {

    override fun invoke(floorAdsDto: BannerFloorAdsDto?) {
        loadCustomModeAds(floorAdsDto)
    }

    private fun loadCustomModeAds(dbItem: BannerFloorAdsDto?) {
        // A null config or banner list gives 0 here; the filtered list below is then empty and the
        // normal branch runs.
        val highestPriority =
            dbItem?.banners?.maxOfOrNull { it.priority } ?: 0

        // Skip floors that already have a loaded ad, except the highest priority one
        val listAdsDetail = dbItem?.banners?.filter { adsFloorDetail ->
            val existed = bannerAds.loadedItems.firstOrNull {
                // Example: floors with priorities 1, 2 and 3 and loaded items with priorities 2
                // and 3 give a highest of 3, so floor 2 is dropped and floors 1 and 3 remain.
                it.priority == adsFloorDetail.priority &&
                        it.priority != highestPriority
            }
            existed == null
        } ?: listOf()

        showLog("BannerAdsMob loadCustomModeAds mode=${dbItem?.loadMode},size=${listAdsDetail.size}")

        // The first match wins, so a parallel or sequential mode with every floor filtered out
        // still goes to the normal loader; the last branch catches any other mode value.
        when {
            // run original normal flow
            dbItem?.loadMode == OpenAdsType.NORMAL.value || listAdsDetail.isEmpty() -> {
                bannerAds.loadBannerAdsDetail(
                    device = activity,
                    screenName = screenName,
                    listener = callback,
                    adUnit = adUnit,
                    item = listener
                )
                showLog("BannerAdsMob loadCustomModeAds stack normal")
            }
            // Run parallel mode
            dbItem?.loadMode == OpenAdsType.PARALLEL.value -> {
                bannerAds.loadAdsParallel(
                    activity = activity,
                    screenName = screenName,
                    listener = callback,
                    items = listAdsDetail,
                    listener2 = listener
                )
            }
            // Run sequential mode
            dbItem?.loadMode == OpenAdsType.SEQUENTIALLY.value -> {
                bannerAds.loadAdsSequential(
                    activity = activity,
                    screenName = screenName,
                    listener = callback,
                    items = listAdsDetail,
                    parallelAdUnit = adUnit,
                    item = listener
                )
            }
            // run original flow
            else -> {
                showLog("BannerAdsMob loadCustomModeAds stack normal")
                bannerAds.loadBannerAdsDetail(
                    device = activity,
                    screenName = screenName,
                    listener = null,
                    adUnit = adUnit,
                    item = listener
                )
            }
        }
    }

    private fun showLog(tag: String) {
        AdLogger.log("BaseBannerAds $tag")
    }
}
