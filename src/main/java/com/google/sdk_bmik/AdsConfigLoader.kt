/*
 * Parses the remote JSON ad config into DTOs and hands them to the AdMobController and its common
 * ads repository. Each section is read by key inside its own runCatching. A missing key (org.json
 * getString throws) or a bad parse therefore leaves only that section null or empty. Backup ads
 * from "other_ads_config" are applied first, then the rewarded, banner and floor configs are
 * saved, and the full and open configs come last.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.core.SDKDataHolder
import com.meltato.android.sdk.model.dto.AdsDetailsDto
import com.meltato.android.sdk.model.dto.BannerFloorAdsDto
import com.meltato.android.sdk.model.dto.FullAdsDto
import com.meltato.android.sdk.model.dto.InterFloorAdsDto
import com.meltato.android.sdk.model.dto.OpenAdsDetails
import com.meltato.android.sdk.model.dto.OtherAdsDto
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

class AdsConfigLoader(
    private val controller: AdMobController,
    private val config: JSONObject?,
) {
    /**
     * With a null config, every getObject call here receives null through the safe call.
     */
    suspend fun loadConfigs() {
        val other = runCatching {
            SDKDataHolder.instance.getObject(
                this.config?.getString("other_ads_config"),
                OtherAdsDto::class.java,
            )
        }.getOrNull()

        // All backup assignments share one runCatching, so an exception partway stops the later
        // ones but keeps those already made.
        runCatching {
            // A remote backup ad without an id keeps the one already set
            controller.defaultBannerAds = other?.otherBanner
                ?.takeIf { !it.idAds.isNullOrBlank() }
                ?: controller.defaultBannerAds
            controller.nativeBackUpAds = other?.otherNative
                ?.takeIf { !it.idAds.isNullOrBlank() }
                ?: controller.nativeBackUpAds
            controller.bannerBackUpAds = other?.otherNativeBanner
                ?.takeIf { !it.idAds.isNullOrBlank() }
                ?: controller.bannerBackUpAds
            controller.backUpFullAdsDto = other?.otherFull
                ?.takeIf { !it.idAds.isNullOrBlank() }
                ?: controller.backUpFullAdsDto
            controller.openBackUpAds = other?.otherOpen
                ?.takeIf { !it.idAds.isNullOrBlank() }
                ?: controller.openBackUpAds
            controller.rewardBackUpAds = other?.otherReward
                ?.takeIf { !it.idAds.isNullOrBlank() }
                ?: controller.rewardBackUpAds
            // Unlike the backup fields above, otherAdsDto is replaced even when other is null.
            controller.otherAdsDto = other
            other?.let { controller.getCommonAdsRepository()?.saveOtherAds(it) }
        }

        val fullList = runCatching {
            SDKDataHolder.instance.getObject(
                this@AdsConfigLoader.config?.getString("full_ads_config")?.trim(),
                FullAdsDto::class.java,
            )
        }.getOrNull()
        val openList = runCatching {
            SDKDataHolder.instance.getObject(
                this@AdsConfigLoader.config?.getString("open_ads_config")?.trim(),
                OpenAdsDetails::class.java,
            )
        }.getOrNull()
        // Rewarded and banner configs are JSON arrays, so they are parsed through a TypeToken for
        // ArrayList<AdsDetailsDto?>. A null result or any exception becomes an empty list.
        val rewardedList = runCatching {
            SDKDataHolder.instance.getObject(
                this@AdsConfigLoader.config?.getString("rewarded_ads_config"),
                object : TypeToken<ArrayList<AdsDetailsDto?>?>() {}.type,
            ) as ArrayList<AdsDetailsDto?>? ?: arrayListOf()
        }.getOrDefault(arrayListOf())
        // An empty rewarded list is not saved, so a missing key never calls saveOtherAdsList.
        runCatching {
            if (rewardedList.isNotEmpty()) {
                controller.getCommonAdsRepository()?.saveOtherAdsList(rewardedList)
            }
        }
        var adsList = runCatching {
            SDKDataHolder.instance.getObject(
                this@AdsConfigLoader.config?.getString("banner_ads_config")?.trim(),
                object : TypeToken<ArrayList<AdsDetailsDto?>?>() {}.type,
            ) as ArrayList<AdsDetailsDto?>? ?: arrayListOf()
        }.getOrDefault(arrayListOf())
        
        val bannerFloorAdsDto = runCatching {
            SDKDataHolder.instance.getObject(
                this@AdsConfigLoader.config?.getString("widget_floor_config")?.trim(),
                BannerFloorAdsDto::class.java,
            )
        }.getOrNull()
        // Floor configs are saved only when parsed, and each save has its own runCatching so a
        // failing save does not end the method.
        bannerFloorAdsDto?.let {
            runCatching { controller.getCommonAdsRepository()?.saveBannerFloorAds(it) }
        }
        
        // Parses the same key again; on failure the list from the first parse is kept rather than
        // an empty one.
        adsList = runCatching {
            SDKDataHolder.instance.getObject(
                this@AdsConfigLoader.config?.getString("banner_ads_config")?.trim(),
                object : TypeToken<ArrayList<AdsDetailsDto?>?>() {}.type,
            ) as ArrayList<AdsDetailsDto?>? ?: arrayListOf()
        }.getOrDefault(adsList)
        
        val interFloor = runCatching {
            SDKDataHolder.instance.getObject(
                this@AdsConfigLoader.config?.getString("inter_floor_config")?.trim(),
                InterFloorAdsDto::class.java,
            )
        }.getOrNull()
        interFloor?.let {
            runCatching { controller.getCommonAdsRepository()?.saveInterFloorAds(it) }
        }
        
        // Assigned even when null, so a missing or bad "full_ads_config" sets fullAdsDto to null;
        // the interstitial controller then gets the same reference.
        controller.fullAdsDto = fullList
        controller.getInterAdsController()?.fullAdsDto = controller.fullAdsDto
        fullList?.let { controller.getCommonAdsRepository()?.saveFullAds(it) }

        // These repository calls are not wrapped in runCatching, so their exceptions reach the
        // caller of loadConfigs.
        openList?.let { controller.getCommonAdsRepository()?.saveOpenAds(it) }
        if (adsList.isNotEmpty()) {
            controller.getCommonAdsRepository()?.saveAdsList(adsList)
        }
    }
}
