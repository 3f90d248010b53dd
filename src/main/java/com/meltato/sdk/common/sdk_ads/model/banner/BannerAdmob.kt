/*
 * Loads AdMob banner views for the SDK's banner slot, records their paid revenue and places them
 * into a host ViewGroup. Each entry point first tracks a before-load event. It then stops with a
 * failure callback when the activity is missing, the network is down or the remove-ads or purchase
 * preference is set. Otherwise it either asks ConfigAds for the ad configuration or builds an
 * AdView directly. Custom-mode loading picks a normal, parallel or sequential path from the
 * configured mode and skips priorities that are already stored, and showAds attaches one stored
 * ad, trims the rest and starts a refill. The inherited loading flag is raised before requests
 * start and cleared on several of the early exits.
 */
package com.meltato.sdk.common.sdk_ads.model.banner

import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.adjust.sdk.AdjustConfig
import com.meltato.sdk.common.sdk_ads.ConfigAds
import com.meltato.sdk.common.sdk_ads.listener.BannerEventListener
import com.meltato.sdk.common.sdk_ads.listener.LoadOpenAdsListener
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.ActionWithAds
import com.meltato.sdk.common.sdk_ads.model.dto.AdsDetail
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsPlatformFormatName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsPlatformName
import com.meltato.sdk.common.sdk_ads.model.dto.BackUpAdsDto
import com.meltato.sdk.common.sdk_ads.model.dto.CommonAdsAction
import com.meltato.sdk.common.sdk_ads.model.dto.OpenAdsType
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.meltato.sdk.common.sdk_ads.utils.BaseAdsPreferences
import com.meltato.sdk.common.sdk_ads.utils.UtilsAds
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.OnPaidEventListener
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

/**
 * Binds the generic banner base to AdView; the stored list, the loading flag and the helper
 * callbacks used below all come from that base.
 */
class BannerAdmob : BaseBannerAds<AdView>() {

    /**
     * Starts one AdView request per configured ad at the same time rather than one after another.
     * A failure before any request is issued goes to mInlineListener only. After that, results
     * flow through per-item loaded and fail callbacks that share one counter and the batch size.
     * Both screen and screenName reach the listener, but only screenName goes to tracking.
     */
    private fun fetAdsParallel(
        activity: Activity,
        screen: String,
        mInlineListener: BannerEventListener?,
        newListAds: List<AdsDetail>,
        screenName: String,
    ) {
        val activityRef = WeakReference(activity)
        val activityContext = activityRef.get()

        // BEFORE_LOAD is sent before any check, so every attempt is counted, including those
        // rejected below.
        TrackingManager.trackingAllAds(
            activityContext,
            ActionAdsName.BANNER,
            StatusAdsResult.BEFORE_LOAD,
            screenName,
            ActionWithAds.LOAD_ADS,
            AdsName.AD_MOB.value
        )
        if (activityContext == null) {
            setMOnAdsLoading(false)
            TrackingManager.trackingAllAds(
                activityContext,
                ActionAdsName.BANNER,
                StatusAdsResult.ACTIVITY_DESTROY,
                screenName,
                ActionWithAds.LOAD_ADS,
                AdsName.AD_MOB.value
            )
            mInlineListener?.onAdBannerFailed(screen, AdsName.AD_MOB.value, screenName)
            return
        }
        // Loading is skipped when there is no connection or when either the remove-ads or the
        // purchase preference is true; both preferences read as false when unset. The loading flag
        // is left untouched on this path.
        if (!UtilsAds.isConnectionAvailable(activityContext)
            || BaseAdsPreferences.getInstance().getBoolean("KEY_APP_REMOVE_ADS", false)
            || BaseAdsPreferences.getInstance().getBoolean("KEY_APP_PURCHASE", false)
        ) {
            // On this path the event's ad name is the fixed before_load_ads_name label, not the
            // AdMob name used by the other events in this method.
            TrackingManager.trackingAllAds(
                activityContext,
                ActionAdsName.BANNER,
                StatusAdsResult.NO_INTERNET_OR_PURCHASED,
                screenName,
                ActionWithAds.LOAD_ADS,
                "before_load_ads_name"
            )
            mInlineListener?.onAdBannerFailed(screen, AdsName.AD_MOB.value, screenName)
            return
        }

        try {
            TrackingManager.trackingAllAds(
                activityContext,
                ActionAdsName.BANNER,
                StatusAdsResult.START_LOAD,
                screenName,
                ActionWithAds.LOAD_ADS,
                AdsName.AD_MOB.value
            )
            // Shared between all parallel requests of this batch
            val loadedCount = Ref.IntRef()
            // The flag is raised only after the checks pass; the catch block lowers it again if
            // building the requests throws.
            setMOnAdsLoading(true)
            Log.d(
                TAG, "$CHILD_TAG fetAdsParallel: " + "start load ads " + screen
            )
            mInlineListener?.onAdStartLoad(
                screenName, AdsName.AD_MOB.value, screenName
            )

            // newSize is taken before sorting and equals the number of requests issued, since
            // every item gets one AdView. For priorities [1, 3, 2] the requests are issued in the
            // order 3, 2, 1, but the responses may arrive in any order.
            val newSize = newListAds.size
            newListAds.sortedByDescending { it.priority }.let { thisListAds ->
                thisListAds.forEach { itemAds ->
                    val adView = AdView(activity)
                    // Each view is sized by getAdmobAdSize for this activity and given the item's
                    // unit id before loadAd is called.
                    adView.setAdSize(getAdmobAdSize(activity))
                    adView.adUnitId = itemAds.idAds
                    val adRequest = AdRequest.Builder().build()
                    adView.loadAd(adRequest)
                    // The paid-event listener is attached per view, so revenue is reported under
                    // this item's unit id.
                    adView.onPaidEventListener = OnPaidEventListener { adValue ->
                        onFetAdsParallelPaidEvent(activityContext, itemAds, adView, adValue)
                    }

                    // Every item's callbacks receive the same loadedCount object and the same
                    // newSize, so the count they see covers the whole batch rather than one item.
                    val loadedCallback = fetAdsParallelOnAdsLoaded(
                        activityContext,
                        this@BannerAdmob,
                        itemAds,
                        adView,
                        loadedCount,
                        newSize,
                        mInlineListener,
                        screen,
                        screenName
                    )
                    val failCallback = fetAdsParallelOnAdsLoadFail(
                        activityContext,
                        screenName,
                        loadedCount,
                        newSize,
                        this@BannerAdmob,
                        mInlineListener,
                        screen,
                        itemAds
                    )
                    // The two callbacks are only passed here, so they can run only through this ad
                    // listener; without this assignment neither is reached.
                    adView.adListener = fetAdsParallelAdListener(mInlineListener, screen, itemAds, screenName, activityContext, failCallback, loadedCallback)
                }
            }
        } catch (e: Exception) {
            // Any exception while creating views or issuing requests ends the batch. The flag is
            // cleared, EXCEPTION is tracked and also logged with the screen and message, and the
            // inline listener gets a failure. Requests issued before the throw are not cancelled.
            setMOnAdsLoading(false)
            TrackingManager.trackingAllAds(
                activityContext,
                ActionAdsName.BANNER,
                StatusAdsResult.EXCEPTION,
                screenName,
                ActionWithAds.LOAD_ADS,
                AdsName.AD_MOB.value
            )
            mInlineListener?.onAdBannerFailed(screen, AdsName.AD_MOB.value, screenName)
            TrackingManager.logEventAds(
                activityContext,
                ActionAdsName.BANNER,
                StatusAdsResult.EXCEPTION,
                AdsName.AD_MOB.value,
                "$screen: ${e.message}"
            )
            e.printStackTrace()
        }
    }


    /**
     * Reports one paid event to three sinks. AdMob gives the value in micros, so 2500 micros
     * becomes 0.0025 in the given currency for Adjust and for the custom paid-ad event, while
     * trackCustomEventRevenue receives the raw 2500. The mediation adapter class name comes from
     * the view's response info, or is unknown when there is none.
     */
    private fun onFetAdsParallelPaidEvent(
        activityContext: Activity,
        itemAds: AdsDetail,
        adView: AdView,
        adValue: AdValue
    ) {
        // AD_REVENUE_ADMOB tags the revenue source for Adjust; the object is sent only at
        // trackAdRevenue, after the custom paid-ad event.
        val adjustAdRevenue = AdjustAdRevenue(AdjustConfig.AD_REVENUE_ADMOB)
        adjustAdRevenue.setRevenue(
            adValue.valueMicros / 1000000.0, adValue.currencyCode
        )
        TrackingManager.trackingCustomPaidAd(
            activityContext,
            AdsPlatformName.AD_MOB,
            adValue.valueMicros / 1000000.0,
            adValue.currencyCode,
            itemAds.idAds,
            adView.responseInfo?.mediationAdapterClassName ?: "unknown",
            AdsPlatformFormatName.BANNER
        )
        Adjust.trackAdRevenue(adjustAdRevenue)
        TrackingManager.trackCustomEventRevenue(
            adValue.valueMicros, adValue.currencyCode
        )
    }


    /**
     * Loads the configured ads one at a time, highest priority first, moving forward only through
     * the callback chain started by preLoadAdsNext. It takes both the inline listener and the
     * caller's listener. The missing-activity path reports to the inline one, while the
     * no-connection path, the exception path and the end of the chain report to listener.
     */
    private fun fetAdsSequent(
        activity: Activity,
        screen: String,
        mInlineListener: BannerEventListener?,
        newListAds: List<AdsDetail>,
        screenName: String,
        listener: BannerEventListener
    ) {
        val activityRef = WeakReference(activity)
        val activityContext = activityRef.get()

        TrackingManager.trackingAllAds(
            activityContext,
            ActionAdsName.BANNER,
            StatusAdsResult.BEFORE_LOAD,
            screenName,
            ActionWithAds.LOAD_ADS,
            AdsName.AD_MOB.value
        )
        if (activityContext == null) {
            setMOnAdsLoading(false)
            TrackingManager.trackingAllAds(
                activityContext,
                ActionAdsName.BANNER,
                StatusAdsResult.ACTIVITY_DESTROY,
                screenName,
                ActionWithAds.LOAD_ADS,
                AdsName.AD_MOB.value
            )
            mInlineListener?.onAdBannerFailed(screen, AdsName.AD_MOB.value, screenName)
            return
        }
        if (!UtilsAds.isConnectionAvailable(activityContext)
            || BaseAdsPreferences.getInstance().getBoolean("KEY_APP_REMOVE_ADS", false)
            || BaseAdsPreferences.getInstance().getBoolean("KEY_APP_PURCHASE", false)
        ) {
            TrackingManager.trackingAllAds(
                activityContext,
                ActionAdsName.BANNER,
                StatusAdsResult.NO_INTERNET_OR_PURCHASED,
                screenName,
                ActionWithAds.LOAD_ADS,
                "before_load_ads_name"
            )
            listener.onAdBannerFailed(screen, AdsName.AD_MOB.value, screenName)
            return
        }

        try {
            TrackingManager.trackingAllAds(
                activityContext,
                ActionAdsName.BANNER,
                StatusAdsResult.START_LOAD,
                screenName,
                ActionWithAds.LOAD_ADS,
                AdsName.AD_MOB.value
            )
            setMOnAdsLoading(true)
            Log.d(
                TAG, "$CHILD_TAG fetAdsParallel: " + "start load ads " + screen
            )
            mInlineListener?.onAdStartLoad(
                screenName, AdsName.AD_MOB.value, screenName
            )


            // An iterator rather than a list is handed on, so each step of the chain consumes
            // exactly one item; an empty list makes preLoadAdsNext report failure at once.
            val listTemp = newListAds.sortedByDescending { it.priority }.iterator()
            // fetAdsSequentCallback becomes the outer callback, which preLoadAdsNextCallback
            // receives together with the iterator.
            preLoadAdsNext(
                listTemp,
                activityContext,
                screen,
                screenName,
                listener,
                fetAdsSequentCallback(listener, screen, screenName)
            )
        } catch (e: Exception) {
            // As in the parallel path, an exception clears the flag, is tracked and logged, and
            // fails through listener rather than the inline listener.
            setMOnAdsLoading(false)
            TrackingManager.trackingAllAds(
                activityContext,
                ActionAdsName.BANNER,
                StatusAdsResult.EXCEPTION,
                screenName,
                ActionWithAds.LOAD_ADS,
                AdsName.AD_MOB.value
            )
            listener.onAdBannerFailed(screen, AdsName.AD_MOB.value, screenName)
            TrackingManager.logEventAds(
                activityContext,
                ActionAdsName.BANNER,
                StatusAdsResult.EXCEPTION,
                AdsName.AD_MOB.value,
                "$screen: ${e.message}"
            )
            e.printStackTrace()
        }
    }


    /**
     * Builds and requests one AdView for a single sequential step. Both its loaded and its fail
     * callbacks receive listenerLoadAdsNext, the chain callback built in preLoadAdsNext. It runs
     * no connection, preference or activity checks of its own.
     */
    private fun loadAdsNext(
        activity: Activity,
        itemAds: AdsDetail,
        screen: String,
        screenName: String,
        listenerEventListener: BannerEventListener,
        listenerLoadAdsNext: LoadOpenAdsListener
    ) {
        val adView = AdView(activity)
        adView.setAdSize(getAdmobAdSize(activity))
        adView.adUnitId = itemAds.idAds
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
        adView.onPaidEventListener = OnPaidEventListener { adValue ->
            onLoadAdsNextPaidEvent(activity, itemAds, adView, adValue)
        }
        val loadedCallback = loadAdsNextOnAdsLoaded(
            activity, this@BannerAdmob, itemAds, adView, listenerLoadAdsNext
        )
        val failCallback = loadAdsNextOnAdsLoadFail(activity, listenerLoadAdsNext)
        adView.adListener = loadAdsNextAdListener(
            listenerEventListener,
            screen,
            itemAds,
            screenName,
            activity,
            failCallback,
            loadedCallback
        )
    }

    /**
     * Same conversion as onFetAdsParallelPaidEvent: micros divided by 1000000.0 for Adjust and the
     * custom paid-ad event, and raw micros for trackCustomEventRevenue.
     */
    private fun onLoadAdsNextPaidEvent(
        activity: Activity, itemAds: AdsDetail, adView: AdView, adValue: AdValue
    ) {
        val adjustAdRevenue = AdjustAdRevenue(AdjustConfig.AD_REVENUE_ADMOB)
        adjustAdRevenue.setRevenue(
            adValue.valueMicros / 1000000.0, adValue.currencyCode
        )
        TrackingManager.trackingCustomPaidAd(
            activity,
            AdsPlatformName.AD_MOB,
            adValue.valueMicros / 1000000.0,
            adValue.currencyCode,
            itemAds.idAds,
            adView.responseInfo?.mediationAdapterClassName ?: "unknown",
            AdsPlatformFormatName.BANNER
        )
        Adjust.trackAdRevenue(adjustAdRevenue)
        TrackingManager.trackCustomEventRevenue(
            adValue.valueMicros, adValue.currencyCode
        )
    }


    /**
     * Paid handler for the collapsible banner. It uses the same micros conversion, and the format
     * is still reported as BANNER.
     */
    private fun onLoadAndShowCollapsiblePaidEvent(
        activity: Activity, itemAds: AdsDetail, adView: AdView, adValue: AdValue
    ) {
        val adjustAdRevenue = AdjustAdRevenue(AdjustConfig.AD_REVENUE_ADMOB)
        adjustAdRevenue.setRevenue(
            adValue.valueMicros / 1000000.0, adValue.currencyCode
        )
        TrackingManager.trackingCustomPaidAd(
            activity,
            AdsPlatformName.AD_MOB,
            adValue.valueMicros / 1000000.0,
            adValue.currencyCode,
            itemAds.idAds,
            adView.responseInfo?.mediationAdapterClassName ?: "unknown",
            AdsPlatformFormatName.BANNER
        )
        Adjust.trackAdRevenue(adjustAdRevenue)
        TrackingManager.trackCustomEventRevenue(
            adValue.valueMicros, adValue.currencyCode
        )
    }

    /**
     * Differs from the other paid handlers only in taking the unit id from the backup BackUpAdsDto
     * instead of an AdsDetail.
     */
    private fun onLoadDefaultAdsPaidEvent(
        activity: Activity,
        adsDto: BackUpAdsDto,
        adView: AdView,
        adValue: AdValue
    ) {
        val adjustAdRevenue = AdjustAdRevenue(AdjustConfig.AD_REVENUE_ADMOB)
        adjustAdRevenue.setRevenue(
            adValue.valueMicros / 1000000.0, adValue.currencyCode
        )
        TrackingManager.trackingCustomPaidAd(
            activity,
            AdsPlatformName.AD_MOB,
            adValue.valueMicros / 1000000.0,
            adValue.currencyCode,
            adsDto.idAds,
            adView.responseInfo?.mediationAdapterClassName ?: "unknown",
            AdsPlatformFormatName.BANNER
        )
        Adjust.trackAdRevenue(adjustAdRevenue)
        TrackingManager.trackCustomEventRevenue(
            adValue.valueMicros, adValue.currencyCode
        )
    }

    /**
     * Takes one step of the sequential chain. If items remain, it loads the next one with a
     * callback that carries the same iterator, so a later step continues where this one stopped.
     * Each call consumes at most one item.
     */
    internal fun preLoadAdsNext(
        listAds: Iterator<AdsDetail>,
        activity: Activity,
        screen: String,
        screenName: String,
        listener: BannerEventListener,
        callback: LoadOpenAdsListener
    ) {
        if (listAds.hasNext()) {
            loadAdsNext(
                activity,
                listAds.next(),
                screen,
                screenName,
                listener,
                preLoadAdsNextCallback(
                    callback,
                    this@BannerAdmob,
                    listAds,
                    activity,
                    screen,
                    screenName,
                    listener
                )
            )
        } else {
            // Reached once the iterator has no items left, including when it was empty from the
            // start.
            listener.onAdBannerFailed(screen, AdsName.AD_MOB.value, screenName)
        }
    }

    /**
     * An item counts as ready when isLoaded is true and loadedAd is set. With checkPriority, at
     * least one ready item must also have a priority above 0. A list holding only a ready
     * priority-0 item therefore returns false with checkPriority and true without it, and an empty
     * list always returns false.
     */
    override fun isAdsReady(checkPriority: Boolean): Boolean {
        if (getMListAdsObject().isEmpty()) {
            return false
        }

        if (checkPriority) {
            getMListAdsObject().find {
                it.isLoaded && it.loadedAd != null && it.priority > 0
            } ?: return false
        }

        return getMListAdsObject().any {
            it.isLoaded && it.loadedAd != null
        }
    }

    /**
     * Normal-mode load: after the shared checks, it fetches the banner configuration for screen
     * from ConfigAds. loadAdsCallback then handles the result with this instance, the activity and
     * the caller's listener. On the success path this method does not touch the loading flag
     * itself.
     */
    override fun loadAds(
        context: Activity, screen: String, adsListener: BannerEventListener, trackingScreen: String
    ) {
        val activityRef = WeakReference(context)
        val activity = activityRef.get()

        TrackingManager.trackingAllAds(
            activity,
            ActionAdsName.BANNER,
            StatusAdsResult.BEFORE_LOAD,
            trackingScreen,
            ActionWithAds.LOAD_ADS,
            "before_load_ads_name"
        )
        if (activity == null) {
            setMOnAdsLoading(false)
            TrackingManager.trackingAllAds(
                activity,
                ActionAdsName.BANNER,
                StatusAdsResult.ACTIVITY_DESTROY,
                trackingScreen,
                ActionWithAds.LOAD_ADS,
                AdsName.AD_MOB.value
            )

            adsListener.onAdBannerFailed(screen, AdsName.AD_MOB.value, trackingScreen)
            return
        }
        if (!UtilsAds.isConnectionAvailable(activity)
            || BaseAdsPreferences.getInstance().getBoolean("KEY_APP_REMOVE_ADS", false)
            || BaseAdsPreferences.getInstance().getBoolean("KEY_APP_PURCHASE", false)
        ) {
            TrackingManager.trackingAllAds(
                activity,
                ActionAdsName.BANNER,
                StatusAdsResult.NO_INTERNET_OR_PURCHASED,
                trackingScreen,
                ActionWithAds.LOAD_ADS,
                "before_load_ads_name"
            )
            adsListener.onAdBannerFailed(screen, AdsName.AD_MOB.value, trackingScreen)
            return
        }

        ConfigAds.getInstance().getBannerAdsDto(
            screen,
            loadAdsCallback(
                activity, trackingScreen, this@BannerAdmob, context, adsListener, screen
            )
        )
    }


    /**
     * Loads a single backup banner whose unit id comes from ConfigAds.getOtherBannerAds. There is
     * no listener, so every outcome shows only through tracking events and the loading flag. Its
     * events carry the backup_before_load_ads_name label, which lets them be told apart from the
     * configured loads.
     */
    fun loadDefaultAds(
        context: Activity,
        trackingScreen: String,
    ) {
        val activityRef = WeakReference(context)
        val activityContext = activityRef.get()

        TrackingManager.trackingAllAds(
            activityContext,
            ActionAdsName.BANNER,
            StatusAdsResult.BEFORE_LOAD,
            trackingScreen,
            ActionWithAds.LOAD_ADS,
            "backup_before_load_ads_name"
        )
        if (activityContext == null) {
            setMOnAdsLoading(false)
            TrackingManager.trackingAllAds(
                activityContext,
                ActionAdsName.BANNER,
                StatusAdsResult.ACTIVITY_DESTROY,
                trackingScreen,
                ActionWithAds.LOAD_ADS,
                AdsName.AD_MOB.value
            )
            return
        }
        if (!UtilsAds.isConnectionAvailable(activityContext)
            || BaseAdsPreferences.getInstance().getBoolean("KEY_APP_REMOVE_ADS", false)
            || BaseAdsPreferences.getInstance().getBoolean("KEY_APP_PURCHASE", false)
        ) {
            TrackingManager.trackingAllAds(
                activityContext,
                ActionAdsName.BANNER,
                StatusAdsResult.NO_INTERNET_OR_PURCHASED,
                trackingScreen,
                ActionWithAds.LOAD_ADS,
                "backup_before_load_ads_name"
            )
            return
        }

        val adsItem = ConfigAds.getInstance().getOtherBannerAds()
        // A blank unit id skips the request: the flag is cleared and ADS_NOT_VALID is tracked
        // instead.
        if (adsItem.idAds.isNotBlank()) {
            TrackingManager.trackingAllAds(
                activityContext,
                ActionAdsName.BANNER,
                StatusAdsResult.START_LOAD,
                trackingScreen,
                ActionWithAds.LOAD_ADS,
                "backup_before_load_ads_name"
            )
            // Unlike the configured loads, this path raises the flag only once a usable unit id is
            // known.
            setMOnAdsLoading(true)

            // The view is built from context while the callbacks receive activityContext; past the
            // null check both are the same activity.
            val adView = AdView(context)
            adView.setAdSize(getAdmobAdSize(context))
            adView.adUnitId = adsItem.idAds
            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)
            adView.onPaidEventListener = OnPaidEventListener { adValue ->
                onLoadDefaultAdsPaidEvent(activityContext, adsItem, adView, adValue)
            }

            val loadedCallback = loadDefaultAdsOnAdsLoaded(
                activityContext, this@BannerAdmob, adsItem, adView
            )
            val failCallback = loadDefaultAdsOnAdsLoadFail(activityContext)
            adView.adListener = loadDefaultAdsAdListener(
                activityContext, this@BannerAdmob, failCallback, loadedCallback
            )
        } else {
            setMOnAdsLoading(false)
            TrackingManager.trackingAllAds(
                activityContext,
                ActionAdsName.BANNER,
                StatusAdsResult.ADS_NOT_VALID,
                trackingScreen,
                ActionWithAds.LOAD_ADS,
                "backup_before_load_ads_name"
            )
        }
    }


    /**
     * Uses the same gating as loadAds, but the configuration result goes to loadAndShowAdsCallback
     * along with the container viewContain. showAds calls this when needAutoLoad is true and
     * nothing stored can be shown.
     */
    override fun loadAndShowAds(
        activity: Activity,
        screen: String,
        viewContain: ViewGroup,
        trackingScreen: String,
        mAdsListener: BannerEventListener
    ) {
        val context = activity
        val activityContext = WeakReference(context).get()

        TrackingManager.trackingAllAds(
            activityContext,
            ActionAdsName.BANNER,
            StatusAdsResult.BEFORE_LOAD,
            trackingScreen,
            ActionWithAds.LOAD_ADS,
            "before_load_ads_name"
        )
        if (activityContext == null) {
            setMOnAdsLoading(false)
            TrackingManager.trackingAllAds(
                activityContext,
                ActionAdsName.BANNER,
                StatusAdsResult.ACTIVITY_DESTROY,
                trackingScreen,
                ActionWithAds.LOAD_ADS,
                AdsName.AD_MOB.value
            )

            mAdsListener.onAdBannerFailed(screen, AdsName.AD_MOB.value, trackingScreen)
            return
        }
        if (!UtilsAds.isConnectionAvailable(activityContext)
            || BaseAdsPreferences.getInstance().getBoolean("KEY_APP_REMOVE_ADS", false)
            || BaseAdsPreferences.getInstance().getBoolean("KEY_APP_PURCHASE", false)
        ) {
            TrackingManager.trackingAllAds(
                activityContext,
                ActionAdsName.BANNER,
                StatusAdsResult.NO_INTERNET_OR_PURCHASED,
                trackingScreen,
                ActionWithAds.LOAD_ADS,
                "before_load_ads_name"
            )
            mAdsListener.onAdBannerFailed(screen, AdsName.AD_MOB.value, trackingScreen)
            return
        }
        ConfigAds.getInstance().getBannerAdsDto(
            screen,
            loadAndShowAdsCallback(
                activityContext,
                trackingScreen,
                this@BannerAdmob,
                activity,
                viewContain,
                screen,
                mAdsListener
            )
        )
    }

    /**
     * Loads and shows one collapsible banner for an AdsDetail supplied by the caller, without
     * consulting ConfigAds. Unlike the other entry points it never touches the loading flag. It
     * also places the AdView in viewContain while the request is still pending.
     */
    fun loadAndShowCollapsibleAds(
        activity: Activity,
        screen: String,
        viewContain: ViewGroup,
        trackingScreen: String,
        adsDetail: AdsDetail,
        mAdsListener: BannerEventListener
    ) {
        val context = activity
        val activityContext = WeakReference(context).get()

        TrackingManager.trackingAllAds(
            activityContext,
            ActionAdsName.BANNER,
            StatusAdsResult.BEFORE_LOAD,
            trackingScreen,
            ActionWithAds.LOAD_ADS,
            "before_load_ads_name"
        )
        if (activityContext == null) {
            TrackingManager.trackingAllAds(
                activityContext,
                ActionAdsName.BANNER,
                StatusAdsResult.ACTIVITY_DESTROY,
                trackingScreen,
                ActionWithAds.LOAD_ADS,
                AdsName.AD_MOB.value
            )
            mAdsListener.onAdBannerFailed(screen, AdsName.AD_MOB.value, trackingScreen)
            return
        }
        if (!UtilsAds.isConnectionAvailable(activityContext)
            || BaseAdsPreferences.getInstance().getBoolean("KEY_APP_REMOVE_ADS", false)
            || BaseAdsPreferences.getInstance().getBoolean("KEY_APP_PURCHASE", false)
        ) {
            TrackingManager.trackingAllAds(
                activityContext,
                ActionAdsName.BANNER,
                StatusAdsResult.NO_INTERNET_OR_PURCHASED,
                trackingScreen,
                ActionWithAds.LOAD_ADS,
                "before_load_ads_name"
            )
            mAdsListener.onAdBannerFailed(screen, AdsName.AD_MOB.value, trackingScreen)
            return
        }

        TrackingManager.trackingAllAds(
            activityContext,
            ActionAdsName.BANNER,
            StatusAdsResult.START_LOAD,
            trackingScreen,
            ActionWithAds.LOAD_ADS,
            "before_load_ads_name"
        )
        val adView = AdView(activity)
        adView.setAdSize(getAdmobAdSize(activity))
        adView.adUnitId = adsDetail.idAds

        val adRequestBuilder = AdRequest.Builder()
        val arguments = Bundle()
        // The collapsible extra with value bottom, sent as AdMob network extras, asks AdMob to
        // serve the banner as collapsible, anchored at the bottom edge.
        arguments.putString("collapsible", "bottom")
        adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java, arguments)
        val request = adRequestBuilder.build()
        adView.loadAd(request)
        adView.onPaidEventListener = OnPaidEventListener { adValue ->
            onLoadAndShowCollapsiblePaidEvent(activityContext, adsDetail, adView, adValue)
        }

        // Any exception from replacing the container's children is only logged; the load still
        // runs and the listener is still attached.
        runCatching {
            viewContain.removeAllViews()
            viewContain.addView(adView)
        }.onFailure {
            Log.d(TAG, "banner ${AdsName.AD_MOB.value} cant add ads")
        }

        // This listener receives the container and the activity as well, unlike the listeners on
        // the plain load paths.
        adView.adListener = loadAndShowCollapsibleAdListener(
            mAdsListener,
            screen,
            adsDetail,
            trackingScreen,
            activityContext,
            this@BannerAdmob,
            activity,
            viewContain
        )
    }

    /**
     * Chooses a loading strategy from the bidding configuration's loadCustomMode. mInlineListener
     * wraps the caller's listener with the success and fail actions, and every branch reports
     * through it; fetAdsSequent also gets mAdsListener directly. Unlike loadCustomInAppModeAds,
     * this method runs no checks before fetching the configuration and ignores the loading flag.
     */
    override fun loadCustomModeAds(
        context: Activity,
        screen: String,
        trackingScreen: String,
        mAdsListener: BannerEventListener,
        onLoadSuccess: CommonAdsAction?,
        onAdsFailAction: CommonAdsAction?
    ) {
        val mInlineListener = loadCustomModeAdsCallback(
            mAdsListener, onAdsFailAction, onLoadSuccess
        )
        // Matching is by priority value alone. With stored priorities [3, 1] and configured [3, 2,
        // 1], only the priority-2 item remains. A null config or a null details list gives an
        // empty list.
        ConfigAds.getInstance().getBannerBidAds { adsDto ->
            // Only keep priorities that are not already loaded
            val newListAds = adsDto?.adsDetails?.filter { newItemAds ->
                getMListAdsObject().none { oldItemAds ->
                    oldItemAds.priority == newItemAds.priority
                }
            } ?: listOf()
            Log.d(
                TAG,
                CHILD_TAG + " loadCustomModeAds mode=" + adsDto?.loadCustomMode + ",size=" + newListAds.size
            )
            // An empty remaining list falls back to loadAds even when the mode is parallel or
            // sequential. A null adsDto also lands here, because its list is empty.
            if (adsDto?.loadCustomMode == OpenAdsType.NORMAL.value || newListAds.isEmpty()) {
                loadAds(context, screen, mInlineListener, trackingScreen)
                Log.d(
                    TAG, "$CHILD_TAG loadCustomModeAds stack normal"
                )
            } else {
                if (adsDto?.loadCustomMode == OpenAdsType.PARALLEL.value) {
                    // screen is passed in place of the tracking name, so trackingScreen does not
                    // reach the parallel or sequential events.
                    fetAdsParallel(context, screen, mInlineListener, newListAds, screen)
                } else if (adsDto?.loadCustomMode == OpenAdsType.SEQUENTIALLY.value) {
                    fetAdsSequent(
                        context, screen, mInlineListener, newListAds, screen, mAdsListener
                    )
                } else {
                    // Any other mode value, including a null mode with a non-empty list, is
                    // reported as a failure.
                    mInlineListener.onAdBannerFailed(screen, AdsName.AD_MOB.value, trackingScreen)
                }
            }
        }
    }


    /**
     * Makes the same strategy choice as loadCustomModeAds, but driven by loadCustomInAppMode. The
     * activity, connection and preference checks run up front, and a null activity is accepted and
     * reported as a failure. showAds calls this after each successful show to refill the stored
     * list.
     */
    fun loadCustomInAppModeAds(
        context: Activity?,
        screen: String,
        trackingScreen: String,
        mAdsListener: BannerEventListener,
        onLoadSuccess: CommonAdsAction?,
        onAdsFailAction: CommonAdsAction?
    ) {
        val mInlineListener = loadCustomInAppModeAdsCallback(
            mAdsListener, onAdsFailAction, onLoadSuccess
        )

        val activity = context
        if (activity == null) {
            setMOnAdsLoading(false)
            TrackingManager.trackingAllAds(
                activity,
                ActionAdsName.BANNER,
                StatusAdsResult.ACTIVITY_DESTROY,
                trackingScreen,
                ActionWithAds.LOAD_ADS,
                AdsName.AD_MOB.value
            )
            mInlineListener.onAdBannerFailed(screen, AdsName.AD_MOB.value, trackingScreen)
            return
        }
        if (!UtilsAds.isConnectionAvailable(activity)
            || BaseAdsPreferences.getInstance().getBoolean("KEY_APP_REMOVE_ADS", false)
            || BaseAdsPreferences.getInstance().getBoolean("KEY_APP_PURCHASE", false)
        ) {
            TrackingManager.trackingAllAds(
                activity,
                ActionAdsName.BANNER,
                StatusAdsResult.NO_INTERNET_OR_PURCHASED,
                trackingScreen,
                ActionWithAds.LOAD_ADS,
                "before_load_ads_name"
            )
            mInlineListener.onAdBannerFailed(screen, AdsName.AD_MOB.value, trackingScreen)
            return
        }

        // A load already in progress makes this call return silently: ADS_LOAD_FAST is tracked,
        // but mInlineListener is not called, so neither the success nor the fail action runs.
        if (getMOnAdsLoading()) {
            TrackingManager.trackingAllAds(
                activity,
                ActionAdsName.BANNER,
                StatusAdsResult.ADS_LOAD_FAST,
                trackingScreen,
                ActionWithAds.LOAD_ADS,
                "before_load_ads_name"
            )
            return
        }

        ConfigAds.getInstance().getBannerBidAds { adsDto ->
            // Only keep priorities that are not already loaded
            val newListAds = adsDto?.adsDetails?.filter { newItemAds ->
                getMListAdsObject().none { oldItemAds ->
                    oldItemAds.priority == newItemAds.priority
                }
            } ?: listOf()
            Log.d(
                TAG,
                CHILD_TAG + " loadCustomModeAds mode=" + adsDto?.loadCustomInAppMode + ",size=" + newListAds.size
            )
            if (adsDto?.loadCustomInAppMode == OpenAdsType.NORMAL.value || newListAds.isEmpty()) {
                loadAds(activity, screen, mInlineListener, trackingScreen)
                Log.d(
                    TAG, "$CHILD_TAG loadCustomModeAds stack normal"
                )
            } else {
                if (adsDto?.loadCustomInAppMode == OpenAdsType.PARALLEL.value) {
                    fetAdsParallel(activity, screen, mInlineListener, newListAds, screen)
                } else if (adsDto?.loadCustomInAppMode == OpenAdsType.SEQUENTIALLY.value) {
                    fetAdsSequent(
                        activity, screen, mInlineListener, newListAds, screen, mAdsListener
                    )
                } else {
                    mInlineListener.onAdBannerFailed(screen, AdsName.AD_MOB.value, trackingScreen)
                }
            }
        }
    }


    /**
     * Attaches one stored banner to contentView, then trims the stored list. A null container only
     * runs the fail action. When nothing is stored or nothing is ready, the fail action runs,
     * loadAndShowAds runs only if needAutoLoad is true, and loadDefaultAds runs in every such
     * case.
     */
    override fun showAds(
        activity: Activity,
        contentView: ViewGroup?,
        screen: String,
        needAutoLoad: Boolean,
        mAdsListener: BannerEventListener,
        onShowSuccess: CommonAdsAction?,
        onAdsFailToShow: CommonAdsAction?
    ) {
        if (contentView == null) {
            onAdsFailToShow?.action?.invoke()
            return
        }

        if (getMListAdsObject().isEmpty()) {
            onAdsFailToShow?.action?.invoke()
            if (needAutoLoad) {
                loadAndShowAds(activity, screen, contentView, screen, mAdsListener)
            }
            loadDefaultAds(activity, "custom_banner_screen")
            return
        }
        // Sorting with bannerAdsComparator decides which ready item is found first below. A
        // comparator failure is swallowed, and the list is used in whatever order it is left.
        runCatching {
            if (getMListAdsObject().size > 1) {
                getMListAdsObject().sortWith(bannerAdsComparator())
            }
        }

        // Ready here also requires no parent, so a view already placed in another container is
        // never moved.
        val itemToShow = getMListAdsObject().find {
            it.isLoaded && it.loadedAd != null && it.loadedAd?.parent == null
        }
        if (itemToShow == null) {
            onAdsFailToShow?.action?.invoke()
            if (needAutoLoad) {
                loadAndShowAds(activity, screen, contentView, screen, mAdsListener)
            }
            loadDefaultAds(activity, "custom_banner_screen")
            return
        }
        Log.d(TAG, CHILD_TAG + " showAds,p=" + itemToShow.priority)
        // Old children are removed first, so the container holds only this banner. removeItemAds
        // then takes the shown item out of the stored list before the success action runs.
        contentView.removeAllViews()
        contentView.addView(itemToShow.loadedAd)
        removeItemAds(itemToShow)

        onShowSuccess?.action?.invoke()


        // Trim step: the first remaining ready item sets the lowest priority kept. Suppose the
        // ready priorities, in list order, are [2, 3, 0, 1]. Then priorityToKeep is 2, the filter
        // keeps 2 and 3, and the priority-0 item is kept as the default. Item 1 is dropped, as is
        // every item that is unloaded or has a parent.
        val selectItem = getMListAdsObject().find { it.isLoaded && it.loadedAd != null && it.loadedAd?.parent == null }
        if (selectItem == null) {
            getMListAdsObject().clear()
            Log.d(TAG, CHILD_TAG + " showAds,no ads to next show")
        }else{
            val priorityToKeep = selectItem.priority
            val filteredListAds = getMListAdsObject().filter {
                it.isLoaded && it.loadedAd != null && it.priority >= priorityToKeep && it.loadedAd?.parent == null
            }
            val defaultToKeep =  getMListAdsObject().find { it.isLoaded && it.loadedAd != null && it.priority <= 0 && it.loadedAd?.parent == null }
            getMListAdsObject().clear()
            // The default is passed to addItemAds before the filtered items are appended. The
            // identity check stops it being added twice when priorityToKeep is itself 0 or below.
            defaultToKeep?.takeIf { d -> filteredListAds.none { it === d } }?.let { addItemAds(it) }
            getMListAdsObject().addAll(filteredListAds)
            Log.d(
                TAG,
                CHILD_TAG + " showAds,store p=" + priorityToKeep + ",same=" + filteredListAds.size + ", current=" + getMListAdsObject().size
            )
        }
        // A refill starts after every successful show, with no success or fail actions; it returns
        // silently if a load is already in progress.
        loadCustomInAppModeAds(activity, "custom_banner_screen", "custom_banner_screen", mAdsListener, null, null)
    }

    companion object {
        /**
         * Prefix for this class's messages, which are logged under TAG.
         */
        const val CHILD_TAG = "BannerAdsMob"
    }
}
