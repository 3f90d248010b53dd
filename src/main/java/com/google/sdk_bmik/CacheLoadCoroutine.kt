/*
 * Restores cached ad configuration from preferences into the controller. load reads the stored
 * CacheDto and the repository's inter, banner, open and other ad data. If the inter, banner or
 * open data is missing, it loads the bundled defaults and reads those three again; otherwise it
 * may apply a new config. It then copies the results into controller fields, launches
 * ClearDataInitListenerCoroutine on the main dispatcher, parses three more stored blobs one by
 * one, stamps the first cache time and sets mDataHasCache. Any exception that escapes is logged
 * and swallowed, so fields set before the failure stay set.
 */
package com.google.sdk_bmik

import android.app.Activity
import android.content.Context
import com.meltato.android.sdk.core.SDKDataHolder
import com.meltato.android.sdk.model.dto.BackUpAdsDto
import com.meltato.android.sdk.model.dto.CacheDto
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.meltato.android.sdk.model.dto.SdkRemoteConfigDto
import java.lang.reflect.Type
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CacheLoadCoroutine(
    private val controller: AdMobController,
    private val appContext: Context,
    private val activity: Activity
) {
    suspend fun load() {
        try {
            val adsPrefs = AdsPreferences.instance ?: AdsPreferences().also { AdsPreferences.instance = it }
            val cacheAdsJson = adsPrefs.getString("CACHE_ADS_DTO", "")
            // Malformed JSON yields null here instead of aborting load, and Gson also returns null
            // for an empty string.
            var cacheAdsDto: CacheDto? = try {
                Gson().fromJson(cacheAdsJson, CacheDto::class.java)
            } catch (ex: Exception) {
                null
            }

            // Taken once, in seconds to match CACHE_ADS_TIME, so the age check at the end measures
            // from the start of load.
            val nowSeconds = System.currentTimeMillis() / 1000

            var interDto = controller.getCommonAdsRepository()?.loadInterCache()
            var bannerAdsList = controller.getCommonAdsRepository()?.loadBannerAds()
            var openAdsDefaults = controller.getCommonAdsRepository()?.loadOpenAdsDefault()

            // A value of -1 means no cache time has been stored yet; the first-run branch below
            // handles that case.
            val cacheAdsTime = adsPrefs.getPreferences()?.getLong("CACHE_ADS_TIME", -1L) ?: -1L
            var otherDto = controller.getCommonAdsRepository()?.loadOtherAds()

            val backUpAdsDto = adsPrefs.getString("BACKUP_FULL_ADS_DTO", "")
            // All three must be present. A null inter or banner result, or an open list that is
            // null or empty, sends control to the defaults branch.
            val hasAdsData = interDto != null && bannerAdsList != null && openAdsDefaults?.isNotEmpty() == true
            if (!hasAdsData) {
                // No usable cached ads: load the bundled defaults and read the data again
                controller.getDefaultXml(appContext)
                interDto = controller.getCommonAdsRepository()?.loadInterCache()
                bannerAdsList = controller.getCommonAdsRepository()?.loadBannerAds()
                openAdsDefaults = controller.getCommonAdsRepository()?.loadOpenAdsDefault()
            } else {
                if (controller.validNewDataUpdate()) {
                    controller.applyConfig(appContext, null)
                }
            }

            // otherDto comes from the first read; only the inter, banner and open data are read
            // again after the defaults load.
            controller.otherAdsDto = otherDto
            controller.fullAdsDto = interDto
            controller.getInterAdsController()?.fullAdsDto = controller.getFullAds()

            controller.coroutineScope.launch(Dispatchers.Main) {
                ClearDataInitListenerCoroutine(controller).invoke(this)
            }
            // Falls back to 500 when the key is absent.
            controller.blockTimeShowFullAds = activity.getSharedPreferences("KEY_APP", 0)
                ?.getLong("BLOCK_TIME_FILL_ADS", 500L) ?: 500L
            // Each stored blob is parsed in its own runCatching, so one bad value doesn't stop the
            // others; an empty value casts null and throws, leaving mOtherConfig unchanged.
            kotlin.runCatching {
                val repositoryMap =
                    Gson().fromJson(adsPrefs.getString("KEY_OTHER_CONFIG_DATA", ""), HashMap::class.java)

                controller.mOtherConfig = repositoryMap as HashMap<String, Any>
            }
            kotlin.runCatching {
                val data = SDKDataHolder.instance.getObject(
                    backUpAdsDto,
                    BackUpAdsDto::class.java
                )
                // The backup is kept only when both id and name are non-blank, so an incomplete
                // stored value leaves backUpFullAdsDto as it was.
                if (data != null && !data.idAds.isNullOrBlank() && !data.adsName.isNullOrBlank()) {
                    controller.backUpFullAdsDto = data
                }
            }
            kotlin.runCatching {
                val mapType: Type = object : TypeToken<HashMap<String, SdkRemoteConfigDto>>() {}.type

                val dataRemoteConfig = adsPrefs.getString("RemoteConfigData", "")
                controller.remoteConfigData =
                    Gson().fromJson(dataRemoteConfig, mapType)
            }
            // First run: stamp the current time as the cache time and report that no cache exists.
            if (cacheAdsTime < 0) {
                val time = System.currentTimeMillis() / 1000
                adsPrefs.getPreferences()?.edit()?.apply {
                    putLong("CACHE_ADS_TIME", time)
                    apply()
                }
                controller.mDataHasCache = false
            }
            // mDataHasCache becomes true only when a CacheDto parsed, all the ad data is present
            // and the age is under cacheTime. For example, stored 1000, now 1300 and cacheTime 600
            // give an age of 300, so it is true. Otherwise it keeps its earlier value, unless the
            // first-run branch set it to false.
            if (cacheAdsDto != null) {
                if (interDto != null) {
                    if (!bannerAdsList.isNullOrEmpty() && !openAdsDefaults.isNullOrEmpty()) {
                        val cacheAge = (nowSeconds - cacheAdsTime)
                        if (cacheAge < cacheAdsDto.cacheTime) {
                            controller.mDataHasCache = true
                        }
                    }
                }
            }
            AdLogger.logDebug("CoreController_ data loaded2")
        } catch (e: Exception) {
            val logMessage = "CoreController_ RemoteConfig load cache: ${e.stackTraceToString()}"
            AdLogger.logDebug(logMessage)
        }
    }
}
