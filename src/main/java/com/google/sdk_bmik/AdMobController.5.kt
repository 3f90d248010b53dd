package com.google.sdk_bmik

import android.content.Context
import android.os.CountDownTimer
import com.meltato.android.sdk.SDKBaseApplication
import com.meltato.android.sdk.listener.CommonAdsListener
import com.meltato.android.sdk.model.dto.BackUpAdsDto
import com.meltato.android.sdk.model.dto.CacheDto
import com.meltato.android.sdk.model.dto.SDKErrorCode
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

abstract class AdMobController {

    /**
     * Fires the failure callback only while no ad is showing, then drops the listener so it is
     * notified at most once.
     */
    fun notifyAdsShowFailed() {
        if (isAdsShowing) {
            return
        }
        adsListener?.onAdsShowFail(SDKErrorCode.NOT_VALID_ADS_TO_SHOW.code)
        adsListener = null
    }

    fun isOtherAdsShowing(): Boolean {
        var containAdsActivity = false
        val name = SDKBaseApplication.instance.mCurrentActivity?.get()?.javaClass?.name
        logDebug("CoreController_ OtherAdsShowing,containAdsActivity name=$name")
        // An unknown activity, or checking switched off, counts as no other ad showing.
        if (name.isNullOrBlank() || !checkAdsActivity) return false
        for (item in containAdActivities) {
            // Case-insensitive substring match, so an entry only needs to be part of the activity
            // class name.
            if (name.contains(item, true)) {
                containAdsActivity = true
                break
            }
        }
        return containAdsActivity
    }

    suspend fun applyConfig(context: Context, configJson: JSONObject?) {
        // A null config falls back to the default one, loaded off the main thread.
        val config = configJson ?: withContext(Dispatchers.IO) { loadDefaultConfig(context) }
        withContext(Dispatchers.Default) {
            applyDefaultOpenAds(config)
        }
    }

    fun checkUpdateCache(activity: Context, useRunRealTime: Boolean) {
        // Skip when a refresh was started less than a minute ago
        val diff = System.currentTimeMillis() - blockTime
        if (diff < 1 * 60 * 1000L) {
            return
        }
        var forgeUpdate = false
        try {
            val cacheStore = AdsCacheStore.instance
            val cacheString = cacheStore.getCachedAdsDto()
            if (cacheString.isNotBlank()) {
                val cacheDto = Gson().fromJson(cacheString, CacheDto::class.java)
                val lastTimeCache = cacheStore.getCacheTime()
                // Compared in seconds: cached at 1000 and now 1031 gives 31 > 30, so a refresh is
                // forced.
                val currentTimeSeconds = System.currentTimeMillis() / 1000
                // Force a refresh when the cache requests it and is older than 30 seconds
                forgeUpdate =
                    cacheDto.forgeUpdate && currentTimeSeconds - lastTimeCache > 30L
                if (forgeUpdate) {
                    cacheStore.setCacheTime(-1)
                    if (useRunRealTime) {
                        dataHasCache = false
                        remoteConfig?.reset()
                        // Set before fetching so calls within the next 60,000 ms return early.
                        blockTime = System.currentTimeMillis()
                        remoteConfig?.fetchAndActivate()?.addOnCompleteListener {
                            if (it.isSuccessful) {
                                // Init runs on the main thread, and only after a successful fetch.
                                coroutineScope.launch(Dispatchers.Main) {
                                    launchAdsInit(activity)
                                }
                            }
                        }
                    }
                }
            }
            logDebug("CoreController_ RemoteConfig checkUpdateCache,forgeUpdate=$forgeUpdate")
        }catch (e: Exception) {
            logDebug("CoreController_ RemoteConfig checkUpdateCache, error:${e.message}")
        }

    }

    var countDownTimer: CountDownTimer? = null
    var adsListener: CommonAdsListener? = null
    var remoteConfig: FirebaseRemoteConfig? = null
    var blockTime: Long = 0
    var sumRevenue: Float = 0f
    var dataHasCache: Boolean = false
    /**
     * SupervisorJob keeps one failed launch from cancelling the others.
     */
    val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob())
    var lastAdsTime = 0L
    var backUpAds: BackUpAdsDto? = null
    var containAdActivities = arrayListOf<String>()
    var checkAdsActivity: Boolean=false
}
