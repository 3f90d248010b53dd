/*
 * Loads and shows app open ads through the Google Mobile Ads AppOpenAd API, reading loaded ads
 * from the inherited listeners list and choosing one to show. loadFirstAds checks the network
 * speed and the remote config and picks a strategy: a single load (loadAds), a parallel round over
 * several ids (loadAdsParallel, settled by onParallelAdLoaded), or a sequential chain
 * (loadAdsSequent and loadNextAd) run beside a default load (loadDefaultAds). Before calling
 * AppOpenAd.load, each entry point sets an inherited flag so a second request returns early while
 * one is in flight: isAdsDismissed for the main loads, isAdsShowingTimed for the default load.
 * Callers get results through AdsStateCallback and a string callback carrying a status such as
 * "vip_user", "exist_ads" or "other_ads_loading".
 */
package com.google.sdk_bmik

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.meltato.android.sdk.SDKBaseApplication
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.listener.ShowOpenAdsListener
import com.meltato.android.sdk.model.dto.ActionAdsName
import com.meltato.android.sdk.model.dto.ActionWithAds
import com.meltato.android.sdk.model.dto.AdsName
import com.meltato.android.sdk.model.dto.AdsScriptName
import com.meltato.android.sdk.model.dto.OpenAdsCheckLoadedItem
import com.meltato.android.sdk.model.dto.OpenAdsDetails
import com.meltato.android.sdk.model.dto.OpenAdsItemDetails
import com.meltato.android.sdk.model.dto.OpenAdsType
import com.meltato.android.sdk.model.dto.SDKErrorCode
import com.meltato.android.sdk.model.dto.StatusAdsResult
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.meltato.android.sdk.utils.UtilsAds
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import java.lang.ref.WeakReference
import java.util.ArrayList
import kotlin.jvm.internal.Ref

/**
 * Keeps per-instance load state on top of BaseOpenAds. The context is held weakly, so every load
 * path first checks that it is still alive and fails the listener if it is gone.
 */
class OpenAdManager(val contextRef: WeakReference<Context>) :
    BaseOpenAds(contextRef) {

    /**
     * Gate read by showAds. loadAdsParallel sets it to false for the whole parallel round, which
     * makes showAds report no ad until onParallelAdLoaded sets it back to true.
     */
    var parallelLoadAllowed: Boolean = true
    /**
     * Highest priority in the list chosen by loadFirstAds, or 0 when that list is null or empty.
     * loadAdsParallel and loadAdsSequent compute their own local value of the same name instead of
     * reading this field.
     */
    var maxPriority = 0

    /**
     * Returns true if any cached entry has an ad and passes the isWithinHours(4L, loadedTime)
     * check. With isProgress true, while isAdsLoading is set, entries with priority 0 or lower do
     * not count. Example: a single priority-0 ad loaded an hour ago gives true for showAds(false),
     * but false for showAds(true) while a bid load runs.
     */
    override fun showAds(isProgress: Boolean): Boolean {
        if (!parallelLoadAllowed) return false
        val currentListener = listeners
        return (currentListener.any {
            it.loadedAd != null && isWithinHours(4L, it.loadedTime)
                    && !(isProgress && isAdsLoading && it.priority <= 0)
        })
    }

    /**
     * Single-id load. The guards run in a fixed order: dead context, then load not allowed
     * ("vip_user"), then an ad already cached ("exist_ads"), then a blank id, then a load in
     * flight. A cached ad is therefore reported even when adsId is blank.
     */
    fun loadAds(
        adsId: String,
        isProgress: Boolean,
        trackingScreen: String,
        listener: AdsStateCallback?,
        scriptName: AdsScriptName,
        adsFrom: String,
        callbackAds: (String) -> Unit
    ) {
        val context = contextRef.get() ?: run {
            listener?.onResult(false)
            callbackAds.invoke("context null")
            AdLogger.logDebug("AppOpenAdmob context null")
            return
        }
        // Sets adsTag as a side effect, even if a later guard aborts the load. Ids starting with
        // "ca-app-pub" are reported as AD_MOB and all others as AD_MANAGER.
        val reportProvider = if (adsId.isBlank()) {
            "unknown"
        } else {
            adsTag = adsId
            if (adsId.startsWith("ca-app-pub")) {
                AdsName.AD_MOB.value
            } else {
                AdsName.AD_MANAGER.value
            }
        }
        val mStartLoaded = System.currentTimeMillis()
        if (!UtilsAds.checkHasLoadAds(context)) {
            AdLogger.logDebug("AppOpenAdmob IsPurchase")
            listener?.onResult(false)
            callbackAds.invoke("vip_user")
            return
        }
        if (showAds(false)) {
            // With isProgress true the listener is not told about the cached ad, and only the
            // string callback fires.
            if (!isProgress) listener?.onResult(true)
            callbackAds.invoke("exist_ads")
            AdLogger.logDebug("AppOpenAdmob isAdAvailable")
            return
        }
        if (adsId.isBlank()) {
            listener?.onResult(false)
            callbackAds.invoke("id_ads_empty")
            return
        }
        // When a load is already running, the listener is not called at all. Only callbackAds
        // receives "other_ads_loading".
        if (isAdsDismissed) {
            callbackAds.invoke("other_ads_loading")
            AdLogger.logDebug("AppOpenAdmob IsLoadingAds")
            return
        }
        // Marks the load as in flight before the asynchronous AppOpenAd.load call, so that
        // overlapping calls hit the guard above.
        isAdsDismissed = true
        AdLogger.logDebug("AppOpenAdmob Will load ad")
        SDKTrackingController.trackingAllAds(
            SDKBaseApplication.context(),
            ActionAdsName.OPEN,
            StatusAdsResult.START_LOAD,
            trackingScreen,
            ActionWithAds.LOAD_ADS,
            reportProvider,
            mStartLoaded,
            scriptName.value,
        )
        val mStartLoadCallback = System.currentTimeMillis()
        // The start time of the load and the time just before it is issued both go into the
        // callback, so it can report timings against them.
        val loadCallback = AppOpenLoadCallback2(
            this,
            listener,
            callbackAds,
            trackingScreen,
            reportProvider,
            mStartLoaded,
            scriptName,
            mStartLoadCallback,
            adsFrom
        )
        val request = AdRequest.Builder().build()
        AppOpenAd.load(
            context,
            adsId.trim(),
            request,
            loadCallback
        )
    }

    /**
     * Loads the default ad under its own flag, isAdsShowingTimed, so it can run while a main load
     * holds isAdsDismissed. Unlike loadAds, it does not check for an ad that is already cached.
     */
    fun loadDefaultAds(adsId: String, trackingScreen: String, adsState: AdsStateCallback?, adsFrom: String) {
        AdLogger.logDebug("AppOpenAdmob loadDefaultAds start load ad")
        val context = contextRef.get() ?: run {
            adsState?.onResult(false)
            AdLogger.logDebug("AppOpenAdmob context null")
            return
        }
        val reportProvider = if (adsId.isBlank()) {
            "unknown"
        } else {
            adsTag = adsId
            if (adsId.startsWith("ca-app-pub")) {
                AdsName.AD_MOB.value
            } else {
                AdsName.AD_MANAGER.value
            }
        }
        val mStartLoaded = System.currentTimeMillis()
        if (!UtilsAds.checkHasLoadAds(context)) {
            AdLogger.logDebug("AppOpenAdmob IsPurchase")
            adsState?.onResult(false)
            return
        }
        if (adsId.isBlank()) {
            adsState?.onResult(false)
            return
        }

        // A default load already in flight makes this call return without notifying adsState.
        if (isAdsShowingTimed) {
            AdLogger.logDebug("AppOpenAdmob loadDefaultAds IsLoadingDefaultAds")
            return
        }

        setAdsShowingTimed(true)
        // Used only for the log line. It takes the last "/"-separated part of adsTag, so "a/b/123"
        // logs as 123, and it falls back to "" if anything throws.
        val adsId4 = runCatching { adsTag.split("/").last() }.getOrDefault("")
        AdLogger.logDebug("AppOpenAdmob loadDefaultAds Will load ad,adsId=" + adsId4)
        SDKTrackingController.trackingAllAds(
            SDKBaseApplication.context(),
            ActionAdsName.OPEN,
            StatusAdsResult.START_LOAD,
            trackingScreen,
            ActionWithAds.LOAD_ADS,
            reportProvider,
            mStartLoaded,
            AdsScriptName.OPEN_ADMOB_DEFAULT_NORMAL.value,
        )
        val mStartLoadCallback = System.currentTimeMillis()
        val loadCallback = DefaultAppOpenAdCallback(
            this,
            adsState,
            trackingScreen,
            reportProvider,
            mStartLoaded,
            mStartLoadCallback,
            adsFrom
        )

        val request = AdRequest.Builder().build()
        AppOpenAd.load(
            context,
            adsId.trim(),
            request,
            loadCallback
        )
    }

    /**
     * Issues one AppOpenAd.load per entry of listAdFromNative at once. adsId only sets adsTag and
     * reportProvider, and each request uses the untrimmed idAds of its own entry.
     */
    fun loadAdsParallel(
        adsId: String,
        trackingScreen: String,
        isProgress: Boolean,
        listAdFromNative: List<OpenAdsItemDetails>,
        listener: AdsStateCallback?,
        scriptName: AdsScriptName,
        adsFrom: String,
        callbackAds: (String) -> Unit
    ) {
        val context = contextRef.get() ?: run {
            listener?.onResult(false)
            callbackAds.invoke("context null")
            AdLogger.logDebug("AppOpenAdmob context null")
            return
        }

        val reportProvider = if (adsId.isBlank()) {
            "unknown"
        } else {
            adsTag = adsId
            if (adsId.startsWith("ca-app-pub")) {
                AdsName.AD_MOB.value
            } else {
                AdsName.AD_MANAGER.value
            }
        }
        val mStartLoaded = System.currentTimeMillis()
        if (!UtilsAds.checkHasLoadAds(context)) {
            AdLogger.logDebug("AppOpenAdmob loadAdsParallel IsPurchase")
            listener?.onResult(false)
            callbackAds.invoke("vip_user")
            return
        }
        // Passes isProgress = true, so a cached priority-0 ad does not satisfy this check while
        // isAdsLoading is set.
        if (showAds(true)) {
            if (!isProgress) listener?.onResult(true)
            callbackAds.invoke("exist_ads")
            AdLogger.logDebug("AppOpenAdmob loadAdsParallel isAdAvailable")
            return
        }

        if (isAdsDismissed) {
            callbackAds.invoke("other_ads_loading")
            AdLogger.logDebug("AppOpenAdmob loadAdsParallel IsLoadingAds")
            return
        }
        isAdsDismissed = true
        // Stays false until onParallelAdLoaded accepts a result. Until then showAds returns false
        // for every caller.
        parallelLoadAllowed = false
        AdLogger.logDebug("AppOpenAdmob loadAdsParallel Will load ad")
        SDKTrackingController.trackingAllAds(
            SDKBaseApplication.context(),
            ActionAdsName.OPEN,
            StatusAdsResult.START_LOAD,
            trackingScreen,
            ActionWithAds.LOAD_ADS,
            reportProvider,
            mStartLoaded,
            scriptName.value,
        )
        // Shared between all load callbacks of this round
        val totalLoaded = Ref.IntRef()
        // One tracking row per entry, starting with both flags false. onParallelAdLoaded reads the
        // loaded and success state of these rows to decide when the round has a winner.
        val loadedItems = ArrayList<OpenAdsCheckLoadedItem>()
        val totalLoad = listAdFromNative.size

        val request = AdRequest.Builder().build()
        // Shared by every callback of the round. It lets "loaded" and onStart fire at most once,
        // however many ids succeed.
        val hasCallback = Ref.BooleanRef()
        // Example: priorities 0, 2 and 5 give 5, and an empty list gives 0. This local value hides
        // the field of the same name.
        val maxPriority = listAdFromNative.maxOfOrNull { it.priority } ?: 0
        listAdFromNative.sortedWith(OpenAdsItemPriorityComparator()).forEach { data ->
            loadedItems.add(
                OpenAdsCheckLoadedItem(
                    data.idAds,
                    false,
                    false,
                    data.priority
                )
            )
            val mStartLoadChain = System.currentTimeMillis()
            val loadCallback = AppOpenLoadCallback(
                totalLoaded,
                loadedItems,
                totalLoad,
                this,
                hasCallback,
                callbackAds,
                listener,
                data,
                trackingScreen,
                reportProvider,
                mStartLoaded,
                scriptName,
                mStartLoadChain,
                adsFrom,
                maxPriority,
                context,
            )

            AppOpenAd.load(
                context,
                data.idAds,
                request,
                loadCallback
            )
        }
    }

    /**
     * Loads the given ids one at a time through loadNextAd, stopping at the first success. It
     * reuses an earlier ad only if that ad is at least as high in priority as the best id on
     * offer.
     */
    fun loadAdsSequent(
        adsId: String,
        trackingScreen: String,
        isProgress: Boolean,
        listAdFromNative: List<OpenAdsItemDetails>,
        listener: AdsStateCallback?,
        scriptName: AdsScriptName,
        adsFrom: String,
        callbackAds: (String) -> Unit
    ) {
        val reportProvider = if (adsId.isBlank()) {
            "unknown"
        } else {
            adsTag = adsId
            if (adsId.startsWith("ca-app-pub")) {
                AdsName.AD_MOB.value
            } else {
                AdsName.AD_MANAGER.value
            }
        }
        val mStartLoaded = System.currentTimeMillis()
        // Unlike the other loaders, this one does not check for a dead context here.
        // contextRef.get() is passed straight to checkHasLoadAds, and the context is looked up
        // again per step in loadNextAd.
        if (!UtilsAds.checkHasLoadAds(contextRef.get())) {
            AdLogger.logDebug("AppOpenAdmob loadAdsSequent IsPurchase")
            callbackAds.invoke("vip_user")
            listener?.onResult(false)
            return
        }
        val maxPriority = listAdFromNative.maxOfOrNull { it.priority } ?: 0
        var isOldAdsAvailable = false
        if (parallelLoadAllowed) {
            val currentListener = listeners
            // Example: for priorities 1 and 3, maxPriority is 3, so a fresh cached ad with
            // priority 2 does not count and a new chain starts. For an empty list maxPriority is
            // 0, so any fresh ad counts.
            isOldAdsAvailable =
                currentListener.any {
                    it.loadedAd != null
                            && isWithinHours(4L, it.loadedTime)
                            && it.priority >= maxPriority
                }
        }
        if (isOldAdsAvailable) {
            if (!isProgress) {
                listener?.onResult(true)
            }
            callbackAds.invoke("exist_ads")
            AdLogger.logDebug("AppOpenAdmob loadAdsSequent isAdAvailable")
            return
        }
        if (isAdsDismissed) {
            callbackAds.invoke("other_ads_loading")
            AdLogger.logDebug("AppOpenAdmob loadAdsSequent IsLoadingAds")
            return
        }
        isAdsDismissed = true
        AdLogger.logDebug("AppOpenAdmob loadAdsSequent Will load ad")
        SDKTrackingController.trackingAllAds(
            SDKBaseApplication.context(),
            ActionAdsName.OPEN,
            StatusAdsResult.START_LOAD,
            trackingScreen,
            ActionWithAds.LOAD_ADS,
            reportProvider,
            mStartLoaded,
            scriptName.value,
        )
        val request = AdRequest.Builder().build()
        // The chain walks the list in the order given by OpenAdsItemSortComparator. The iterator
        // is the only cursor, and each later step advances the same one.
        val adsList = listAdFromNative.sortedWith(OpenAdsItemSortComparator())
        loadNextAd(
            adsList.iterator(),
            request,
            listener,
            trackingScreen,
            reportProvider,
            mStartLoaded,
            scriptName,
            callbackAds,
            maxPriority,
            adsFrom
        )
    }

    /**
     * One step of the sequential chain. It takes the next id and loads it. AdsLoadChain keeps the
     * iterator and arguments, so a failed load can call back into this method for the following
     * id.
     */
    fun loadNextAd(
        dataIterator: Iterator<OpenAdsItemDetails>,
        request: AdRequest,
        listener: AdsStateCallback?,
        trackingScreen: String,
        reportProvider: String,
        mStartLoaded: Long,
        scriptName: AdsScriptName,
        callbackAds: (String) -> Unit,
        maxPriority: Int,
        adsFrom: String
    ) {
        if (dataIterator.hasNext()) {
            val context = contextRef.get() ?: run {
                listener?.onResult(false)
                callbackAds.invoke("context null")
                AdLogger.logDebug("AppOpenAdmob context null")
                return
            }
            val data = dataIterator.next()
            // An ad with this priority is already loaded, move on to the next one
            val isExisted = listeners.find { it.priority == data.priority }
            if (isExisted != null) {
                // A skip recurses right away on the same iterator and passes 0 as maxPriority for
                // the remaining steps. If every remaining id is skipped, the chain ends in the
                // load_fail branch.
                loadNextAd(
                    dataIterator,
                    request,
                    listener,
                    trackingScreen,
                    reportProvider,
                    mStartLoaded,
                    scriptName,
                    callbackAds,
                    0,
                    adsFrom
                )
                return
            }
            // This object is handed to the load callback as the continuation to use once this id
            // has finished.
            val adCallback = AdsLoadChain(
                listener,
                callbackAds,
                this,
                dataIterator,
                request,
                trackingScreen,
                reportProvider,
                mStartLoaded,
                scriptName,
                adsFrom
            )
            val mStartLoadCallback = System.currentTimeMillis()
            val loadCallback = AppOpenLoadCallback3(
                this,
                adCallback,
                data,
                trackingScreen,
                reportProvider,
                mStartLoaded,
                scriptName,
                mStartLoadCallback,
                adsFrom,
                maxPriority,
                context,
            )
            AppOpenAd.load(
                context,
                data.idAds,
                request,
                loadCallback
            )
        } else {
            // Reached when the iterator runs out, whether the ids were skipped or failed to load.
            // Both callbacks report failure.
            callbackAds.invoke("load_fail")
            listener?.onResult(false)
        }
    }

    /**
     * Entry point for the first open ad. It picks an id list based on network speed, records
     * maxPriority, and chooses a load mode from config.firstAdsMode. Any unknown mode, missing
     * config, or list that is too short falls back to a single loadAds call.
     */
    fun loadFirstAds(
        context: Context?,
        startAdsId: String,
        config: OpenAdsDetails?,
        isProgress: Boolean,
        trackingScreen: String,
        adsFrom: String,
        listener: AdsStateCallback?
    ) {
        // A download bandwidth below 5 Mbps counts as a weak network
        val isGoodNetwork = try {
            // Any exception in this block counts as a good network. Before API level M, and when
            // there is no active network, the capabilities are null and the speed counts as 0,
            // which is a weak network.
            val connectivityManager =
                context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val networkCapabilities: NetworkCapabilities? =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && connectivityManager != null) {
                    connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                } else {
                    null
                }
            val downSpeedMbps = if (networkCapabilities != null) {
                // Integer division by 1000, so 4999 kbps becomes 4 Mbps and counts as weak, while
                // 5000 kbps becomes 5 and counts as good.
                runCatching { networkCapabilities.linkDownstreamBandwidthKbps / 1000 }.getOrDefault(0)
            } else {
                0
            }
            downSpeedMbps >= 5
        } catch (e: Exception) {
            true
        }
        var listAdFromNative = config?.adsBid
        // On a weak network, a non-empty low-network list replaces adsBid, and an empty one keeps
        // adsBid. A null low-network list makes the list null, which leads to the single-load
        // fallback below.
        if (!isGoodNetwork) {
            val adsLowNetwork = config?.adsBidLowNetwork
            listAdFromNative = if (adsLowNetwork != null) {
                if (adsLowNetwork.isNotEmpty()) adsLowNetwork else listAdFromNative
            } else {
                null
            }
        }
        AdLogger.logDebug("AppOpenAdmob loadFirstAds mode=" + config?.firstAdsMode + "," +
                "size=" + listAdFromNative?.size)
        maxPriority = listAdFromNative?.maxOfOrNull { it.priority } ?: 0
        if (config == null || listAdFromNative.isNullOrEmpty()) {
            // isAdsLoading is cleared before every single-id fallback. This stops showAds(true)
            // from excluding priority-0 ads because of an earlier bid load.
            isAdsLoading = false
            loadAds(
                startAdsId, isProgress, trackingScreen, listener,
                AdsScriptName.OPEN_ADMOB_START_NORMAL,
                adsFrom,
            ) {
                AdLogger.logDebug("AppOpenAdmob loadFirstAds start ads=$it")
            }
            return
        }
        when (config.firstAdsMode) {
            OpenAdsType.NORMAL.value -> {
                isAdsLoading = false
                loadAds(
                    startAdsId, isProgress, trackingScreen, listener,
                    AdsScriptName.OPEN_ADMOB_START_NORMAL,
                    adsFrom,
                ) {
                    AdLogger.logDebug("AppOpenAdmob loadFirstAds start ads=$it")
                }
            }
            OpenAdsType.PARALLEL.value -> {
                // A parallel round needs at least two ids. With fewer, the single-id path is used
                // instead.
                if (listAdFromNative.size < 2) {
                    isAdsLoading = false
                    loadAds(
                        startAdsId, isProgress, trackingScreen, listener,
                        AdsScriptName.OPEN_ADMOB_START_NORMAL,
                        adsFrom,
                    ) {
                        AdLogger.logDebug("AppOpenAdmob loadFirstAds start ads=$it")
                    }
                    return
                }
                // Set before the round starts, so showAds(true) in loadAdsParallel ignores
                // priority-0 ads while the bids load.
                isAdsLoading = true
                loadAdsParallel(
                    startAdsId, trackingScreen, isProgress, listAdFromNative, listener,
                    AdsScriptName.OPEN_ADMOB_START_BID1,
                    adsFrom,
                ) {
                    AdLogger.logDebug("AppOpenAdmob loadFirstAds start ads=$it")
                }
            }
            OpenAdsType.SEQUENTIALLY.value -> {
                if (listAdFromNative.size < 2) {
                    isAdsLoading = false
                    loadAds(
                        startAdsId, isProgress, trackingScreen, listener,
                        AdsScriptName.OPEN_ADMOB_START_NORMAL,
                        adsFrom,
                    ) {
                        AdLogger.logDebug("AppOpenAdmob loadFirstAds start ads=$it")
                    }
                    return
                }
                isAdsLoading = true
                // The default ad and the bid chain load side by side; the listener gets one result
                var isDefaultFinished = false
                var isBidFinished = false
                // Cleared after its first use, so the listener gets exactly one result. That
                // result comes from the first branch that reports true, or from the second branch
                // to finish if neither succeeds. Example: default false, then bid false gives one
                // false. Default true first gives true at once, and the later bid result is
                // dropped.
                var resultCallback: ((Boolean) -> Unit)? = { isShow: Boolean ->
                    listener?.onResult(isShow)
                }

                // The default load always reports its tracking with "in_app" as the screen name,
                // not the trackingScreen passed in.
                loadDefaultAds(
                    startAdsId,
                    "in_app",
                    object : AdsStateCallback {
                        // A start signal counts as a successful result for the combined outcome.
                        override fun onStart() {
                            onResult(true)
                        }

                        override fun onResult(isShow: Boolean) {
                            isDefaultFinished = true
                            if (isShow || isBidFinished) {
                                resultCallback?.invoke(isShow)
                                resultCallback = null
                            }
                        }
                    },
                    "from_single_default"
                )
                // Only entries with priority above 0 go into the sequential chain, because the
                // default load already covers the normal slot.
                loadAdsSequent(
                    startAdsId, trackingScreen, isProgress,
                    listAdFromNative.filter { it.priority > 0 },
                    object : AdsStateCallback {
                        override fun onStart() {
                            onResult(true)
                        }

                        override fun onResult(isShow: Boolean) {
                            isBidFinished = true
                            if (isShow || isDefaultFinished) {
                                resultCallback?.invoke(isShow)
                                resultCallback = null
                            }
                        }
                    },
                    AdsScriptName.OPEN_ADMOB_START_BID2,
                    adsFrom,
                ) {
                    AdLogger.logDebug("AppOpenAdmob loadFirstAds start ads=$it")
                }
            }
            else -> {
                isAdsLoading = false
                loadAds(
                    startAdsId, isProgress, trackingScreen, listener,
                    AdsScriptName.OPEN_ADMOB_START_NORMAL,
                    adsFrom,
                ) {
                    AdLogger.logDebug("AppOpenAdmob loadFirstAds start ads=$it")
                }
            }
        }
    }

    /**
     * Asks SDKBaseController for the open-ad config and passes an InAppAdsHandler built from these
     * arguments and this manager to receive it.
     */
    fun loadAdsFromConfig(
        adsId: String,
        isProgress: Boolean = false,
        trackingScreen: String,
        isConfigNewVersion: Boolean = false
    ) {
        SDKBaseController.getInstance().getOpenAds(
            InAppAdsHandler(
                adsId,
                this,
                isProgress,
                trackingScreen,
                isConfigNewVersion
            )
        )
    }

    /**
     * Shows the first cached ad after sorting. The order of checks is: a live activity, then
     * enough time since the last open ad, then pruning the stale entries, then whether an ad is
     * available. showAdIfAvailable triggers a reload through loadAdsFromConfig only in the
     * not-available case.
     */
    fun showAdIfAvailable(
        activity: Activity,
        waitOtherAppTime: Long,
        trackingScreen: String,
        listener: ShowOpenAdsListener?,
        callbackAds: (() -> Unit)?
    ) {
        AdLogger.logDebug("AppOpenAdmob showAdIfAvailable" + "=${listeners.size}")
        val hasShowAds = Ref.BooleanRef()
        // This check has no "unknown" case. A blank or non-AdMob adsTag is reported as AD_MANAGER.
        val reportProvider = if (adsTag.startsWith("ca-app-pub")) {
            AdsName.AD_MOB.value
        } else {
            AdsName.AD_MANAGER.value
        }
        if (!activity.isDestroyed && !activity.isFinishing) {
            val currentTimeShow = SDKBaseController.getInstance().mLastTimeShowOpenAds
            val currentTimeDiff = System.currentTimeMillis() - currentTimeShow
            // Example: with the last show 2000 ms ago and waitOtherAppTime 3000, the call fails
            // with SHOW_ADS_FAST and shows nothing.
            if (currentTimeDiff < waitOtherAppTime) {
                AdLogger.logDebug("AppOpenAdmob show ads so fast")
                listener?.onAdsShowFail(SDKErrorCode.SHOW_ADS_FAST.code)
                return
            }
            val activeAds = listeners.filter {
                isWithinHours(4L, it.loadedTime)
            }

            // Replaces the list in place with the entries that pass the isWithinHours check, so
            // the stale ads are dropped for good before selection.
            listeners.apply {
                clear()
                addAll(activeAds)
            }

            if (!showAds(false)) {
                AdLogger.logDebug("AppOpenAdmob ads not Available")
                listener?.onAdsShowFail(SDKErrorCode.NOT_VALID_ADS_TO_SHOW.code)
                // Requests a new load with isProgress true, using adsTag as the id.
                loadAdsFromConfig(adsTag, true, trackingScreen)
                return
            }
            if (listeners.size > 1) {
                listeners.sortWith(OpenAdsLoadedItemComparator())
            }
            // After sorting by OpenAdsLoadedItemComparator, the first entry is the one shown.
            val showData = listeners.firstOrNull()
            if ((showData?.loadedAd as AppOpenAd?) == null) {
                AdLogger.logDebug("AppOpenAdmob ads not Available")
                listener?.onAdsShowFail(SDKErrorCode.NOT_VALID_ADS_TO_SHOW.code)
                return
            }
            // A priority above 0 is tracked as a bid show, and 0 or below as a normal show.
            val scriptName =
                if (showData.priority > 0) AdsScriptName.SHOW_OPEN_ADMOB_BID
                else AdsScriptName.SHOW_OPEN_ADMOB_NORMAL
            callbackAds?.invoke()
            // hasShowAds is shared with this callback and with the timeout posted below. The
            // timeout reports failure only if the flag is still false after 5000 ms.
            val fullScreenContentCallback = OpenAdCallback(
                hasShowAds,
                activity,
                trackingScreen,
                reportProvider,
                showData,
                scriptName,
                this,
                listener
            )
            (showData.loadedAd as AppOpenAd?)?.fullScreenContentCallback = fullScreenContentCallback
            (showData.loadedAd as AppOpenAd?)?.show(activity)
            // The shown entry is removed right after show, so it cannot be picked again.
            runCatching { listeners.remove(showData) }
            // Keep only the newest of the normal (priority 0) ads
            runCatching {
                val groupByPriority = listeners.filter { it.priority == 0 }
                if (groupByPriority.size > 1) {
                    // The entry kept is whatever was last in the list before the priority-0
                    // entries are removed, and the removal then clears every priority-0 entry.
                    val lastNormal = listeners.lastOrNull()
                    listeners.removeAll(groupByPriority.toSet())
                    lastNormal?.let {
                        listeners.add(it)
                    }
                }
            }
            AdLogger.logDebug("AppOpenAdmob Will show priority=${showData.priority}" +
                    ", size=${listeners.size}")
            // Posted on the main looper, so the timeout check runs on the main thread 5000 ms
            // after show.
            Handler(Looper.getMainLooper()).postDelayed({
                notifyShowTimeout(hasShowAds, listener)
            }, 5000L)
        } else {
            AdLogger.logDebug("AppOpenAdmob activity destroy")
            listener?.onAdsShowFail(SDKErrorCode.RUNNING_EXCEPTION.code)
        }
    }

    companion object {

        /**
         * Decides whether a finished id in a parallel round settles the round. It only does so
         * when no higher-priority id is still loading and some loaded, successful row sorts at or
         * before this id's row.
         */
        fun onParallelAdLoaded(
            loadedItems: ArrayList<OpenAdsCheckLoadedItem>,
            openAdManager: OpenAdManager,
            hasCallback: Ref.BooleanRef,
            callbackAds: (String) -> Unit,
            listener: AdsStateCallback?,
            data: OpenAdsItemDetails
        ) {
            // Report success only when no higher-priority ad is still loading
            val existedLoading = loadedItems.find { !it.isLoaded && it.priority > data.priority }
            val isPrevSuccess = if (existedLoading == null) {
                loadedItems.sortWith(OpenAdsCheckLoadedItemComparator())

                // The "+ 1" makes the scan include this id's own row. If no row matches,
                // indexOfFirst returns -1, which gives 0, so the loop does not run and the result
                // is false.
                val dataIndex = loadedItems.indexOfFirst {
                    it.adsId == data.idAds && it.priority == data.priority
                } + 1
                var isPrevResult = false
                for (i in 0 until dataIndex) {
                    val loadData = loadedItems.getOrNull(i)
                    if (loadData?.isLoaded == true && loadData.isLoadedSuccess) {
                        isPrevResult = true
                        break
                    }
                }
                isPrevResult
            } else {
                false
            }
            if (isPrevSuccess) {
                // Clears both guards, so new loads and showAds calls are allowed again once the
                // round has a winner.
                openAdManager.isAdsDismissed = false
                openAdManager.parallelLoadAllowed = true
                // hasCallback is shared across the round, so only the first accepted id reports
                // "loaded" and onStart.
                if (!hasCallback.element) {
                    hasCallback.element = true
                    callbackAds.invoke("loaded")
                    listener?.onStart()
                }
            }
        }

        /**
         * Runs from the delayed post in showAdIfAvailable. If hasShowAds has not been set by then,
         * the show is reported as timed out.
         */
        private fun notifyShowTimeout(
            hasShowAds: Ref.BooleanRef,
            listener: ShowOpenAdsListener?
        ) {
            if (!hasShowAds.element) {
                AdLogger.logDebug("AppOpenAdmob timeout show open ads ")
                listener?.onAdsShowFail(SDKErrorCode.SHOWING_TIME_OUT.code)
            }
        }

    }
}
