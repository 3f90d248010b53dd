package com.google.sdk_bmik

import android.content.Context
import com.meltato.android.sdk.core.SDKDataHolder
import com.meltato.android.sdk.model.dto.BackUpAdsDto
import com.meltato.android.sdk.model.dto.BannerFloorAdsDto
import com.meltato.android.sdk.model.dto.FirstAdsType
import com.meltato.android.sdk.model.dto.FullAdsDto
import com.meltato.android.sdk.model.dto.InterFloorAdsDto
import com.meltato.android.sdk.model.dto.OpenAdsDetails
import com.meltato.android.sdk.model.dto.OtherAdsDto
import com.meltato.android.sdk.model.dto.SdkMediationDto
import com.meltato.android.sdk.model.dto.SdkRemoteConfigDto
import com.meltato.android.sdk.utils.UtilsAds
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds the ads configs read from remote config, with each one falling back to its cached copy
 * when the remote value is missing or unreadable.
 */
abstract class AdMobController {

    /**
     * Coroutine scope of this controller
     */
    val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    /**
     * While this is null every read below yields an empty string, false or the elvis default, so
     * only cached values are used.
     */
    var remoteConfig: FirebaseRemoteConfig? = null

    /**
     * Time of the last remote config load, used to skip loads closer than 30 seconds
     */
    var lastConfigFetchTime: Long = 0L

    /**
     * Set once the open-ads step finishes without throwing, even when neither the remote nor the
     * cached open-ads config exists.
     */
    var hasCacheData: Boolean = false

    var firstAdsType: String? = null

    /**
     * Stays 0 until the first remote config load reaches that step.
     */
    var blockTimeShowFullAds: Long = 0L

    var otherAdsDto: OtherAdsDto? = null

    var fullAdsDto: FullAdsDto? = null

    var backUpFullAdsDto: BackUpAdsDto? = null

    var otherConfigData: HashMap<String, Any> = hashMapOf()

    /**
     * Raw value of the update_app_config remote config key
     */
    private var updateAppConfig : String? = null

    /**
     * Remote config data
     */
    private var remoteConfigData = hashMapOf<String,SdkRemoteConfigDto>()

    /**
     * Reads all remote config values, stores the ones whose key is not in [RemoteConfigKeys]
     * in [remoteConfigData] and updates the cached ads configs
     */
    suspend fun getAllRemoteConfig(context: Context) {
        try {
            // Read before the throttle check, so this value is refreshed even on calls that return
            // early.
            updateAppConfig = remoteConfig?.getString("update_app_config").orEmpty()
        } catch (e: Throwable) {
        }

        // lastConfigFetchTime starts at 0, so the first call always proceeds. A call at 125_000 ms
        // after one at 100_000 ms sees 25_000 < 30_000 and returns.
        if (System.currentTimeMillis() - lastConfigFetchTime < 30 * 1000L) {
            return
        }
        // Stamped before any step runs, so a load that fails partway still blocks retries for 30
        // seconds.
        lastConfigFetchTime = System.currentTimeMillis()

        var openAdsConfigData = ""
        try {
            val adsCommonCache: OpenAdsDetails? = commonAdsRepository?.loadOpenAds()
            openAdsConfigData = remoteConfig?.getString("open_ads_config").orEmpty()
            var adsCommon: OpenAdsDetails? =
                try {
                    SDKDataHolder.instance.getObject(
                        openAdsConfigData,
                        OpenAdsDetails::class.java
                    )
                } catch (e: Throwable) {
                    null
                }
            // The remote-config timestamp is saved only when the remote open-ads JSON parsed.
            // Falling back to the cache leaves it unchanged.
            if (adsCommon == null) {
                adsCommon = adsCommonCache
            } else {
                val sharePre = AdsPreferences.instance
                    ?: AdsPreferences().also { AdsPreferences.instance = it }
                sharePre.putString("last_time_get_remote_config_pf", UtilsAds.getUTCTime())
            }

            try {
                adsCommon?.let {
                    commonAdsRepository?.saveOpenAds(it)
                }
            } catch (e: Throwable) {
            }

            hasCacheData = true
            AdLogger.logDebug("CoreController_ getAllRemoteConfig initActionFirstAds insertOpen")
        } catch (e: Throwable) {
        }

        try {
            remoteConfig?.all?.forEach {
                // Keys listed in RemoteConfigKeys are skipped. The map is never cleared, so a key
                // that disappears remotely keeps its last value.
                if (!RemoteConfigKeys.instance.allKeys().contains(it.key)) {
                    remoteConfigData[it.key] = SdkRemoteConfigDto(it.value)
                }
            }
        } catch (e: Throwable) {
        }

        try {
            val json = Gson().toJson(remoteConfigData)
            val sharePre = AdsPreferences.instance
                ?: AdsPreferences().also { AdsPreferences.instance = it }
            sharePre.putString("RemoteConfigData", json)
        } catch (e: Throwable) {
        }

        try {
            val remoteConfigValue =
                remoteConfig?.getBoolean("disable_show_first_ads") ?: false
            val sharePre = AdsPreferences.instance
                ?: AdsPreferences().also { AdsPreferences.instance = it }
            sharePre.putBoolean("ADS_KEY_DISABLE_SHOW_FIRST_ADS", remoteConfigValue)
        } catch (e: Throwable) {
        }

        try {
            // Unlike the open-ads step, a parse exception here clears otherAdsDto when there is no
            // cached copy.
            val adsOthersCache: OtherAdsDto? = commonAdsRepository?.loadOtherAds()
            val adsOthers: OtherAdsDto? =
                remoteConfig?.getString("other_ads_config").orEmpty()
                    .let {
                        // A parse error keeps the cached value; an empty result also falls back to the current one
                        try {
                            SDKDataHolder.instance.getObject(
                                it,
                                OtherAdsDto::class.java
                            ) ?: adsOthersCache ?: otherAdsDto
                        } catch (e: Exception) {
                            adsOthersCache
                        }
                    }
            otherAdsDto = adsOthers
            adsOthers?.let {
                commonAdsRepository?.saveOtherAds(it)
            }
        } catch (e: Throwable) {
        }

        try {
            // The elvis covers only a null remoteConfig. A missing key reads as an empty string,
            // which the blank check maps to OPEN_AD.
            var adsType = remoteConfig?.getString("first_ads_type")
                ?: FirstAdsType.OPEN_AD.value
            if (adsType.isBlank())
                adsType = FirstAdsType.OPEN_AD.value
            firstAdsType = adsType
            val sharePre = AdsPreferences.instance
                ?: AdsPreferences().also { AdsPreferences.instance = it }
            sharePre.putString("FIRST_ADS_TYPE", adsType)
        } catch (e: Throwable) {
        }

        try {
            // 500 applies only when remoteConfig is null. A missing key reads as Firebase's static
            // default of 0, and that 0 is stored.
            blockTimeShowFullAds = remoteConfig?.getLong("block_time_show_full_ads")
                ?: 500L
            // Written to the KEY_APP preferences file, not through AdsPreferences like the other
            // values.
            context.getSharedPreferences("KEY_APP", Context.MODE_PRIVATE).edit()
                .apply {
                    putLong("BLOCK_TIME_FILL_ADS", blockTimeShowFullAds)
                    apply()
                }
        } catch (e: Throwable) {
        }

        var fullAdsConfigData = ""
        var fullAds: FullAdsDto? = null
        try {
            val adsFullCache: FullAdsDto? = commonAdsRepository?.loadFullCache()
            fullAdsConfigData = remoteConfig?.getString("full_ads_config").orEmpty()
            val rewardedFullAdsData =
                fullAdsConfigData
                    .let {
                        try {
                            SDKDataHolder.instance.getObject(it, FullAdsDto::class.java)
                        } catch (e: Exception) {
                            null
                        }
                    } ?: adsFullCache
            fullAds = rewardedFullAdsData
            rewardedFullAdsData?.let {
                commonAdsRepository?.saveFullAds(it)
            }
            fullAdsDto = fullAds
            // Runs after fullAdsDto is assigned, on every successful pass, even when no full-ads
            // config exists.
            getInterAdsController()?.setFullAdsDto(getFullAds())
        } catch (e: Throwable) {
        }

        // Loaded before the floor steps so it can serve as the fallback for inter_floor_config
        // below.
        val interCache: InterFloorAdsDto? = commonAdsRepository?.loadInterCache()

        try {
            val rewardedCacheFullAdsData = commonAdsRepository?.rewardedAdsDB()
            val rewardedFullAdsData = remoteConfig?.getString("default_open_ads").orEmpty()
                .let {
                    try {
                        SDKDataHolder.instance.getObject(
                            it,
                            object :
                                TypeToken<ArrayList<com.meltato.android.sdk.model.dto.FirstAdsDto>>() {}.type
                        ) as ArrayList<com.meltato.android.sdk.model.dto.FirstAdsDto?>?
                    } catch (e: Exception) {
                        null
                    } ?: rewardedCacheFullAdsData ?: arrayListOf()
                }
            // An empty list is never saved, so an empty or unreadable config cannot wipe the
            // stored list. The cached list is saved back unchanged.
            if (rewardedFullAdsData.isNotEmpty()) {
                commonAdsRepository?.saveAdsList(rewardedFullAdsData)
            }
        } catch (e: Throwable) {
        }

        try {
            val otherAdsCacheFullAdsData = commonAdsRepository?.otherAdsDB()
            val otherAdsFullAdsData =
                remoteConfig?.getString("rewarded_ads_config").orEmpty()
                    .let {
                        try {
                            SDKDataHolder.instance.getObject(
                                it,
                                object :
                                    TypeToken<ArrayList<com.meltato.android.sdk.model.dto.FirstAdsDto>>() {}.type
                            ) as ArrayList<com.meltato.android.sdk.model.dto.FirstAdsDto?>?
                        } catch (e: Exception) {
                            null
                        } ?: otherAdsCacheFullAdsData ?: arrayListOf()
                    }

            if (otherAdsFullAdsData.isNotEmpty()) {
                commonAdsRepository?.saveOtherAdsList(otherAdsFullAdsData)
            }
        } catch (e: Throwable) {
        }


        try {
            val userListCacheFullAdsData = commonAdsRepository?.sdkMediationList()
            val userListFullAdsData =
                remoteConfig?.getString("purchase_user_ignore").orEmpty()
                    .let {
                        try {
                            // Parsed with Gson directly rather than through SDKDataHolder like the
                            // other lists.
                            Gson().fromJson(it, object :
                                TypeToken<ArrayList<com.meltato.android.sdk.model.dto.SdkMediationDto>>() {}.type)  as ArrayList<com.meltato.android.sdk.model.dto.SdkMediationDto?>?
                        } catch (e: Exception) {
                            null
                        } ?: userListCacheFullAdsData ?: arrayListOf()
                    }

            if (userListFullAdsData.isNotEmpty()) {
                commonAdsRepository?.saveSdkMediationList(userListFullAdsData)
            }
        } catch (e: Throwable) {
        }


        var bannerAdsConfigData = ""
        try {
            val bannerCacheFullAdsData = commonAdsRepository?.bannerAdsDB()
            bannerAdsConfigData = remoteConfig?.getString("banner_ads_config").orEmpty()
            val bannerFullAdsData =
                bannerAdsConfigData
                    .let {
                        try {
                            SDKDataHolder.instance.getObject(
                                it,
                                object :
                                    TypeToken<ArrayList<com.meltato.android.sdk.model.dto.FirstAdsDto>>() {}.type
                            ) as ArrayList<com.meltato.android.sdk.model.dto.FirstAdsDto?>?
                        } catch (e: Exception) {
                            null
                        } ?: bannerCacheFullAdsData ?: arrayListOf()
                    }

            if (bannerFullAdsData.isNotEmpty()) {
                commonAdsRepository?.saveBannerAdsList(bannerFullAdsData)
            }
        } catch (e: Throwable) {
        }


        try {
            val data = remoteConfig?.getString("backup_full_ads_config").orEmpty()
            val backUpAdsData = data
                .let {
                    try {
                        SDKDataHolder.instance.getObject(it, BackUpAdsDto::class.java)
                    } catch (e: Exception) {
                        null
                    }
                }
            // Accepted only when both idAds and adsName are non-blank. Otherwise the previous
            // backUpFullAdsDto and stored JSON are kept.
            if (backUpAdsData != null && (backUpAdsData.idAds?.isNotBlank() == true && backUpAdsData.adsName?.isNotBlank() == true)) {
                backUpFullAdsDto = backUpAdsData
                val sharePre = AdsPreferences.instance
                    ?: AdsPreferences().also { AdsPreferences.instance = it }
                // The raw remote JSON is stored, not a re-serialized copy of the parsed object.
                sharePre.putString("BACKUP_FULL_ADS_DTO", data)
            }
        } catch (e: Throwable) {
        }


        try {
            val disable_premium = remoteConfig?.getBoolean("disable_premium")
            val sharePre = AdsPreferences.instance
                ?: AdsPreferences().also { AdsPreferences.instance = it }
            sharePre.putBoolean("ADS_KEY_DISABLE_PREMIUM", disable_premium ?: false)
        } catch (e: Throwable) {
        }

        try {
            val otherConfigDataStr = remoteConfig?.getString("other_config_data").orEmpty()
            // Parsed as a plain map, so Gson turns JSON numbers into Double values. For example, 5
            // becomes 5.0.
            otherConfigData = Gson().fromJson<HashMap<String, Any>>(otherConfigDataStr, HashMap::class.java)
            val sharePre = AdsPreferences.instance
                ?: AdsPreferences().also { AdsPreferences.instance = it }
            sharePre.putString("KEY_OTHER_CONFIG_DATA", otherConfigDataStr)
        } catch (e: Throwable) {
        }

        try {
            val bannerCacheFloorAdsData = commonAdsRepository?.bannerFloorAdsDB()
            val bannerFloorAdsData =
                remoteConfig?.getString("widget_floor_config").orEmpty()
                    .let {
                        try {
                            SDKDataHolder.instance.getObject(
                                it,
                                BannerFloorAdsDto::class.java
                            )
                        } catch (e: Throwable) {
                            null
                        } ?: bannerCacheFloorAdsData
                    }

            if (bannerFloorAdsData != null) {
                commonAdsRepository?.saveBannerFloorAds(bannerFloorAdsData)
            }
        } catch (e: Throwable) {
        }

        try {
            val interFloorAdsData =
                remoteConfig?.getString("inter_floor_config").orEmpty()
                    .let {
                        try {
                            SDKDataHolder.instance.getObject(
                                it,
                                InterFloorAdsDto::class.java
                            )
                        } catch (e: Throwable) {
                            null
                        }
                    } ?: interCache

            if (interFloorAdsData != null) {
                commonAdsRepository?.saveInterFloorAds(interFloorAdsData)
            }
        } catch (e: Throwable) {
        }

        // Launched before the remaining steps, so the listener is not guaranteed to see the cache,
        // priority or mediation values written below.
        coroutineScope.launch(Dispatchers.Main) {
            InvokeDataInitListener(this@AdMobController)
        }

        try {
            val data = remoteConfig?.getString("cache_config").orEmpty()
            // The cache is stored only when every ads config is present
            if (bannerAdsConfigData.isNotBlank() && fullAdsConfigData.isNotBlank()
                && openAdsConfigData.isNotBlank() && data.isNotBlank()
            ) {
                val sharePre = AdsPreferences.instance
                    ?: AdsPreferences().also { AdsPreferences.instance = it }
                sharePre.putString("CACHE_ADS_DTO", data)
                // Stored in seconds, not milliseconds. For example, 1_700_000_000_000 ms becomes
                // 1_700_000_000.
                val newTime = System.currentTimeMillis() / 1000
                val timePre = AdsPreferences.instance
                    ?: AdsPreferences().also { AdsPreferences.instance = it }
                timePre.preferences?.edit()
                    ?.putLong("CACHE_ADS_TIME", newTime)
                    ?.apply()
            }
        } catch (e: Throwable) {
        }

        try {

            // A missing or blank key stores "inter_mediation".
            val defaultPriority =
                remoteConfig?.getString("default_inter_priority").orEmpty().ifBlank {
                    "inter_mediation"
                }
            val sharePre = AdsPreferences.instance
                ?: AdsPreferences().also { AdsPreferences.instance = it }
            sharePre.putString("default_inter_priority", defaultPriority)

        } catch (e: Throwable) {
        }

        try {
            val mediationFloorAdsData =
                remoteConfig?.getString("mediation_config").orEmpty().ifBlank {
                    "inter_mediation"
                }
                    .let { SDKDataHolder.instance.getObject(it, SdkMediationDto::class.java) }
            if (mediationFloorAdsData != null) {
                commonAdsRepository?.saveSdkMediation(mediationFloorAdsData)
            }

        } catch (e: Throwable) {
        }

        AdLogger.logDebug("CoreController_ getAllRemoteConfig : ${fullAds != null}")
        // Runs last so that every read above uses the fetched values. A later call without a new
        // fetch reads only empty, false and 0 defaults, so the cached fallbacks take over.
        remoteConfig?.reset()
    }
}
