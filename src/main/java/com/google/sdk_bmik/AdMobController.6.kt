package com.google.sdk_bmik

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import com.meltato.android.sdk.core.SDKDataHolder
import com.meltato.android.sdk.model.dto.BackUpAdsDto
import com.meltato.android.sdk.model.dto.BannerFloorAdsDto
import com.meltato.android.sdk.model.dto.FirstAdsType
import com.meltato.android.sdk.model.dto.FullAdsDto
import com.meltato.android.sdk.model.dto.InterFloorAdsDto
import com.meltato.android.sdk.model.dto.OpenAdsDetails
import com.meltato.android.sdk.model.dto.OtherAdsDto
import com.meltato.android.sdk.model.dto.ScreenAds
import com.meltato.android.sdk.model.dto.SdkMediationDto
import com.meltato.android.sdk.model.dto.SdkRemoteConfigDto
import com.meltato.android.sdk.utils.UtilsAds
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Base for ad controllers: holds the current ad configs and applies Firebase Remote Config updates
 * to them, to preferences and to the ad repository.
 */
abstract class AdMobController {
    var fullAdsDto: FullAdsDto? = null
    var otherAdsDto: OtherAdsDto? = null
    var remoteConfig: FirebaseRemoteConfig? = null
    var otherConfigData = HashMap<String, Any>()
    var blockTime: Long = 0L
    var sumRevenue: Float = 0f
    var isInitialized = false
    var enableDebugMode = false
    var backUpAds: BackUpAdsDto? = null
    var backUpFullAdsDto: BackUpAdsDto? = null
    var firstAdsType: String? = null
    var countDownTimer: CountDownTimer? = null
    var blockTimeShowFullAds: Long = 0L
    var lastAdsTime: Long = 0L
    var remoteConfigData = HashMap<String, SdkRemoteConfigDto>()

    fun saveAdsList() {}

    abstract fun loadRewardedAds(activity: Activity, adsId: String?)

    abstract fun loadInterstitialAds(
        activity: Activity,
        adsId: String?,
        screenAds: ScreenAds?,
        handler: String?,
        isOnScreen: Boolean,
        forceLoadAds: Boolean
    )

    // Returns the shared preferences singleton, creating it on first use.
    private fun getAdsPreferences(): AdsPreferences {
        var preferences = AdsPreferences.instance
        if (preferences == null) {
            preferences = AdsPreferences()
            AdsPreferences.instance = preferences
        }
        return preferences
    }

    /**
     * Only keys listed in configUpdate.updatedKeys are reapplied. Each key has its own try block,
     * so one malformed value never stops the keys after it.
     */
    suspend fun onUpdateRemoteConfig(context: Context, configUpdate: ConfigUpdate?){
        // A null update returns before anything is stored or logged.
        if (configUpdate == null) return
        remoteConfig?.all?.entries?.forEach {
            try {
                // Copies only updated keys outside RemoteConfigKeys. The map is never cleared, so
                // entries from earlier updates stay.
                if(!RemoteConfigKeys.getKeys().contains(it.key) && configUpdate.updatedKeys.contains(it.key)){
                    remoteConfigData[it.key] = SdkRemoteConfigDto(it.value)
                }
            } catch (e: Throwable){}
        }
        try {
            // The whole map is serialized, so the stored JSON also keeps keys from earlier
            // updates.
            val jsonConfigData =  Gson().toJson(remoteConfigData)
            getAdsPreferences().putString("RemoteConfigData", jsonConfigData)
        } catch (e: Throwable){}

        try {
            if(configUpdate.updatedKeys.contains("disable_show_first_ads")){
                val isDisableFirstAds = remoteConfig?.getBoolean("disable_show_first_ads") ?: false
                getAdsPreferences().putBoolean("ADS_KEY_DISABLE_SHOW_FIRST_ADS", isDisableFirstAds)
            }
        } catch (e: Throwable){}

        try {
            if(configUpdate.updatedKeys.contains("other_ads_config")){
                val otherAdsConfig = remoteConfig?.getString("other_ads_config") ?: ""
                this.otherAdsDto = SDKDataHolder
                    .getObject(otherAdsConfig, OtherAdsDto::class.java) as? OtherAdsDto
                this.otherAdsDto?.let {
                    getCommonAdsRepository()?.saveOtherAds(it)
                }
            }
        } catch (e: Throwable){}

        try {
            if(configUpdate.updatedKeys.contains("first_ads_type")){
                var firstAdsType =
                    remoteConfig?.getString("first_ads_type") ?: FirstAdsType.OPEN_AD.value
                // A blank value, including an empty string, falls back to OPEN_AD.
                if(firstAdsType.isBlank()){
                    firstAdsType = FirstAdsType.OPEN_AD.value
                }
                this.firstAdsType = firstAdsType
                getAdsPreferences().putString("FIRST_ADS_TYPE", firstAdsType)
            }
        } catch (e: Throwable){}

        try {
            if(configUpdate.updatedKeys.contains("block_time_show_full_ads")){
                // 500 applies only when remoteConfig is null. Otherwise the library value is used
                // as is.
                val blockTimeShowFullAds = remoteConfig?.getLong("block_time_show_full_ads") ?: 500L
                this.blockTimeShowFullAds = blockTimeShowFullAds
                // This value goes to the "KEY_APP" preferences under BLOCK_TIME_FILL_ADS, not to
                // AdsPreferences.
                val pre = context.getSharedPreferences("KEY_APP", Context.MODE_PRIVATE)
                val editor = pre.edit()
                editor.putLong("BLOCK_TIME_FILL_ADS", blockTimeShowFullAds)
                editor.apply()
            }
        } catch (e: Throwable){}

        try {
            if(configUpdate.updatedKeys.contains("full_ads_config")){
                val fullAdsConfig = remoteConfig?.getString("full_ads_config") ?: ""
                this.fullAdsDto = SDKDataHolder
                    .getObject(fullAdsConfig, FullAdsDto::class.java) as? FullAdsDto
                this.fullAdsDto?.let {
                    getCommonAdsRepository()?.saveFullAds(it)
                }
                // Runs even when parsing gave null, so the interstitial controller always gets
                // whatever getFullAds() returns after the save.
                getInterAdsController()?.setFullAdsDto(getFullAds())
            }
        } catch (e: Throwable){}

        try {
            if(configUpdate.updatedKeys.contains("open_ads_config")){
                val openAdsConfig = remoteConfig?.getString("open_ads_config") ?: ""
                (SDKDataHolder
                    .getObject(openAdsConfig, OpenAdsDetails::class.java) as OpenAdsDetails?)?.let {
                        try {
                            getCommonAdsRepository()?.saveOpenAds(it)
                            // The timestamp is written only after saveOpenAds returns without
                            // throwing.
                            val currentTime = UtilsAds.getUTCTime()
                            getAdsPreferences().putString("last_time_get_remote_config_pf", currentTime)
                        } catch (e: Throwable) {
                        }
                    }
            }
        } catch (e: Throwable){}
        try {
            if(configUpdate.updatedKeys.contains("default_open_ads")){
                val defaultOpenAdsConfig = remoteConfig?.getString("default_open_ads") ?: ""
                // A failed cast gives an empty list. An empty list skips the save, so the
                // previously saved list is kept.
                val listDefaultOpenAds = SDKDataHolder.getObject(defaultOpenAdsConfig, object : TypeToken<ArrayList<OpenDefaultDto>>() {}.type) as? ArrayList<OpenDefaultDto>?: ArrayList()
                if(listDefaultOpenAds.isNotEmpty()){
                    getCommonAdsRepository()?.saveInterFloorAdsList(listDefaultOpenAds)
                }
            }
        } catch (_: Throwable) {
        }

        try {
            if(configUpdate.updatedKeys.contains("rewarded_ads_config")){
                val rewardedAdsConfig = remoteConfig?.getString("rewarded_ads_config") ?: ""
                val listRewardedAds = SDKDataHolder.getObject(rewardedAdsConfig, object : TypeToken<ArrayList<RewardedDto>>() {}.type) as? ArrayList<RewardedDto>?: ArrayList()
                if(listRewardedAds.isNotEmpty()){
                    getCommonAdsRepository()?.saveOtherAdsList(listRewardedAds)
                }
            }
        } catch (_: Throwable) {
        }

        try {
            if(configUpdate.updatedKeys.contains("purchase_user_ignore")){
                val sdkMediationListConfig = remoteConfig?.getString("purchase_user_ignore") ?: ""
                // Parsed with Gson directly. An empty string yields null, which becomes an empty
                // list, and nothing is saved.
                val listSdkMediationList = Gson().fromJson(sdkMediationListConfig,
                    object : TypeToken<ArrayList<UserDto>>() {}.type) as? ArrayList<UserDto>?: ArrayList()
                if(listSdkMediationList.isNotEmpty()){
                    getCommonAdsRepository()?.saveSdkMediationList(listSdkMediationList)
                }
            }
        } catch (_: Throwable) {
        }

        try {
            if(configUpdate.updatedKeys.contains("banner_ads_config")){
                val bannerAdsConfig = remoteConfig?.getString("banner_ads_config") ?: ""
                val listBannerAds = SDKDataHolder.getObject(bannerAdsConfig, object : TypeToken<ArrayList<BannerAdsDto>>() {}.type) as? ArrayList<BannerAdsDto>?: ArrayList()
                if(listBannerAds.isNotEmpty()){
                    getCommonAdsRepository()?.saveAdsList(listBannerAds)
                }
            }
        } catch (_: Throwable) {
        }

        try {
            if(configUpdate.updatedKeys.contains("backup_full_ads_config")){
                val backupFullAdsConfig = remoteConfig?.getString("backup_full_ads_config") ?: ""
                (SDKDataHolder
                    .getObject(backupFullAdsConfig, BackUpAdsDto::class.java) as BackUpAdsDto?)?.let {
                    // Both idAds and adsName must be non-blank. The raw JSON string is stored, not
                    // the parsed object.
                    if(it.idAds.isNotBlank() && it.adsName.isNotBlank()){
                        this.backUpFullAdsDto = it
                        getAdsPreferences().putString("BACKUP_FULL_ADS_DTO", backupFullAdsConfig)
                    }
                }
            }
        } catch (_: Throwable) {
        }

        try {
            if(configUpdate.updatedKeys.contains("disable_premium")){
                val isDisablePremium = remoteConfig?.getBoolean("disable_premium") ?: false
                getAdsPreferences().putBoolean("ADS_KEY_DISABLE_PREMIUM", isDisablePremium)
            }
        } catch (_: Throwable) {
        }


        try {
            if(configUpdate.updatedKeys.contains("other_config_data")){
                val otherConfigData = remoteConfig?.getString("other_config_data") ?: ""
                // Gson returns null for an empty string, and the non-null cast then throws. The
                // field and the stored value are left unchanged in that case.
                this.otherConfigData = Gson().fromJson(otherConfigData,  HashMap::class.java) as HashMap<String, Any>
                getAdsPreferences().putString("KEY_OTHER_CONFIG_DATA", otherConfigData)
            }
        } catch (_: Throwable) {
        }

        try {
            if(configUpdate.updatedKeys.contains("widget_floor_config")){
                val widgetFloorAdsConfig = remoteConfig?.getString("widget_floor_config") ?: ""
                (SDKDataHolder
                    .getObject(widgetFloorAdsConfig, BannerFloorAdsDto::class.java) as BannerFloorAdsDto?)?.let {
                    getCommonAdsRepository()?.saveBannerFloorAds(it)
                }
            }
        } catch (_: Throwable) {
        }

        try {
            if(configUpdate.updatedKeys.contains("inter_floor_config")){
                val interFloorAdsConfig = remoteConfig?.getString("inter_floor_config") ?: ""
                (SDKDataHolder
                    .getObject(interFloorAdsConfig, InterFloorAdsDto::class.java) as InterFloorAdsDto?)?.let {
                    getCommonAdsRepository()?.saveInterFloorAds(it)
                }
            }
        } catch (_: Throwable) {
        }

        try {
            if(configUpdate.updatedKeys.contains("mediation_config")){
                // A blank or missing value becomes "inter_mediation" before it is parsed.
                var mediationConfigName = remoteConfig?.getString("mediation_config") ?: "inter_mediation"
                if(mediationConfigName.isBlank()){
                    mediationConfigName = "inter_mediation"
                }
                // A parse failure yields null here, so saveSdkMediation is skipped instead of the
                // exception ending the block.
                var sdkMediationDto = try {
                    (SDKDataHolder
                        .getObject(mediationConfigName, SdkMediationDto::class.java) as? SdkMediationDto)
                } catch (_: Throwable){
                    null
                }
                sdkMediationDto?.let {
                    getCommonAdsRepository()?.saveSdkMediation(it)
                }
            }
        } catch (_: Throwable) {
        }
        AdLogger.logDebug("CoreController_ onUpdateRemoteConfig done")
    }

    /**
     * Does nothing when no mediation config is cached.
     */
    suspend fun loadSecondTimeFirstOpenAds() {
        val sdkMediationDto = getCommonAdsRepository()?.loadSdkMediationCache()
        if(sdkMediationDto != null){
            AdLogger.logDebug("loadSecondTimeFirstOpenAds loadOpenAds start")
            // Loads with the first bid, or null when adsBid is empty.
            getOpenAdsController()?.loadInAppAds(
                sdkMediationDto.adsBid.firstOrNull(), true, "start", true
            )
        }
    }

}
