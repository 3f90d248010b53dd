package com.google.sdk_bmik

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.meltato.android.sdk.SDKBaseApplication
import com.meltato.android.sdk.model.dto.ActionAdsName
import com.meltato.android.sdk.model.dto.ActionWithAds
import com.meltato.android.sdk.model.dto.AdsName
import com.meltato.android.sdk.model.dto.AdsPlatformFormatName
import com.meltato.android.sdk.model.dto.AdsPlatformName
import com.meltato.android.sdk.model.dto.AdsScriptName
import com.meltato.android.sdk.model.dto.BackUpAdsDto
import com.meltato.android.sdk.model.dto.OpenAdsDetails
import com.meltato.android.sdk.model.dto.StatusAdsResult
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.impressionData.ImpressionData
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// This part of the AdMobController class handles remote config fetching,
// the ad-impression tracking callback and the startup load of the first ads.
// Members used here and declared in other parts:
//   val openAdsController: OpenAdsController?
//   val commonAdsRepository: CommonAdsRepository?
@Suppress("UNCHECKED_CAST")
abstract class AdMobController(  ) {

    private var updateAppConfig: String? = null

    private var lastAdsTime: Long = 0L

    val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Default)

    var blockTime: Long = 0L

    fun fetchRemoteConfig(activity: Activity) {
        // Fall back to the application's current activity when the given one is gone
        val targetActivity = if (activity.isDestroyed || activity.isFinishing) {
            SDKBaseApplication.getInstance().mCurrentActivity?.get()
                ?.takeIf { !it.isDestroyed && !it.isFinishing }
        } else {
            activity
        }

        // With no live activity the listener gets false at once and no fetch starts.
        if (targetActivity == null) {
            dataSuccessListener?.invoke(false)
            return
        }

        // Any exception while starting the fetch is reported to the listener as false.
        runCatching {
            // Marks when this fetch began.
            blockTime = System.currentTimeMillis()
            // The complete listener is tied to the activity, so Play services drops it when that
            // activity stops.
            remoteConfig?.fetchAndActivate()?.addOnCompleteListener(targetActivity){task->
                onRemoteConfigFetched(targetActivity, task)
                }?.addOnFailureListener { e ->
                    onRemoteConfigFetchError(e)
                }
        }.onFailure {
            dataSuccessListener?.invoke(false)
        }
    }

    private var dataFromRemote: Boolean = false

    suspend fun initActionFirstAds2(activity: Activity) {
        // These holders are shared with LastFetchTimeCheck, so a value it writes on a retry is
        // read back when choosing the load path below.
        val fetchTimeRef = Ref.ObjectRef<String?>()
        fetchTimeRef.element = ""
        // Any failure reading preferences is treated as having no stored fetch time.
        val lastTimeGetRemote = runCatching {
            val preferences = AdsPreferences.instance
                ?: AdsPreferences().also { AdsPreferences.instance = it }
            preferences.getString(
                "last_time_get_remote_config_pf",
                ""
            )
        }.getOrDefault("")
        fetchTimeRef.element = lastTimeGetRemote

        val dataFromCacheTemp = Ref.BooleanRef().apply {
            // The cache counts as present only when the stored fetch time is non-blank; null,
            // empty or whitespace means no cache.
            element = !lastTimeGetRemote.isNullOrBlank()
        }
        AdLogger.logDebug("CoreController_ initActionFirstAds get cache first=${dataFromCacheTemp.element}")

        var otherAds: MutableList<OpenAdsDetails>? = commonAdsRepository?.loadOtherAds()

        val lastFetchTimeCheck =
            LastFetchTimeCheck(dataFromCacheTemp, fetchTimeRef)

        // Retry up to four times while no ads are available yet
        var index = 0
        // Waits at most four times 500 ms, about two seconds, and stops as soon as loadOtherAds
        // returns a non-empty list; after the fourth try an empty or null list is passed on as it
        // is.
        while (otherAds.isNullOrEmpty() && index < 4) {
            delay(500)
            lastFetchTimeCheck.invoke()
            otherAds = commonAdsRepository?.loadOtherAds()
            index++
        }

        AdLogger.logDebug("CoreController_ initActionFirstAds start dataFromRemote=${dataFromCacheTemp.element}")
        dataFromRemote = dataFromCacheTemp.element
        // Without cached remote data, the first load runs with no open-ad details, only the other
        // ads.
        if (!dataFromRemote) {
            openAdsController?.handleLoadFirstAds(
                activity = activity,
                openAdsDetails = null,
                otherAds = otherAds,
                checkShowAds = false,
                event = "start"
            )
            return
        }

        val openAdsDetail = commonAdsRepository?.loadOpenAdsDetails()

        // If no open-ad details are stored, no first load runs on this path.
        if (openAdsDetail != null) {
            AdLogger.logDebug("initActionFirstAds loadOpenAds start")
            openAdsController?.handleLoadFirstAds(
                activity = activity,
                openAdsDetails = openAdsDetail,
                otherAds = otherAds,
                checkShowAds = false,
                event = "start"
            )
        }
    }



    var sumRevenue: Float = 0f
    var countDownTimer: CountDownTimer? = null
    var interAdsController: InterAdsController? = null

    private var dataSuccessListener: ((Boolean) -> Unit)? = null

    private var configLoaded: Boolean = false
    var remoteConfig: FirebaseRemoteConfig? = null


    var backUpAds: BackUpAdsDto? = null

    fun onCheckUpdateRemoteConfig(context: Context, task: Task<*>) {
        if (task.isSuccessful) {
            AdLogger.logDebug("CoreController_ RemoteConfig checkUpdateRemoteConfig success")
            // Reloading the cache runs on the main thread, and only after a successful update
            // check.
            coroutineScope.launch(Dispatchers.Main) {
                LoadCacheSuspend(context)
            }
        }
    }

    fun onRemoteConfigFetched(activity: Activity, task: Task<*>) {
        // The wait timer's finish step runs as soon as the fetch completes, whether it succeeded
        // or not.
        countDownTimer?.onFinish()
        if (task.isSuccessful) {
            coroutineScope.launch(Dispatchers.Main) {
                NotifyDataListenerCoroutine()
            }

            // A missing key yields an empty string, and a null remoteConfig also gives an empty
            // string.
            updateAppConfig = remoteConfig?.getString("update_app_config") ?: ""
            AdLogger.logDebug("CoreController_ RemoteConfig onFetchSuccess:onFetchConfig=$configLoaded")
            // This one-time step runs only after the first successful fetch; later successes only
            // notify the data listener.
            if (!configLoaded) {
                configLoaded = true
                coroutineScope.launch(Dispatchers.Main) {
                    RemoteConfigFetchCoroutine(activity)
                }
            }
        } else {
            dataSuccessListener?.invoke(false)
            AdLogger.logDebug("CoreController_ RemoteConfig fetch fail, ${task.exception?.message}")
        }
    }

    fun onRemoteConfigFetchError(e: Exception) {
        // A fetch error also runs the timer's finish step, as a completed fetch does.
        dataSuccessListener?.invoke(false)
        countDownTimer?.onFinish()
        AdLogger.logDebug("CoreController_ RemoteConfig fetch error: ${e.message}\n$e")
    }

    companion object {
        // Reports ironSource impression revenue to Adjust and to the SDK tracking
        fun trackIronSourceImpression(
            context: Context,
            controller: AdMobController,
            impressionData: ImpressionData?
        ) {
            // A null impression reports nothing anywhere.
            if (impressionData == null) {
                return
            }
            val adjustAdRevenue = AdjustAdRevenue("ironsource_sdk")
            // Revenue is always reported in USD.
            adjustAdRevenue.setRevenue(impressionData.revenue, "USD")
            adjustAdRevenue.setAdRevenueNetwork(impressionData.adNetwork)
            adjustAdRevenue.setAdRevenueUnit(impressionData.adUnit)
            adjustAdRevenue.setAdRevenuePlacement(impressionData.placement)
            Adjust.trackAdRevenue(adjustAdRevenue)

            // The ad unit is matched case-insensitively against banner, then interstitial; every
            // other value, including unknown units, is reported as rewarded video.
            SDKTrackingController.trackingCustomPaidAd(
                context,
                AdsPlatformName.AD_IRON,
                "Ironsource",
                impressionData.revenue.toDouble(),
                "USD",
                impressionData.adUnit,
                impressionData.adNetwork,
                if (impressionData.adUnit.contentEquals(
                        IronSource.AD_UNIT.BANNER.toString(),
                        ignoreCase = true
                    )
                )
                    AdsPlatformFormatName.BANNER
                else if (impressionData.adUnit.contentEquals(
                        IronSource.AD_UNIT.INTERSTITIAL.toString(),
                        ignoreCase = true
                    )
                )
                    AdsPlatformFormatName.INTERSTITIAL
                else
                    AdsPlatformFormatName.REWARDED_VIDEO,
                if (impressionData.adUnit.contentEquals(
                        IronSource.AD_UNIT.BANNER.toString(),
                        ignoreCase = true
                    )
                )
                    "Banner"
                else if (impressionData.adUnit.contentEquals(
                        IronSource.AD_UNIT.INTERSTITIAL.toString(),
                        ignoreCase = true
                    )
                )
                    "Interstitial"
                else "Rewarded_Video"
            )
            SDKTrackingController.measureAdRevenue(
                context,
                "ironSource",
                impressionData.instanceName,
                impressionData.adUnit,
                impressionData.adNetwork,
                impressionData.revenue
            )

            if (impressionData.adUnit.contentEquals(
                    IronSource.AD_UNIT.BANNER.toString(),
                    ignoreCase = true
                )
            ) {
                // The screen name is read from the interstitial controller even for banners and
                // falls back to "unknown" when that controller or its pair is null.
                SDKTrackingController.trackingAllAds(
                    context, ActionAdsName.BANNER,
                    StatusAdsResult.IMPRESSION,
                    controller.interAdsController?.screenPair?.second ?: "unknown",
                    ActionWithAds.SHOW_ADS,
                    AdsName.AD_IRON.value,
                    AdsScriptName.INTERSTITIAL_IRON_INAPP_NORMAL.value
                )
            } else if (impressionData.adUnit.contentEquals(
                    IronSource.AD_UNIT.INTERSTITIAL.toString(),
                    ignoreCase = true
                )
            ) {
                SDKTrackingController.trackingAllAds(
                    context, ActionAdsName.FULL,
                    StatusAdsResult.IMPRESSION,
                    controller.interAdsController?.screenPair?.second ?: "unknown",
                    ActionWithAds.SHOW_ADS,
                    AdsName.AD_IRON.value,
                    AdsScriptName.INTERSTITIAL_IRON_INAPP_NORMAL.value
                )
            } else {
                SDKTrackingController.trackingAllAds(
                    context, ActionAdsName.REWARDED,
                    StatusAdsResult.IMPRESSION,
                    controller.interAdsController?.screenPair?.second ?: "unknown",
                    ActionWithAds.SHOW_ADS,
                    AdsName.AD_IRON.value,
                    AdsScriptName.INTERSTITIAL_IRON_INAPP_NORMAL.value
                )
            }
            AdLogger.logDebug("addImpressionDataListener application call")
        }
    }

    var isInitialized: Boolean = false


}
