package com.meltato.sdk.common.sdk_ads

import android.content.Context
import com.meltato.sdk.common.sdk_ads.model.db.CommonAdsDataRepository
import com.meltato.sdk.common.sdk_ads.model.dto.AdsRewardDto
import com.meltato.sdk.common.sdk_ads.model.dto.AllBannerAdsDto
import com.meltato.sdk.common.sdk_ads.model.dto.BackUpAdsDto
import com.meltato.sdk.common.sdk_ads.model.dto.FirstAdsType
import com.meltato.sdk.common.sdk_ads.model.dto.FullAdsDto
import com.meltato.sdk.common.sdk_ads.model.dto.InfoUserBilling
import com.meltato.sdk.common.sdk_ads.model.dto.OpenAdsDetails
import com.meltato.sdk.common.sdk_ads.model.dto.OtherAdsDto
import com.meltato.sdk.common.sdk_ads.model.dto.ScreenAds
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.meltato.sdk.common.sdk_ads.utils.BaseAdsPreferences
import com.meltato.sdk.common.sdk_ads.utils.LoggerAds
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds the ad settings read from Firebase Remote Config and keeps copies in the repository and
 * preferences, so stored values stand in when a remote value is missing or unparsable.
 */
class ConfigAds {
    var mOtherFullAds: BackUpAdsDto? = null
    var firstAdsType: String? = null
    private var mOtherConfig: HashMap<*, *>? = null
    private var mFullAdDto: FullAdsDto? = null
    private var mOtherAdsDto: OtherAdsDto? = null

    private var mRemoteConfig: FirebaseRemoteConfig? = null
    private var mBlockTimeShowAds: Long = 0

    private var mRepository: CommonAdsDataRepository? = null

    private val mConfigUiScope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    //get config info from FireBase
    suspend fun getAllRemoteConfig(context: Context) {
        var openAdsDto: OpenAdsDetails? = null
        var listBanner: List<AllBannerAdsDto>? = emptyList()
        var listAdsRewarded: List<AdsRewardDto>?
        var itemAdsRevenuePurchase: List<InfoUserBilling>?
        try {
            try {
                // Failure here is ignored so the rest of the config still loads; a null config
                // stores false.
                val disableShowFirstAds = mRemoteConfig?.getBoolean("disable_show_first_ads") ?: false
                BaseAdsPreferences.getInstance()
                    .putBoolean("ADS_KEY_DISABLE_SHOW_FIRST_ADS", disableShowFirstAds)
            } catch (exp: Exception) {

            }
            TrackingManager.trackingFlowApp(context, "action_name" to "remote_config_start_get_data")

            val otherAdsRawString = mRemoteConfig?.getString("other_ads_config") ?: ""
            var firstAdsTypeValue: String =
                mRemoteConfig?.getString("first_ads_type") ?: FirstAdsType.OPEN_AD.value
            // Firebase returns an empty string for a missing key, so blank also falls back to
            // OPEN_AD.
            if (firstAdsTypeValue.isBlank()) {
                firstAdsTypeValue = FirstAdsType.OPEN_AD.value
            }
            firstAdsType = firstAdsTypeValue
            val cacheAdsString = mRemoteConfig?.getString("cache_config") ?: ""
            // The 500 default applies only when mRemoteConfig is null; Firebase returns 0 for a
            // missing long key.
            mBlockTimeShowAds = mRemoteConfig?.getLong("block_time_show_full_ads") ?: 500L
            if (cacheAdsString.isNotBlank()) {
                BaseAdsPreferences.getInstance().putString(
                    "CACHE_ADS_DTO",
                    cacheAdsString
                )
            }
            // Stored values are read before parsing so each remote value can fall back to them.
            var fullAdDto: FullAdsDto? = getMRepository()?.getFullDto()
            val openAdsDtoFromDb: OpenAdsDetails? = getMRepository()?.getOpenAdsDto()
            listBanner = getMRepository()?.getAllBanner()
            listAdsRewarded = getMRepository()?.getAllRewarded()
            itemAdsRevenuePurchase = getMRepository()?.getAllUserBilling()
            var otherAdsDto: OtherAdsDto? = getMRepository()?.getOtherDto()

            val fullAdStr = mRemoteConfig?.getString("full_ads_config") ?: ""
            val openAdsStr = mRemoteConfig?.getString("open_ads_config") ?: ""
            val rewardAdsStr = mRemoteConfig?.getString("rewarded_ads_config") ?: ""
            val inAppUserIgnore = mRemoteConfig?.getString("purchase_user_ignore") ?: ""
            val bannerStr = mRemoteConfig?.getString("banner_ads_config") ?: ""
            val backupFullAdOther = mRemoteConfig?.getString("backup_full_ads_config") ?: ""
            val disablePremium = mRemoteConfig?.getBoolean("disable_premium") ?: false
            val otherConfigDataStr = mRemoteConfig?.getString("other_config_data") ?: ""

            var backupFullAdOtherDto: BackUpAdsDto? = null
            try {
                backupFullAdOtherDto = Gson().fromJson(backupFullAdOther, BackUpAdsDto::class.java)
            } catch (exp: Exception) {
            }
            try {
                // An empty string makes Gson return null, and assigning that to this non-null type
                // throws, so the catch leaves mOtherConfig and the stored copy unchanged.
                val otherConfig: HashMap<*, *> = Gson().fromJson(otherConfigDataStr, HashMap::class.java)
                mOtherConfig = otherConfig
                BaseAdsPreferences.getInstance()
                    .putString("KEY_OTHER_CONFIG_DATA", otherConfigDataStr)

            } catch (e: Throwable) {
            }
            // The backup ad is kept only when both idAds and adsName are filled; otherwise the
            // previous mOtherFullAds and stored string remain.
            if (backupFullAdOtherDto != null && backupFullAdOtherDto.idAds.isNotBlank() && backupFullAdOtherDto.adsName.isNotBlank()) {
                mOtherFullAds = backupFullAdOtherDto
                BaseAdsPreferences.getInstance().putString(
                    "BACKUP_FULL_ADS_DTO",
                    backupFullAdOther
                )
            }
            BaseAdsPreferences.getInstance()
                .putBoolean("ADS_KEY_DISABLE_PREMIUM", disablePremium)

            try {
                // Gson yields null for an empty string; both that and a parse failure keep the
                // repository value.
                fullAdDto = Gson().fromJson(fullAdStr, FullAdsDto::class.java) ?: fullAdDto
            } catch (exp: Exception) {
            }
            openAdsDto = try {
                Gson().fromJson(openAdsStr, OpenAdsDetails::class.java) ?: openAdsDtoFromDb
            } catch (exp: Exception) {
                openAdsDtoFromDb
            }
            val listAdsRewardedRes: ArrayList<AdsRewardDto>? = try {
                Gson().fromJson(
                    rewardAdsStr, object : TypeToken<ArrayList<AdsRewardDto>>() {}.type
                )
            } catch (exp: Exception) {
                null
            }
            // Remote list first, then the stored list, then empty, so the list is never null when
            // checked below.
            listAdsRewarded = listAdsRewardedRes ?: listAdsRewarded ?: ArrayList()
            val listBannerRes: ArrayList<AllBannerAdsDto>? = try {
                Gson().fromJson(
                    bannerStr, object : TypeToken<ArrayList<AllBannerAdsDto>>() {}.type
                )
            } catch (exp: Exception) {
                LoggerAds.d("cccccc,${exp.message}")
                null
            }
            listBanner = listBannerRes ?: listBanner ?: ArrayList()
            val listUserIgnoreIAP: ArrayList<InfoUserBilling>? = try {
                Gson().fromJson(
                    inAppUserIgnore,
                    object : TypeToken<ArrayList<InfoUserBilling>>() {}.type
                )
            } catch (exp: Exception) {
                null
            }
            itemAdsRevenuePurchase = listUserIgnoreIAP ?: itemAdsRevenuePurchase ?: ArrayList()

            otherAdsDto = try {
                // Remote value first, then stored, then the one kept from the previous call; a
                // parse failure falls back to the stored value only.
                Gson().fromJson(otherAdsRawString, OtherAdsDto::class.java) ?: otherAdsDto ?: mOtherAdsDto
            } catch (exp: Exception) {
                otherAdsDto
            }
            // Fields change only if everything above succeeded; an exception keeps the previous
            // values.
            mFullAdDto = fullAdDto
            mOtherAdsDto = otherAdsDto
            mConfigUiScope.launch(Dispatchers.Main) {
            }
            openAdsDtoFromDb?.itemAds?.find { it.screenName == ScreenAds.IN_APP.value }
            LoggerAds.d("ConfigAds_ getAllRemoteConfig : ${fullAdDto != null}")
            BaseAdsPreferences.getInstance()
                .putString("FIRST_ADS_TYPE", firstAdsTypeValue)
            fullAdDto?.let { getMRepository()?.insertFull(it) }
            openAdsDto?.let { getMRepository()?.insertOpen(it) }
            // Empty lists are not written, so stored rows stay.
            if (listBanner.isNotEmpty()) {
                getMRepository()?.insertAllBanner(listBanner)
            }
            // The block time is also copied into the "KEY_APP" shared preferences.
            val spInterTime = context.getSharedPreferences("KEY_APP", Context.MODE_PRIVATE)
            spInterTime.edit()
                .putLong("BLOCK_TIME_FILL_ADS", mBlockTimeShowAds)
                .apply()
            if (listAdsRewarded.isNotEmpty()) {
                getMRepository()?.insertAllRewarded(listAdsRewarded)
            }
            if (itemAdsRevenuePurchase.isNotEmpty()) {
                getMRepository()?.insertAllUserBilling(itemAdsRevenuePurchase)
            }
            otherAdsDto?.let { getMRepository()?.insertOther(it) }
            // If any of the banner, full or open strings is blank, the remote config instance is
            // reset.
            if (bannerStr.isNotBlank() && (fullAdStr.isNotBlank() && openAdsStr.isNotBlank())) {

            } else {
                mRemoteConfig?.reset()
            }
            checkForgeUpdateCache()
            TrackingManager.trackingFlowApp(context, "action_name" to "remote_config_success_get_data")
        } catch (e: Exception) {
            TrackingManager.trackingFlowApp(context, "action_name" to "remote_config_exception_get_data")
            LoggerAds.e("ConfigAds_ getAllRemoteConfig:Exception: ${e.stackTraceToString()}")
        }

        if (mFullAdDto == null && openAdsDto == null && listBanner.isNullOrEmpty()) {

        } else {

        }
    }

    companion object
}
