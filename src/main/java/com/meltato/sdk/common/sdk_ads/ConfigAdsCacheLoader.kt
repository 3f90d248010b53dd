/*
 * Restores ad configuration from preferences and the repository into ConfigAds, then reports
 * through hashCache whether cached ads are still usable. A parseable CacheDto is required first.
 * After that, the full and other DTOs, block time, other config and backup full ad are loaded. Any
 * exception is logged and leaves hashCache unchanged.
 */
package com.meltato.sdk.common.sdk_ads

import android.app.Activity
import android.content.Context
import com.meltato.sdk.common.sdk_ads.model.dto.BackUpAdsDto
import com.meltato.sdk.common.sdk_ads.model.dto.CacheDto
import com.meltato.sdk.common.sdk_ads.utils.BaseAdsPreferences
import com.google.gson.Gson
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun ConfigAds.loadCachedAds(activity: Activity, hashCache: Ref.BooleanRef) {
    try {
        val prefs = BaseAdsPreferences.instance
        val cacheData = prefs.getString("CACHE_ADS_DTO", "")
        val cacheDto = try { Gson().fromJson(cacheData, CacheDto::class.java) } catch (_: Exception) { null }
        
        // A missing or unparseable cache returns before any ConfigAds field or hashCache is
        // touched.
        if (cacheDto == null) return
        
        val now = System.currentTimeMillis() / 1000
        val fullAdsDtoCache = mRepository?.getFullDto()
        val listAdsOpenCache = mRepository?.getAllOpen()
        val listAdsBannerCache = mRepository?.getAllBanner()
        val timerCache = prefs.sharedPreferences?.getLong("CACHE_ADS_TIME", -1L) ?: -1L
        val otherAdsDtoCache = mRepository?.getOtherDto()
        
        val backUpFullAdsData = prefs.getString("BACKUP_FULL_ADS_DTO", "")
        
        mOtherAdsDto = otherAdsDtoCache
        
        mFullAdDto = fullAdsDtoCache
        // Runs after mFullAdDto is assigned, so the one-shot listener sees the cached value.
        mConfigUiScope.launch(Dispatchers.Main) {
            notifyDataGetSuccess()
        }
        
        mBlockTimeShowAds = activity.getSharedPreferences("KEY_APP", Context.MODE_PRIVATE)?.getLong("BLOCK_TIME_FILL_ADS", 500) ?: 500
        
        try {
            mOtherConfig = Gson().fromJson(
                prefs.getString("KEY_OTHER_CONFIG_DATA", ""), 
                HashMap::class.java
            )
        } catch (_: Throwable) {}
        
        val backupFullAdsCache = try { 
            Gson().fromJson(backUpFullAdsData, BackUpAdsDto::class.java) 
        } catch (_: Exception) { null }
        
        // A blank idAds or adsName keeps the previous mOtherFullAds.
        if (backupFullAdsCache != null && backupFullAdsCache.idAds.isNotBlank() && backupFullAdsCache.adsName.isNotBlank()) {
            mOtherFullAds = backupFullAdsCache
        }
        
        // The first run stamps the current time, but timerCache stays -1 locally, so the check
        // below compares now + 1.
        if (timerCache < 0) {
            val editTimeCache = prefs.sharedPreferences?.edit()
            editTimeCache?.putLong("CACHE_ADS_TIME", System.currentTimeMillis() / 1000)
            editTimeCache?.apply()
            hashCache.element = false
        }
        
        // All times are in seconds. For example, stamp 1000, now 1500 and cacheTime 600 give 500 <
        // 600, which is fresh. Otherwise hashCache keeps its prior value.
        if (fullAdsDtoCache != null && !listAdsOpenCache.isNullOrEmpty() && 
            !listAdsBannerCache.isNullOrEmpty() && now - timerCache < cacheDto.cacheTime
        ) {
            hashCache.element = true
        }
    } catch (e: Exception) {
        "ConfigAds_ RemoteConfig load cache: ${e.stackTraceToString()}".logAds()
    }
}
