/*
 * Loads, caches and shows Google Mobile Ads app open ads through one process-wide instance built
 * on BaseOpenAds, whose shared state (the mListOpenAd cache, the mIsLoadingAds flag, mAdsId,
 * mHasBidFirstAds and mLoadCallback) these methods read and write. loadFirstAds and loadInAppAds
 * read the remote open-ad config and pick one of three strategies: a single-id load
 * (fetchAdNormal), loading every bid id at once (fetAdsParallel), or trying bid ids one at a time
 * (fetAdsSequent, then preLoadAdNext and loadAdsNext). Each load path checks, in this order, the
 * purchase flags, an already cached ad and an in-flight load. Only then does it set mIsLoadingAds
 * and call AppOpenAd.load with a callback object that receives the outcome. On the show side,
 * loadAndShowAds and showAdIfAvailable check the activity, the minimum gap since the last open ad
 * and the cache, then show the first cached entry after sorting and arm a five-second timeout.
 */
package com.meltato.sdk.common.sdk_ads.model.open_ads

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.meltato.sdk.common.sdk_ads.ConfigAds
import com.meltato.sdk.common.sdk_ads.MyAdsApp
import com.meltato.sdk.common.sdk_ads.listener.LoadOpenAdsListener
import com.meltato.sdk.common.sdk_ads.listener.ShowOpenAdsListener
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.ActionWithAds
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.meltato.sdk.common.sdk_ads.model.dto.OpenAdsCheckLoadedItem
import com.meltato.sdk.common.sdk_ads.model.dto.OpenAdsItemDetails
import com.meltato.sdk.common.sdk_ads.model.dto.OpenAdsLoadedItem
import com.meltato.sdk.common.sdk_ads.model.dto.OpenAdsType
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.meltato.sdk.common.sdk_ads.utils.BaseAdsPreferences
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

/**
 * Holds the context only weakly. Each path that needs a Context calls mContext.get() and returns
 * early with a failure, reported as "context null" where a string callback exists, if the
 * reference has been cleared.
 */
class AppOpenAdmob(
    internal val mContext: WeakReference<Context>
) : BaseOpenAds<OpenAdsLoadedItem<AppOpenAd>>(mContext) {

    companion object {

        private var instance: AppOpenAdmob? = null

        @Synchronized
        fun getInstance(myApplication: Application): AppOpenAdmob {
            if (instance == null) {
                instance = AppOpenAdmob(WeakReference(myApplication))
            }
            return instance!!
        }
        /**
         * Prefix put on every logMessage call in this class, so all of its log lines can be
         * filtered together.
         */
        private const val LOG_TAG = "AppOpenManager"
    }

    /**
     * Reports its outcome twice: through listener (onAdsLoadFail with true only when a cached ad
     * already exists) and through callbackAds as a short status string such as "vip_user",
     * "exist_ads" or "other_ads_loading", which the callers here only log. If every gate passes,
     * it issues one load for every bid id without waiting, and the per-id callbacks take over
     * reporting.
     */
    private fun fetAdsParallel(
        idAds: String,
        trackingScreen: String,
        ignoreWhenExistAds: Boolean,
        bidList: List<OpenAdsItemDetails>,
        listener: LoadOpenAdsListener?,
        callbackAds: (String) -> Unit,
    ) {
        val context = mContext.get()
        if(context == null) {
            listener?.onAdsLoadFail(false)
            callbackAds.invoke("context null")
            logMessage("$LOG_TAG context null")
            return
        }
        // Example: an id starting with "ca-app-pub" is tracked as AD_MOB and any other non-blank
        // id as AD_MANAGER. A blank id is tracked as "unknown" and leaves mAdsId holding whatever
        // id was stored before.
        var adsName =""
        if (idAds.isBlank()) {
            adsName = "unknown"
        } else {
            mAdsId = idAds
            if (idAds.startsWith("ca-app-pub")) {
                adsName = AdsName.AD_MOB.value
            } else {
                adsName = AdsName.AD_MANAGER.value
            }
        }
        val startLoadTime = System.currentTimeMillis()
        TrackingManager.trackingAllAds(
            MyAdsApp.context(),
            ActionAdsName.OPEN,
            StatusAdsResult.BEFORE_LOAD,
            trackingScreen,
            ActionWithAds.LOAD_ADS,
            adsName,
            startLoadTime
        )
        // Either stored flag turns the load into a tracked PURCHASED failure before any network
        // work starts.
        if (BaseAdsPreferences.getInstance().getBoolean("KEY_APP_REMOVE_ADS", false)
            || BaseAdsPreferences.getInstance().getBoolean("KEY_APP_PURCHASE", false)) {
            logMessage("$LOG_TAG loadAdsParallel IsPurchase")
            TrackingManager.trackingAllAds(
                MyAdsApp.context(),
                ActionAdsName.OPEN,
                StatusAdsResult.PURCHASED,
                trackingScreen,
                ActionWithAds.LOAD_ADS,
                adsName,
                startLoadTime
            )
            listener?.onAdsLoadFail(false)
            callbackAds.invoke("vip_user")
            return
        }
        // Passing true makes isAdAvailable ignore cached ads with priority 0 or below while
        // first-ad bidding is active, so such an ad does not stop a bid load from starting.
        if (isAdAvailable(true)) {
            if (!ignoreWhenExistAds) {
                TrackingManager.trackingAllAds(
                    MyAdsApp.context(),
                    ActionAdsName.OPEN,
                    StatusAdsResult.EXIST,
                    trackingScreen,
                    ActionWithAds.LOAD_ADS,
                    adsName,
                    startLoadTime
                )
                // The true argument tells the listener a usable ad is already cached rather than
                // that loading failed. With ignoreWhenExistAds the listener hears nothing, but
                // callbackAds still receives "exist_ads".
                listener?.onAdsLoadFail(true)
            }
            callbackAds.invoke("exist_ads")
            logMessage("$LOG_TAG loadAdsParallel isAdAvailable")
            return
        }

        // Only one load may run at a time across all paths of this instance, because they share
        // the single mIsLoadingAds flag.
        if (mIsLoadingAds) {
            listener?.onAdsLoadFail(false)
            callbackAds.invoke("other_ads_loading")
            logMessage("$LOG_TAG loadAdsParallel IsLoadingAds")
            return
        }
        // Set before any load is issued, so a fetch entered while these loads are pending stops at
        // the in-flight gate above.
        mIsLoadingAds = true
        logMessage("$LOG_TAG loadAdsParallel Will load ad")
        TrackingManager.trackingAllAds(
            MyAdsApp.context(),
            ActionAdsName.OPEN,
            StatusAdsResult.START_LOAD,
            trackingScreen,
            ActionWithAds.LOAD_ADS,
            adsName,
            startLoadTime
        )
        // Ref boxes are mutable holders passed by reference. Every callback built in the loop gets
        // the same counter, check list and success flag, so each one sees what the others have
        // recorded. size gives them the number of ids issued.
        val countFetData = Ref.IntRef()
        val mListAd = mutableListOf<OpenAdsCheckLoadedItem>()
        val size = bidList.size
        // sortedWith returns a new list and leaves bidList unchanged. The single AdRequest is
        // reused for every id in the batch.
        val list = bidList.sortedWith(AppOpenAdmobFetAdsParallelComparator())
        val request = AdRequest.Builder().build()
        val loadSuccess = Ref.BooleanRef()
        // Each id gets a check entry with both flags false, added just before its load is issued.
        // The loads run concurrently; nothing here waits for one to finish before starting the
        // next.
        list.forEach { item ->
            mListAd.add(
                OpenAdsCheckLoadedItem(
                    item.idAds,
                    false,
                    false
                )
            )
            AppOpenAd.load(context, item.idAds, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, AppOpenAdmobFetAdsParallelCallback(countFetData, mListAd, size, this@AppOpenAdmob, loadSuccess, callbackAds, listener, trackingScreen, adsName, startLoadTime, item, context))
        }

    }

    /**
     * Unlike the parallel path, it does not check the context up front. preLoadAdNext re-reads it
     * before every attempt instead.
     */
    private fun fetAdsSequent(
        idAds: String,
        trackingScreen: String,
        ignoreWhenExistAds: Boolean,
        bidList: List<OpenAdsItemDetails>,
        listener: LoadOpenAdsListener?,
        callbackAds: (String) -> Unit,
    ) {
        var adsName = ""
        if (idAds.isBlank()) {
            adsName = "unknown"
        } else {
            mAdsId = idAds
            if (idAds.startsWith("ca-app-pub")) {
                adsName = AdsName.AD_MOB.value
            } else {
                adsName = AdsName.AD_MANAGER.value
            }
        }
        val startLoadTime = System.currentTimeMillis()
        TrackingManager.trackingAllAds(
            MyAdsApp.context(),
            ActionAdsName.OPEN,
            StatusAdsResult.BEFORE_LOAD,
            trackingScreen,
            ActionWithAds.LOAD_ADS,
            adsName,
            startLoadTime
        )
        if (BaseAdsPreferences.getInstance().getBoolean("KEY_APP_REMOVE_ADS", false)
            || BaseAdsPreferences.getInstance().getBoolean("KEY_APP_PURCHASE", false)) {
            logMessage("$LOG_TAG loadAdsSequent IsPurchase")
            TrackingManager.trackingAllAds(
                MyAdsApp.context(),
                ActionAdsName.OPEN,
                StatusAdsResult.PURCHASED,
                trackingScreen,
                ActionWithAds.LOAD_ADS,
                adsName,
                startLoadTime
            )
            callbackAds.invoke("vip_user")
            listener?.onAdsLoadFail(false)
            return
        }
        if (isAdAvailable(true)) {
            if (!ignoreWhenExistAds) {
                TrackingManager.trackingAllAds(
                    MyAdsApp.context(),
                    ActionAdsName.OPEN,
                    StatusAdsResult.EXIST,
                    trackingScreen,
                    ActionWithAds.LOAD_ADS,
                    adsName,
                    startLoadTime
                )
                listener?.onAdsLoadFail(true)
            }
            callbackAds.invoke("exist_ads")
            logMessage("$LOG_TAG loadAdsSequent isAdAvailable")
            return
        }

        // In this branch only callbackAds is told; the listener receives no call, unlike the
        // parallel and normal paths, which also call onAdsLoadFail(false).
        if (mIsLoadingAds) {
            callbackAds.invoke("other_ads_loading")
            logMessage("$LOG_TAG loadAdsSequent IsLoadingAds")
        } else {
            mIsLoadingAds = true
            logMessage("$LOG_TAG loadAdsSequent Will load ad")
            TrackingManager.trackingAllAds(
                MyAdsApp.context(),
                ActionAdsName.OPEN,
                StatusAdsResult.START_LOAD,
                trackingScreen,
                ActionWithAds.LOAD_ADS,
                adsName,
                startLoadTime
            )
            val request = AdRequest.Builder().build()
            // The sorted iterator is the only progress marker. Its position survives between
            // asynchronous load results because the same iterator object is handed along the whole
            // chain.
            preLoadAdNext(
                bidList.sortedWith(AppOpenAdmobFetAdsSequentComparator()).iterator(),
                request,
                listener,
                trackingScreen,
                adsName,
                startLoadTime,
                callbackAds
            )
        }
    }

    // Loads the ids one after another until one succeeds or the list runs out
    internal fun preLoadAdNext(
        iterator: Iterator<OpenAdsItemDetails>,
        request: AdRequest,
        listener: LoadOpenAdsListener?,
        trackingScreen: String,
        adsName: String,
        startLoadTime: Long,
        callbackAds: (String) -> Unit
    ) {
        // The context is fetched again at each step because time passes between one load result
        // and the next attempt, and the weak reference may have been cleared meanwhile.
        if (iterator.hasNext()) {
            val context = mContext.get()
            if(context == null) {
                listener?.onAdsLoadFail(false)
                callbackAds.invoke("context null")
                logMessage("$LOG_TAG context null")
                return
            }
            // The pre-load callback is passed as the listener of loadAdsNext. Each single-id
            // result therefore goes through it, and it holds the iterator, request and tracking
            // values needed to call preLoadAdNext again.
            loadAdsNext(
                iterator.next(),
                request,
                AppOpenAdmobPreLoadAdNextCallback(
                    listener, callbackAds, this@AppOpenAdmob, iterator, request, trackingScreen, adsName, startLoadTime
                ),
                trackingScreen,
                adsName,
                startLoadTime,
                context
            )
        } else {
            // Reached when every id has been tried, or at once if the iterator was empty. It
            // reports "load_fail" and onAdsLoadFail(false).
            callbackAds.invoke("load_fail")
            listener?.onAdsLoadFail(false)
        }
    }

    /**
     * Issues one portrait AppOpenAd load for a single bid item. The outcome, together with the
     * item and the tracking values, goes to a callback object that forwards to the given listener.
     */
    private fun loadAdsNext(
        item: OpenAdsItemDetails,
        request: AdRequest,
        listener: LoadOpenAdsListener?,
        trackingScreen: String,
        adsName: String,
        startLoadTime: Long,
        context: Context
    ) {
        AppOpenAd.load(
            context,
            item.idAds,
            request,
            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
            AppOpenAdmobLoadAdsNextCallback(
                this, listener, item, trackingScreen, adsName, startLoadTime, context
            )
        )
    }

    /**
     * Picks the loading strategy for the first open ad from the adsBid list and firstAdsMode of
     * the config, and records in mHasBidFirstAds whether bidding is in use. Every branch reports
     * to mLoadCallback and logs the elapsed time since this call.
     */
    fun loadFirstAds(
        adsId: String,
        ignoreWhenExistAds: Boolean = false,
        trackingScreen: String
    ) {
        val startLoadTime = System.currentTimeMillis()

        // The choice is made inside the config callback, so it uses whatever config getOpenAds
        // delivers. A null config gives a null mode and an empty bid list, which routes to the
        // normal load.
        ConfigAds.getInstance().getOpenAds { openAd ->
            val bidList = openAd?.adsBid ?: emptyList()
            logMessage(
                "$LOG_TAG loadFirstAds mode=${openAd?.firstAdsMode},size=${bidList.size}"
            )
            // Bidding needs at least two ids. For example, mode PARALLEL with one bid entry still
            // takes this single-id branch because 1 < 2.
            if (openAd?.firstAdsMode == OpenAdsType.NORMAL.value || bidList.size < 2) {
                // Clearing the flag makes isAdAvailable(true) count priority-0 cache entries
                // again.
                mHasBidFirstAds = false
                fetchAdNormal(
                    adsId,
                    ignoreWhenExistAds,
                    trackingScreen,
                    mLoadCallback
                ) {
                    logMessage(
                        "$LOG_TAG load ads $it time=${System.currentTimeMillis() - startLoadTime}"
                    )
                }
            } else if (openAd?.firstAdsMode == OpenAdsType.PARALLEL.value) {
                // Set before fetching, so the isAdAvailable(true) gate inside fetAdsParallel
                // already ignores priority-0 entries.
                mHasBidFirstAds = true
                fetAdsParallel(
                    adsId,
                    trackingScreen,
                    ignoreWhenExistAds,
                    bidList,
                    mLoadCallback
                ) {
                    logMessage(
                        "$LOG_TAG load ads $it time=${System.currentTimeMillis() - startLoadTime}"
                    )
                }
            } else if (openAd?.firstAdsMode == OpenAdsType.SEQUENTIALLY.value) {
                mHasBidFirstAds = true
                fetAdsSequent(
                    adsId,
                    trackingScreen,
                    ignoreWhenExistAds,
                    bidList,
                    mLoadCallback
                ) {
                    logMessage(
                        "$LOG_TAG load ads $it time=${System.currentTimeMillis() - startLoadTime}"
                    )
                }
            } else {
                // An unrecognised mode falls back to a single-id load. This branch leaves
                // mHasBidFirstAds as it was.
                fetchAdNormal(
                    adsId,
                    ignoreWhenExistAds,
                    trackingScreen,
                    mLoadCallback
                ) {
                    logMessage(
                        "$LOG_TAG load ads $it time=${System.currentTimeMillis() - startLoadTime}"
                    )
                }
            }
        }
    }

    /**
     * Same routing as loadFirstAds but driven by adsBidInApp and inAppAdsMode. None of its
     * branches change mHasBidFirstAds, so the priority rule set by the last first-ad load stays in
     * force.
     */
    fun loadInAppAds(
        adsId: String,
        ignoreWhenExistAds: Boolean = false,
        trackingScreen: String
    ) {
        val startLoadTime = System.currentTimeMillis()

        ConfigAds.getInstance().getOpenAds { openAd ->
            val bidList = openAd?.adsBidInApp ?: emptyList()
            logMessage(
                "$LOG_TAG loadInAppAds mode=${openAd?.inAppAdsMode},size=${bidList.size}"
            )
            if (openAd?.inAppAdsMode == OpenAdsType.NORMAL.value || bidList.size < 2) {
                fetchAdNormal(
                    adsId,
                    ignoreWhenExistAds,
                    trackingScreen,
                    mLoadCallback,
                ) {
                    logMessage(
                        "$LOG_TAG load ads $it time=${System.currentTimeMillis() - startLoadTime}"
                    )
                }
            } else if (openAd?.inAppAdsMode == OpenAdsType.PARALLEL.value) {
                fetAdsParallel(
                    adsId,
                    trackingScreen,
                    ignoreWhenExistAds,
                    bidList,
                    mLoadCallback
                ) {
                    logMessage(
                        "$LOG_TAG load ads $it time=${System.currentTimeMillis() - startLoadTime}"
                    )
                }
            } else if (openAd?.inAppAdsMode == OpenAdsType.SEQUENTIALLY.value) {
                fetAdsSequent(
                    adsId,
                    trackingScreen,
                    ignoreWhenExistAds,
                    bidList,
                    mLoadCallback
                ) {
                    logMessage(
                        "$LOG_TAG load ads $it time=${System.currentTimeMillis() - startLoadTime}"
                    )
                }
            } else {
                fetchAdNormal(
                    adsId,
                    ignoreWhenExistAds,
                    trackingScreen,
                    mLoadCallback
                ) {
                    logMessage(
                        "$LOG_TAG load ads $it time=${System.currentTimeMillis() - startLoadTime}"
                    )
                }
            }
        }
    }

    /**
     * An entry counts only if it holds an ad loaded less than 24 hours ago. With the argument true
     * and first-ad bidding active, entries with priority 0 or below are also skipped. Example: a
     * fresh entry with priority 0 counts for isAdAvailable(false) but not for isAdAvailable(true)
     * while mHasBidFirstAds is true.
     */
    override fun isAdAvailable(isOnlyFirstLoadInBid: Boolean): Boolean {
        return mListOpenAd.any {
            it.loadedAd != null && wasLoadTimeLessThanNHoursAgo(
                24,
                it.loadedTime
            ) && !(isOnlyFirstLoadInBid && this@AppOpenAdmob.mHasBidFirstAds && it.priority <= 0)
        }
    }

    /**
     * A single-id load that reports only to mLoadCallback and has no status-string callback. Its
     * result arrives later through the load callback object.
     */
    fun fetchAd(
        adsId: String,
        ignoreWhenExistAds: Boolean = false,
        trackingScreen: String,
    ) {
        val context = mContext.get()
        if(context == null) {
            mLoadCallback?.onAdsLoadFail(false)
            logMessage("$LOG_TAG context null")
            return
        }
        var adsName = ""
        if (adsId.isBlank()) {
            adsName = "unknown"
        } else {
            mAdsId = adsId
            if (adsId.startsWith("ca-app-pub")) {
                adsName = AdsName.AD_MOB.value
            } else {
                adsName = AdsName.AD_MANAGER.value
            }
        }
        val startLoadTime = System.currentTimeMillis()
        TrackingManager.trackingAllAds(
            MyAdsApp.context(),
            ActionAdsName.OPEN,
            StatusAdsResult.BEFORE_LOAD,
            trackingScreen,
            ActionWithAds.LOAD_ADS,
            adsName,
            startLoadTime
        )
        if (BaseAdsPreferences.getInstance().getBoolean("KEY_APP_REMOVE_ADS", false)
            || BaseAdsPreferences.getInstance().getBoolean("KEY_APP_PURCHASE", false)) {
            TrackingManager.trackingAllAds(
                MyAdsApp.context(),
                ActionAdsName.OPEN,
                StatusAdsResult.PURCHASED,
                trackingScreen,
                ActionWithAds.LOAD_ADS,
                adsName,
                startLoadTime
            )
            logMessage("$LOG_TAG IsPurchase")
            mLoadCallback?.onAdsLoadFail(false)
            return
        }
        // Called without an argument, so the bidding priority filter of isAdAvailable(true) is not
        // requested here.
        if (isAdAvailable()) {
            if (!ignoreWhenExistAds) {
                TrackingManager.trackingAllAds(
                    MyAdsApp.context(),
                    ActionAdsName.OPEN,
                    StatusAdsResult.EXIST,
                    trackingScreen,
                    ActionWithAds.LOAD_ADS,
                    adsName,
                    startLoadTime
                )
                mLoadCallback?.onAdsLoadFail(true)
            }
            return
        }
        // The blank-id check comes after the cache check, so a blank id with a usable cached ad
        // returns through the cache branch instead of being tracked as ID_ADS_BLANK.
        if (adsId.isBlank()) {
            TrackingManager.trackingAllAds(
                MyAdsApp.context(),
                ActionAdsName.OPEN,
                StatusAdsResult.ID_ADS_BLANK,
                trackingScreen,
                ActionWithAds.LOAD_ADS,
                adsName,
                startLoadTime
            )
            mLoadCallback?.onAdsLoadFail(false)
            return
        }

        // Here an in-flight load is only logged; mLoadCallback is not told, so it hears only from
        // the load already running.
        if (mIsLoadingAds) {
            logMessage("$LOG_TAG IsLoadingAds")
        } else {
            mIsLoadingAds = true
            logMessage("$LOG_TAG Will load ad")
            TrackingManager.trackingAllAds(
                MyAdsApp.context(),
                ActionAdsName.OPEN,
                StatusAdsResult.START_LOAD,
                trackingScreen,
                ActionWithAds.LOAD_ADS,
                adsName,
                startLoadTime
            )
            val loadCallback =
                AppOpenAdmobFetchAdCallback(this, adsName, trackingScreen, startLoadTime)
            val request = AdRequest.Builder().build()
            // The id is trimmed for the request, while mAdsId and the AD_MOB prefix test above use
            // it untrimmed.
            AppOpenAd.load(
                context,
                adsId.trim(),
                request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                loadCallback
            )
        }
    }

    /**
     * Same gates as fetchAd, plus status strings for callbackAds: "context null", "vip_user",
     * "exist_ads", "id_ads_empty" and "other_ads_loading". The given listener is used instead of
     * mLoadCallback directly, although the routing methods pass mLoadCallback in.
     */
    fun fetchAdNormal(
        adsId: String,
        ignoreWhenExistAds: Boolean = false,
        trackingScreen: String,
        listener: LoadOpenAdsListener?,
        callbackAds: (String) -> Unit
    ) {
        val context = mContext.get()
        if(context == null) {
            listener?.onAdsLoadFail(false)
            callbackAds.invoke("context null")
            logMessage("$LOG_TAG context null")
            return
        }
        var adsName = ""
        if (adsId.isBlank()) {
            adsName = "unknown"
        } else {
            mAdsId = adsId
            if (adsId.startsWith("ca-app-pub")) {
                adsName = AdsName.AD_MOB.value
            } else {
                adsName = AdsName.AD_MANAGER.value
            }
        }
        val startLoadTime = System.currentTimeMillis()
        TrackingManager.trackingAllAds(
            MyAdsApp.context(),
            ActionAdsName.OPEN,
            StatusAdsResult.BEFORE_LOAD,
            trackingScreen,
            ActionWithAds.LOAD_ADS,
            adsName,
            startLoadTime
        )
        if (BaseAdsPreferences.getInstance().getBoolean("KEY_APP_REMOVE_ADS", false)
            || BaseAdsPreferences.getInstance().getBoolean("KEY_APP_PURCHASE", false)) {
            logMessage("$LOG_TAG IsPurchase")
            TrackingManager.trackingAllAds(
                MyAdsApp.context(),
                ActionAdsName.OPEN,
                StatusAdsResult.PURCHASED,
                trackingScreen,
                ActionWithAds.LOAD_ADS,
                adsName,
                startLoadTime
            )
            listener?.onAdsLoadFail(false)
            callbackAds.invoke("vip_user")
            return
        }
        if (isAdAvailable()) {
            if (!ignoreWhenExistAds) {
                TrackingManager.trackingAllAds(
                    MyAdsApp.context(),
                    ActionAdsName.OPEN,
                    StatusAdsResult.EXIST,
                    trackingScreen,
                    ActionWithAds.LOAD_ADS,
                    adsName,
                    startLoadTime
                )
                listener?.onAdsLoadFail(true)
            }
            callbackAds.invoke("exist_ads")
            logMessage("$LOG_TAG isAdAvailable")
            return
        }
        if (adsId.isBlank()) {
            TrackingManager.trackingAllAds(
                MyAdsApp.context(),
                ActionAdsName.OPEN,
                StatusAdsResult.ID_ADS_BLANK,
                trackingScreen,
                ActionWithAds.LOAD_ADS,
                adsName,
                startLoadTime
            )
            listener?.onAdsLoadFail(false)
            callbackAds.invoke("id_ads_empty")
            return
        }

        // Unlike fetchAd, this path tells the listener at once that the load was refused.
        if (mIsLoadingAds) {
            listener?.onAdsLoadFail(false)
            callbackAds.invoke("other_ads_loading")
            logMessage("$LOG_TAG IsLoadingAds")
        } else {
            mIsLoadingAds = true
            logMessage("$LOG_TAG Will load ad")
            TrackingManager.trackingAllAds(
                MyAdsApp.context(),
                ActionAdsName.OPEN,
                StatusAdsResult.START_LOAD,
                trackingScreen,
                ActionWithAds.LOAD_ADS,
                adsName,
                startLoadTime
            )
            val loadCallback = AppOpenAdmobFetchAdNormalCallback(
                this,
                listener,
                callbackAds,
                trackingScreen,
                adsName,
                startLoadTime
            )
            val request = AdRequest.Builder().build()
            AppOpenAd.load(
                context,
                adsId.trim(),
                request,
                AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                loadCallback
            )
        }
    }

    /**
     * Shows a cached ad if possible. Otherwise it starts a background in-app load and reports
     * failure immediately. It never waits for that load, so a miss always ends in
     * onAdsLoadFail(false) for this call.
     */
    fun loadAndShowAds(
        activity: Activity,
        adsId: String,
        timeShowDelay: Long,
        trackingScreen: String = "in_app",
        loadListener: LoadOpenAdsListener? = null,
        showListener: ShowOpenAdsListener? = null
    ) {
        // mAdsId is overwritten even with a blank id. There is no blank case here, so a blank id
        // is tracked as AD_MANAGER.
        mAdsId = adsId
        var adsName = ""
        if (adsId.startsWith("ca-app-pub")) {
            adsName = AdsName.AD_MOB.value
        } else {
            adsName = AdsName.AD_MANAGER.value
        }
        if (isAdAvailable()) {
            if (activity.isDestroyed || activity.isFinishing) {
                logMessage("$LOG_TAG loadAndShowAds activity destroy")
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.OPEN,
                    StatusAdsResult.ACTIVITY_DESTROY,
                    trackingScreen,
                    ActionWithAds.LOAD_AND_SHOW_ADS,
                    adsName
                )
                loadListener?.onAdsLoadFail(false)
            } else {
                val timeRequest = System.currentTimeMillis()
                // Example: with timeShowDelay 3000 and the last open ad shown 1200 ms ago, 1200 <
                // 3000 and the request is rejected as ADS_LOAD_FAST.
                if (timeRequest - ConfigAds.getInstance().mLastTimeShowOpenAds < timeShowDelay) {
                    logMessage("$LOG_TAG loadAndShowAds1 show ads so fast")
                    TrackingManager.trackingAllAds(
                        activity,
                        ActionAdsName.OPEN,
                        StatusAdsResult.ADS_LOAD_FAST,
                        trackingScreen,
                        ActionWithAds.LOAD_AND_SHOW_ADS,
                        adsName
                    )
                    loadListener?.onAdsLoadFail(false)
                } else {
                    logMessage("$LOG_TAG loadAndShowAds ads Available before")
                    // onAdsLoaded fires before the show checks, so loadListener can report success
                    // while showListener later receives onAdsShowFail.
                    loadListener?.onAdsLoaded()
                    // After 200 ms on the main thread, checkShowAds re-checks the showing state,
                    // the cache and the purchase flags, because any of them may have changed
                    // during the delay.
                    Handler(Looper.getMainLooper()).postDelayed({
                        checkShowAds({
                            showAdIfAvailable(
                                activity,
                                timeShowDelay,
                                trackingScreen,
                                showListener,
                                null
                            )
                        }, {
                            logMessage("$LOG_TAG loadAndShowAds ads Available fail ")
                            TrackingManager.trackingAllAds(
                                activity,
                                ActionAdsName.OPEN,
                                StatusAdsResult.ADS_NOT_VALID,
                                trackingScreen,
                                ActionWithAds.LOAD_AND_SHOW_ADS,
                                adsName
                            )
                            showListener?.onAdsShowFail()
                        }, trackingScreen)
                    }, 200)
                }
            }

        } else {
            TrackingManager.trackingAllAds(
                activity,
                ActionAdsName.OPEN,
                StatusAdsResult.ADS_NOT_EXIST,
                trackingScreen,
                ActionWithAds.LOAD_AND_SHOW_ADS,
                adsName
            )
            // Passing true skips the EXIST report. That load reports to mLoadCallback, not to
            // loadListener, which is told of the failure right away.
            loadInAppAds(adsId, true, trackingScreen)
            loadListener?.onAdsLoadFail(false)

        }
    }

    /**
     * Runs its checks in order (activity alive, minimum gap since the last open ad, a cached ad
     * present) and tracks each rejection separately before calling listener.onAdsShowFail.
     * callBack runs only when an ad is actually about to be shown.
     */
    fun showAdIfAvailable(
        activity: Activity,
        timeShowDelay: Long = 1000,
        trackingScreen: String = "in_app",
        listener: ShowOpenAdsListener? = null,
        callBack: (() -> Unit)?
    ) {
        // Shared with the full-screen callback and read by the timeout below
        val hasShowAds = Ref.BooleanRef()
        // Uses mAdsId as last stored by any load or show call, not an id tied to the ad being
        // shown.
        val adsName =
            if (mAdsId.startsWith("ca-app-pub")) AdsName.AD_MOB.value else AdsName.AD_MANAGER.value

        TrackingManager.trackingAllAds(
            activity,
            ActionAdsName.OPEN,
            StatusAdsResult.BEFORE_SHOW,
            trackingScreen,
            ActionWithAds.SHOW_ADS,
            adsName
        )
        if (activity.isDestroyed || activity.isFinishing) {
            logMessage("$LOG_TAG activity destroy")
            TrackingManager.trackingAllAds(
                activity,
                ActionAdsName.OPEN,
                StatusAdsResult.ACTIVITY_DESTROY,
                trackingScreen,
                ActionWithAds.SHOW_ADS,
                adsName
            )
            listener?.onAdsShowFail()
            return
        }
        val timeRequest = System.currentTimeMillis()
        // Example: timeShowDelay 1000 with mLastTimeShowOpenAds 400 ms ago fails because 400 <
        // 1000. A gap of 1000 ms or more passes.
        if (timeRequest - ConfigAds.getInstance().mLastTimeShowOpenAds < timeShowDelay) {
            logMessage("$LOG_TAG show ads so fast")
            TrackingManager.trackingAllAds(
                activity,
                ActionAdsName.OPEN,
                StatusAdsResult.ADS_SHOW_FAST,
                trackingScreen,
                ActionWithAds.SHOW_ADS,
                adsName
            )
            listener?.onAdsShowFail()
            return
        }
        if (!isAdAvailable()) {
            logMessage("$LOG_TAG ads not Available")
            TrackingManager.trackingAllAds(
                activity,
                ActionAdsName.OPEN,
                StatusAdsResult.ADS_NOT_EXIST,
                trackingScreen,
                ActionWithAds.SHOW_ADS,
                adsName
            )
            listener?.onAdsShowFail()
            return
        }
        // Sorts the shared cache in place, so the comparator decides which entry is shown. The new
        // order persists for every later reader of mListOpenAd.
        if(mListOpenAd.size > 1) {
            mListOpenAd.sortWith(AppOpenAdmobShowAdIfAvailableComparator())
        }
        val loadedItem = mListOpenAd.firstOrNull()
        // Re-checks the chosen entry, since isAdAvailable looks at any entry while only the first
        // one after sorting is used.
        if(loadedItem == null || loadedItem.loadedAd == null) {
            logMessage("$LOG_TAG ads not Available")
            TrackingManager.trackingAllAds(
                activity,
                ActionAdsName.OPEN,
                StatusAdsResult.ADS_NOT_EXIST,
                trackingScreen,
                ActionWithAds.SHOW_ADS,
                adsName
            )
            listener?.onAdsShowFail()
            return
        }
        // Invoked before show(), so the caller's work happens ahead of the full-screen ad.
        callBack?.invoke()
        TrackingManager.trackingAllAds(
            activity,
            ActionAdsName.OPEN,
            StatusAdsResult.START_SHOW,
            trackingScreen,
            ActionWithAds.SHOW_ADS,
            adsName,
            loadedItem.adsId
        )
        logMessage("$LOG_TAG Will show priority=${loadedItem.priority}")
        val fullScreenContentCallback = AppOpenAdmobShowAdIfAvailableFullScreenCallback(hasShowAds, activity, trackingScreen, adsName, loadedItem,this, listener)
        // The full-screen callback is attached before show() so it receives every event of this
        // display, with the shared hasShowAds flag and the loaded item.
        loadedItem.loadedAd?.fullScreenContentCallback = fullScreenContentCallback
        loadedItem.loadedAd?.show(activity)
        // After 5000 ms on the main thread the timeout reads hasShowAds. The show is counted as
        // failed if the flag is still false by then.
        Handler(Looper.getMainLooper()).postDelayed({
            showAdIfAvailableTimeout(hasShowAds, trackingScreen, adsName, loadedItem, listener)
        }, 5000)
    }

    /**
     * Runs negativeBlock when an ad is already showing, none is cached, or either purchase flag is
     * set. Otherwise it runs positiveBlock.
     */
    private fun checkShowAds(
        positiveBlock: () -> Unit,
        negativeBlock: () -> Unit,
        trackingScreen: String
    ) {
        if (isShowingAd || !isAdAvailable()
            || BaseAdsPreferences.getInstance().getBoolean("KEY_APP_REMOVE_ADS", false)
            || BaseAdsPreferences.getInstance().getBoolean("KEY_APP_PURCHASE", false)) {
            // A cache miss also starts a background in-app load with mAdsId, so a later request
            // may find an ad. Being in the middle of a show, or a purchased user with a cached ad,
            // does not trigger one.
            if(!isAdAvailable()) {
                loadInAppAds(mAdsId, true, trackingScreen)
            }
            logMessage("$LOG_TAG Can not show ad.")
            negativeBlock.invoke()
        } else {
            positiveBlock.invoke()
        }
    }

    /**
     * Timeout check run 5 seconds after show() is called. It uses the application context because
     * the activity may be gone by then.
     */
    private fun showAdIfAvailableTimeout(
        hasShowAds: Ref.BooleanRef,
        trackingScreen: String,
        adsName: String,
        loadedItem: OpenAdsLoadedItem<AppOpenAd>,
        listener: ShowOpenAdsListener?
    ) {
        // A false flag means nothing marked the ad as shown within the delay. The timeout is then
        // tracked, logged as an analytics event, and the listener gets onAdsShowFail.
        if (!hasShowAds.element) {
            logMessage("$LOG_TAG timeout show open ads ")
            TrackingManager.trackingAllAds(
                MyAdsApp.context(),
                ActionAdsName.OPEN,
                StatusAdsResult.TIME_OUT,
                trackingScreen,
                ActionWithAds.SHOW_ADS,
                adsName,
                loadedItem.adsId
            )
            TrackingManager.logEventAds(
                MyAdsApp.context(),
                ActionAdsName.OPEN,
                StatusAdsResult.TIME_OUT,
                adsName,
                trackingScreen
            )
            listener?.onAdsShowFail()
        }
    }


}
