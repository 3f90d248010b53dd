/*
 * Loads, caches and shows AppLovin MAX app-open ads through one shared instance, and reports each
 * step to the tracking layer and each paid impression to Adjust. fetchAd creates a MaxAppOpenAd
 * and attaches a listener. On load, that listener appends the ad to the inherited mListOpenAd,
 * sorted by priority. showAdIfAvailable drops stale or unready entries, takes the first one off
 * the list and shows it. Hiding a shown ad triggers a forced fetchAd, so the cache refills after
 * each display. loadAndShowAds runs its gate checks first, then re-checks after a 200 ms delay
 * before calling showAdIfAvailable.
 */
package com.meltato.sdk.common.sdk_ads.model.open_ads

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import com.meltato.sdk.common.sdk_ads.ConfigAds
import com.meltato.sdk.common.sdk_ads.listener.LoadOpenAdsListener
import com.meltato.sdk.common.sdk_ads.listener.ShowOpenAdsListener
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.ActionWithAds
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsPlatformFormatName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsPlatformName
import com.meltato.sdk.common.sdk_ads.model.dto.OpenAdsLoadedItem
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.meltato.sdk.common.sdk_ads.utils.BaseAdsPreferences
import java.lang.ref.WeakReference

/**
 * Keeps only a weak reference to the context; fetchAd stops with a load failure once that
 * reference has been cleared.
 */
class AppOpenMax(private val mContext: WeakReference<Context>) :
    BaseOpenAds<OpenAdsLoadedItem<MaxAppOpenAd>>(mContext) {


    companion object {
        private const val LOG_TAG = "AppOpenMax"

        // Singleton instance
        private var instance: AppOpenMax? = null

        // Method to get the singleton instance
        @Synchronized
        fun getInstance(myApplication: Application): AppOpenMax {
            // Only the first call creates the instance, so the Application passed to any later
            // call is ignored.
            if (instance == null) {
                instance = AppOpenMax(WeakReference(myApplication))
            }
            return instance!!
        }
    }

    /**
     * Runs onFail when an ad is already on screen, when no valid cached ad exists, or when the
     * remove-ads or purchase flag is set; otherwise it runs onAvailable.
     */
    private fun checkShowAds(onAvailable:()-> Unit, onFail:()->Unit, trackingScreen: String){
        if (isShowingAd || !isAdAvailable() || BaseAdsPreferences.getInstance().getBoolean("KEY_APP_REMOVE_ADS", false) || BaseAdsPreferences.getInstance().getBoolean(
                "KEY_APP_PURCHASE", false)){
            // A missing ad starts a forced reload with the stored mAdsId, so a later attempt can
            // succeed even though this one fails.
            if(!isAdAvailable()){
                fetchAd(mAdsId, true, trackingScreen)
            }
            onFail.invoke()
        } else {
            onAvailable.invoke()
        }
    }

    /**
     * Returns early with a load callback in every case except a real load request. On an early
     * exit, onAdsLoadFail(true) means a usable ad is already cached and false means nothing will
     * load. forceLoad only suppresses the "already exists" callback; it never loads a second ad
     * while one is valid.
     */
    fun fetchAd(adsId: String, forceLoad: Boolean = false, trackingScreen: String) {
        var adsNameTracking = "unknown"
        if (mContext.get() == null) {
            mLoadCallback?.onAdsLoadFail(false)
            return
        }
        // A blank id leaves the previously stored mAdsId and the "unknown" tracking name in place;
        // the blank check further down then ends the call.
        if (adsId.isBlank()) {
        } else {
            adsNameTracking = AdsName.AD_MAX.value
            mAdsId = adsId
        }
        val currentTime = System.currentTimeMillis()
        TrackingManager.trackingAllAds(mContext.get(), ActionAdsName.OPEN, StatusAdsResult.BEFORE_LOAD, trackingScreen, ActionWithAds.LOAD_ADS, adsNameTracking, currentTime)
        // The purchase check comes before the cache check, so users who bought ad removal get a
        // failure even when a cached ad exists.
        if (BaseAdsPreferences.getInstance().getBoolean("KEY_APP_REMOVE_ADS", false) || BaseAdsPreferences.getInstance().getBoolean(
                "KEY_APP_PURCHASE", false)
        ) {
            TrackingManager.trackingAllAds(mContext.get(), ActionAdsName.OPEN, StatusAdsResult.PURCHASED, trackingScreen, ActionWithAds.LOAD_ADS, adsNameTracking, currentTime)
            mLoadCallback?.onAdsLoadFail(false)
            return
        }
        // For example, with a ready ad loaded 2 h ago and forceLoad = true (as from onAdHidden),
        // this returns without any callback or tracking event.
        if (isAdAvailable()) {
            if (!forceLoad) {
                TrackingManager.trackingAllAds(mContext.get(), ActionAdsName.OPEN, StatusAdsResult.EXIST, trackingScreen, ActionWithAds.LOAD_ADS, adsNameTracking, currentTime)
                mLoadCallback?.onAdsLoadFail(true)
            }
            return
        }
        if (adsId.isBlank()) {
            TrackingManager.trackingAllAds(mContext.get(), ActionAdsName.OPEN, StatusAdsResult.ID_ADS_BLANK, trackingScreen, ActionWithAds.LOAD_ADS, adsNameTracking, currentTime)
            mLoadCallback?.onAdsLoadFail(false)
            return
        }

        mIsLoadingAds = true
        TrackingManager.trackingAllAds(mContext.get(), ActionAdsName.OPEN, StatusAdsResult.START_LOAD, trackingScreen, ActionWithAds.LOAD_ADS, adsNameTracking, currentTime)

        // A context cleared between the earlier null check and here gives a null ad, and the safe
        // calls below make the method finish without loading.
        val ad: MaxAppOpenAd? = mContext.get()?.let { MaxAppOpenAd(adsId, it) }

        // This listener captures this call's currentTime, trackingScreen and adsNameTracking, so
        // all later show and close events are tracked under the screen that requested the load.
        val adListener = object : MaxAdListener {
            override fun onAdDisplayed(ad: MaxAd) {
                isShowingAd = true
                mShowAdsCallback?.onAdsShowed()
                mCurrentShowAdsListener?.onAdsShowed()
                TrackingManager.trackingAllAds(
                    mContext.get(),
                    ActionAdsName.OPEN,
                    StatusAdsResult.SHOWED,
                    trackingScreen,
                    ActionWithAds.SHOW_ADS,
                    adsNameTracking,
                    0L
                )
                TrackingManager.logEventAds(
                    mContext.get(),
                    ActionAdsName.OPEN,
                    StatusAdsResult.SHOWED,
                    adsNameTracking,
                    trackingScreen
                )
            }

            override fun onAdHidden(ad: MaxAd) {
                TrackingManager.trackingAllAds(
                    mContext.get(),
                    ActionAdsName.OPEN,
                    StatusAdsResult.CLOSE,
                    trackingScreen,
                    ActionWithAds.SHOW_ADS,
                    adsNameTracking,
                    0L
                )
                TrackingManager.logEventAds(
                    mContext.get(),
                    ActionAdsName.OPEN,
                    StatusAdsResult.CLOSE,
                    adsNameTracking,
                    trackingScreen
                )
                // The flag is cleared before the dismiss callbacks run, so a callback that asks
                // for another ad is not blocked by checkShowAds.
                isShowingAd = false
                mShowAdsCallback?.onAdsDismiss()
                mCurrentShowAdsListener?.onAdsDismiss()
                // Each dismissed ad immediately starts a forced reload to refill the cache.
                fetchAd(mAdsId, true, trackingScreen)
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                TrackingManager.trackingAllAds(
                    mContext.get(),
                    ActionAdsName.OPEN,
                    StatusAdsResult.SHOW_FAIL,
                    trackingScreen,
                    ActionWithAds.SHOW_ADS,
                    adsNameTracking,
                    0L
                )
                TrackingManager.logEventAds(
                    mContext.get(),
                    ActionAdsName.OPEN,
                    StatusAdsResult.SHOW_FAIL,
                    adsNameTracking,
                    trackingScreen
                )
                mShowAdsCallback?.onAdsShowFail()
                mCurrentShowAdsListener?.onAdsShowFail()
            }

            // The ad object captured from fetchAd is stored, not the MaxAd passed in, because the
            // cache needs the MaxAppOpenAd instance that has showAd.
            override fun onAdLoaded(maxAd: MaxAd) {
                mIsLoadingAds = false

                mListOpenAd.add(OpenAdsLoadedItem(currentTime, ad, 0, System.currentTimeMillis()))

                // sortByDescending is stable, so ads with equal priority keep insertion order
                // (oldest first); any exception from sorting is swallowed.
                kotlin.runCatching {
                    if (mListOpenAd.size > 1) {
                        mListOpenAd.sortByDescending {
                            it.priority
                        }
                    }
                }

                mLoadCallback?.onAdsLoaded()
                TrackingManager.logEventAds(
                    mContext.get(),
                    ActionAdsName.OPEN,
                    StatusAdsResult.LOADED,
                    adsNameTracking,
                    trackingScreen
                )
                TrackingManager.trackingAllAds(
                    mContext.get(),
                    ActionAdsName.OPEN,
                    StatusAdsResult.LOADED,
                    trackingScreen,
                    ActionWithAds.LOAD_ADS,
                    adsNameTracking,
                    currentTime
                )
            }

            // Only the loading flag is reset; nothing is added to the cache and no retry is
            // scheduled here.
            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                mIsLoadingAds = false
                mLoadCallback?.onAdsLoadFail(false)
                TrackingManager.logEventAds(
                    mContext.get(),
                    ActionAdsName.OPEN,
                    StatusAdsResult.LOAD_FAIL,
                    adsNameTracking,
                    trackingScreen
                )
                TrackingManager.trackingAllAds(
                    mContext.get(),
                    ActionAdsName.OPEN,
                    StatusAdsResult.LOAD_FAIL,
                    trackingScreen,
                    ActionWithAds.LOAD_ADS,
                    adsNameTracking,
                    currentTime
                )
            }

            override fun onAdClicked(ad: MaxAd) {
            }

        }

        ad?.setListener(adListener)

        // The lambda's ad is the MaxAd with revenue data, which shadows the outer MaxAppOpenAd.
        // Each paid impression is reported in USD to Adjust and to three TrackingManager revenue
        // hooks.
        ad?.setRevenueListener { ad ->
            val adjustAdRevenue = AdjustAdRevenue("applovin_max_sdk")
            // Revenue
            adjustAdRevenue.setRevenue(ad.revenue, "USD")

            // Ad placement
            adjustAdRevenue.setAdRevenueNetwork(ad.networkName)
            adjustAdRevenue.setAdRevenueUnit(ad.adUnitId)
            adjustAdRevenue.setAdRevenuePlacement(ad.placement)

            // Track AppLovin Max ad revenue
            Adjust.trackAdRevenue(adjustAdRevenue)
            TrackingManager.trackCustomEventRevenue(ad.revenue, "USD")
            TrackingManager.measureAdRevenue(
                mContext.get(),
                "appLovin",
                ad.adUnitId, ad.format.label, ad.networkName, ad.revenue
            )

            TrackingManager.trackingCustomPaidAd(mContext.get(), AdsPlatformName.AD_MAX, ad.revenue, "USD",
                adsId, ad.networkName ?: "unknown", AdsPlatformFormatName.OPEN_AD)
        }

        // Loading is asynchronous; the outcome arrives only through onAdLoaded or onAdLoadFailed
        // above.
        ad?.loadAd()
    }


    /**
     * An entry counts when its ad reports isReady and was loaded less than 24 h ago. For example,
     * a ready priority-0 ad loaded 3 h ago counts, but not when isBidFirst and mHasBidFirstAds are
     * both true, because then priority must be above 0.
     */
    override fun isAdAvailable(isBidFirst: Boolean): Boolean {
        return mListOpenAd.any {
            var isValid = it.loadedAd?.isReady == true && wasLoadTimeLessThanNHoursAgo(
                24L,
                it.loadedTime
            )
            if (isBidFirst && isValid && mHasBidFirstAds) {
                isValid = it.priority > 0
            }
            isValid
        }
    }

    /**
     * showAdIfAvailable overwrites this, so MAX listener events reach only the listener from the
     * most recent show call.
     */
    var mCurrentShowAdsListener: ShowOpenAdsListener? = null

    /**
     * Reports onAdsLoaded as soon as the gate checks pass, before anything is shown; the actual
     * show happens 200 ms later and reports only through showListener.
     */
    fun loadAndShowAds(
        activity: Activity,
        adsId: String,
        delayTime: Long,
        trackingScreen: String = "in_app",
        loadListener: LoadOpenAdsListener? = null,
        showListener: ShowOpenAdsListener? = null,
    ) {
        mAdsId = adsId
        // The tracking name depends only on the id prefix: ids starting with "ca-app-pub" are
        // tracked as AD_MOB and all others as AD_MANAGER.
        val adsNameTracking =
            if (adsId.startsWith("ca-app-pub")) AdsName.AD_MOB.value else AdsName.AD_MANAGER.value
        val isAdsExist = isAdAvailable()
        // Without a cached ad there is nothing to wait for, so a forced fetch starts and the
        // caller is told of failure at once.
        if (!isAdsExist) {
            TrackingManager.trackingAllAds(
                activity,
                ActionAdsName.OPEN,
                StatusAdsResult.ADS_NOT_EXIST, trackingScreen, ActionWithAds.LOAD_AND_SHOW_ADS, adsNameTracking
            )
            fetchAd(adsId, true, trackingScreen)
            loadListener?.onAdsLoadFail(false)
            return
        }

        if (activity.isDestroyed || activity.isFinishing) {
            TrackingManager.trackingAllAds(
                activity,
                ActionAdsName.OPEN,
                StatusAdsResult.ACTIVITY_DESTROY, trackingScreen, ActionWithAds.LOAD_AND_SHOW_ADS, adsNameTracking
            )
            loadListener?.onAdsLoadFail(false)
            return
        }

        val currentTime = System.currentTimeMillis()
        val lastTimeShowOpenAds = ConfigAds.getInstance().mLastTimeShowOpenAds
        // Throttling: with delayTime = 30000 and the last open ad shown 10000 ms ago, 10000 <
        // 30000 ends here with ADS_LOAD_FAST.
        if ((currentTime - lastTimeShowOpenAds) < delayTime) {
            TrackingManager.trackingAllAds(
                activity,
                ActionAdsName.OPEN,
                StatusAdsResult.ADS_LOAD_FAST, trackingScreen, ActionWithAds.LOAD_AND_SHOW_ADS, adsNameTracking
            )
            loadListener?.onAdsLoadFail(false)
        } else {
            loadListener?.onAdsLoaded()
            // checkShowAds runs after the delay so that an ad shown or expired in the meantime is
            // not displayed; onShow is passed as null on this path.
            Handler(Looper.getMainLooper()).postDelayed({
                checkShowAds(
                    onAvailable = {
                        showAdIfAvailable(activity, delayTime, trackingScreen, showListener, null)
                    },
                    onFail = {
                        TrackingManager.trackingAllAds(
                            activity,
                            ActionAdsName.OPEN,
                            StatusAdsResult.ADS_NOT_VALID, trackingScreen, ActionWithAds.LOAD_AND_SHOW_ADS, adsNameTracking
                        )
                        showListener?.onAdsShowFail()
                    },
                    trackingScreen = trackingScreen
                )
            }, 200L)
        }
    }

    /**
     * Runs the destroyed-activity, throttle and availability checks in that order; each failure
     * tracks a reason and calls onAdsShowFail on the given listener.
     */
    fun showAdIfAvailable(
        activity: Activity,
        delayTime: Long = 1000,
        trackingScreen: String = "in_app",
        mCurrentShowAdsListener: ShowOpenAdsListener? = null,
        onShow:(()-> Unit)?,
    ) {
        // The qualifier is needed because the parameter has the same name as the field.
        this@AppOpenMax.mCurrentShowAdsListener = mCurrentShowAdsListener
        val adsNameTracking =
            if (mAdsId.startsWith("ca-app-pub")) AdsName.AD_MOB.value else AdsName.AD_MANAGER.value
        TrackingManager.trackingAllAds(
            activity,
            ActionAdsName.OPEN,
            StatusAdsResult.BEFORE_SHOW, trackingScreen, ActionWithAds.SHOW_ADS, adsNameTracking
        )
        if (activity.isDestroyed || activity.isFinishing) {
            TrackingManager.trackingAllAds(
                activity,
                ActionAdsName.OPEN,
                StatusAdsResult.ACTIVITY_DESTROY, trackingScreen, ActionWithAds.SHOW_ADS, adsNameTracking
            )
            mCurrentShowAdsListener?.onAdsShowFail()
            return
        }
        val currentTime = System.currentTimeMillis()
        val lastTimeShowOpenAds = ConfigAds.getInstance().mLastTimeShowOpenAds
        // This repeats the throttle from loadAndShowAds with the same delayTime, so direct callers
        // are rate-limited too.
        if (currentTime - lastTimeShowOpenAds < delayTime) {
            TrackingManager.trackingAllAds(
                activity,
                ActionAdsName.OPEN,
                StatusAdsResult.ADS_SHOW_FAST, trackingScreen, ActionWithAds.SHOW_ADS, adsNameTracking
            )
            mCurrentShowAdsListener?.onAdsShowFail()
            return
        }

        if (!isAdAvailable()) {
            TrackingManager.trackingAllAds(
                activity,
                ActionAdsName.OPEN,
                StatusAdsResult.ADS_NOT_EXIST, trackingScreen, ActionWithAds.SHOW_ADS, adsNameTracking
            )
            mCurrentShowAdsListener?.onAdsShowFail()
            return
        } else {
            // The highest-priority ad is moved to the front before pruning, so firstOrNull picks
            // it.
            if (mListOpenAd.size > 1) {
                mListOpenAd.sortByDescending {
                    it.priority
                }
            }

            // Pruning uses the same ready-and-under-24-h test as isAdAvailable, but without the
            // bid-first priority rule.
            mListOpenAd.removeAll {
                it.loadedAd?.isReady != true || !wasLoadTimeLessThanNHoursAgo(24L, it.loadedTime)
            }
            // The null check guards against the list being emptied between the availability check
            // and the prune.
            val adsFirst = mListOpenAd.firstOrNull()
            if (adsFirst?.loadedAd == null) {
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.OPEN,
                    StatusAdsResult.ADS_NOT_EXIST, trackingScreen, ActionWithAds.SHOW_ADS, adsNameTracking
                )
                mCurrentShowAdsListener?.onAdsShowFail()
                return
            }

            // onShow runs before showAd, while the ad is still in the cache.
            onShow?.invoke()

            TrackingManager.trackingAllAds(
                activity,
                ActionAdsName.OPEN,
                StatusAdsResult.START_SHOW, trackingScreen, ActionWithAds.SHOW_ADS, adsNameTracking, adsFirst.adsId
            )
            // The ad leaves the cache before it is shown, so the same instance is never offered
            // twice, even if showing fails.
            kotlin.runCatching {
                mListOpenAd.remove(adsFirst)
            }
            adsFirst.loadedAd?.apply {
                showAd()
            }
        }
    }
}
