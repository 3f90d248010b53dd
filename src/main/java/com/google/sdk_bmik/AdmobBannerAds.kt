/*
 * Loads, pools and shows AdMob banner views and reports the revenue each one earns. Bid loading
 * asks SDKBaseController for floors and builds one AdView per floor, either all at once
 * (loadAdsParallel) or one after another through a shared iterator (loadAdsChain), with callback
 * objects from the same package that receive this instance. showLoadedAds and
 * showLoadedAdsWithListener take the best unattached view from the loadedItems or pendingItems
 * pool, put it into a container, trim the pool and may start a refill load. Inline and collapsible
 * banners build a single AdView with network extras. Each AdView built here gets a paid-event
 * listener that forwards the value to Firebase Analytics and Adjust, and the inherited adsLoading
 * flag keeps bid loads from overlapping.
 */
package com.google.sdk_bmik

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.core.SDKDataHolder
import com.meltato.android.sdk.model.dto.AdsDetail
import com.meltato.android.sdk.model.dto.AdsFloorDetail
import com.meltato.android.sdk.model.dto.AdsName
import com.meltato.android.sdk.model.dto.AdsPlatformFormatName
import com.meltato.android.sdk.model.dto.AdsPlatformName
import com.meltato.android.sdk.utils.UtilsAds
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.OnPaidEventListener
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.jvm.internal.Ref

/**
 * Extends BaseBannerAds, which supplies the adsLoading flag and its setters, the loadedItems and
 * pendingItems pools, removeItem, addItem and getAdSize that the methods below rely on.
 */
class AdmobBannerAds : com.google.sdk_bmik.BaseBannerAds() {

    /** Set once the first bid (floor) request went out; later loads use the banner detail config. */
    var isBidAdsRequested = false

    /**
     * The four logPaid functions build the same revenue event with identical bodies; they differ
     * only in taking the unit id from an AdsFloorDetail or an AdsDetail and in which load method
     * calls them.
     */
    companion object {
        /**
         * Static reference to one shared instance; StaticFieldLeak is suppressed so lint accepts a
         * static field of this type.
         */
        @SuppressLint("StaticFieldLeak")
        var sInstance: com.google.sdk_bmik.AdmobBannerAds? = null

        /** Lock of SingletonProvider2 while it creates the shared instance. */
        val analyticsHelper = Any()

        /**
         * Called from loadSingleFloorAd. Converts the paid value from micros to currency units by
         * dividing by one million, so 2500 micros becomes 0.0025, then records it both as a
         * Firebase paid_ad_impression event and as an Adjust ad revenue entry.
         */
        internal fun logPaidAdFloor(
            context: Activity,
            itemAds: AdsFloorDetail,
            adView: AdView,
            value: AdValue
        ) {
            // The Adjust record is built before the Firebase block and tracked after it, so Adjust
            // still receives the revenue when the Firebase part throws.
            val adjustAdRevenue = AdjustAdRevenue("admob_sdk")
            adjustAdRevenue.setRevenue(
                value.valueMicros / 1000000.0,
                value.currencyCode
            )

            val adsPlatformName = AdsPlatformName.AD_MOB
            val revenue = value.valueMicros / 1000000.0
            val currencyCode: String? = value.currencyCode
            val adUnitId = itemAds.idAds
            // The mediation adapter class from the response becomes ad_source; with no response
            // info or no adapter name the string unknown is sent instead.
            val adId = adView.responseInfo?.mediationAdapterClassName ?: "unknown"
            val adsPlatformFormatName = AdsPlatformFormatName.BANNER
            // Any exception while getting the analytics instance or logging is swallowed, so a
            // Firebase problem never escapes the paid callback.
            try {
                val firebaseAnalytics: FirebaseAnalytics? = FirebaseAnalytics.getInstance(context)
                val bundle = Bundle()
                bundle.putString("ad_platform", adsPlatformName.value)
                bundle.putString("ad_platform_value", "Admob")
                // A null currency code becomes USD for Firebase only; Adjust is given the raw code
                // from the AdValue.
                bundle.putString("currency", currencyCode ?: "USD")
                bundle.putDouble("value", revenue)
                bundle.putString("ad_unit_name", adUnitId)
                bundle.putString("ad_source", adId)
                bundle.putString("ad_format", adsPlatformFormatName.value)
                bundle.putString("ad_format_value", "Banner")
                firebaseAnalytics?.logEvent("paid_ad_impression", bundle)
            } catch (e: Exception) {
            }
            Adjust.trackAdRevenue(adjustAdRevenue)
        }

        /**
         * Called from loadAdsParallel for floors started at the same time.
         */
        internal fun logPaidAdFloorRevenue(
            context: Activity,
            itemAds: AdsFloorDetail,
            adView: AdView,
            value: AdValue
        ) {
            val adjustAdRevenue = AdjustAdRevenue("admob_sdk")
            adjustAdRevenue.setRevenue(
                value.valueMicros / 1000000.0,
                value.currencyCode
            )

            val adsPlatformName = AdsPlatformName.AD_MOB
            val revenue = value.valueMicros / 1000000.0
            val currencyCode: String? = value.currencyCode
            val adUnitId = itemAds.idAds
            val adId = adView.responseInfo?.mediationAdapterClassName ?: "unknown"
            val adsPlatformFormatName = AdsPlatformFormatName.BANNER
            try {
                val firebaseAnalytics: FirebaseAnalytics? = FirebaseAnalytics.getInstance(context)
                val bundle = Bundle()
                bundle.putString("ad_platform", adsPlatformName.value)
                bundle.putString("ad_platform_value", "Admob")
                bundle.putString("currency", currencyCode ?: "USD")
                bundle.putDouble("value", revenue)
                bundle.putString("ad_unit_name", adUnitId)
                bundle.putString("ad_source", adId)
                bundle.putString("ad_format", adsPlatformFormatName.value)
                bundle.putString("ad_format_value", "Banner")
                firebaseAnalytics?.logEvent("paid_ad_impression", bundle)
            } catch (e: Exception) {
            }
            Adjust.trackAdRevenue(adjustAdRevenue)
        }

        /**
         * Called from loadCollapsibleBanner; the unit id comes from the AdsDetail.
         */
        internal fun logPaidAdDetail(
            context: Activity,
            itemAds: AdsDetail,
            adView: AdView,
            value: AdValue
        ) {
            val adjustAdRevenue = AdjustAdRevenue("admob_sdk")
            adjustAdRevenue.setRevenue(
                value.valueMicros / 1000000.0,
                value.currencyCode
            )

            val adsPlatformName = AdsPlatformName.AD_MOB
            val revenue = value.valueMicros / 1000000.0
            val currencyCode: String? = value.currencyCode
            val adUnitId = itemAds.idAds
            val adId = adView.responseInfo?.mediationAdapterClassName ?: "unknown"
            val adsPlatformFormatName = AdsPlatformFormatName.BANNER
            try {
                val firebaseAnalytics: FirebaseAnalytics? = FirebaseAnalytics.getInstance(context)
                val bundle = Bundle()
                bundle.putString("ad_platform", adsPlatformName.value)
                bundle.putString("ad_platform_value", "Admob")
                bundle.putString("currency", currencyCode ?: "USD")
                bundle.putDouble("value", revenue)
                bundle.putString("ad_unit_name", adUnitId)
                bundle.putString("ad_source", adId)
                bundle.putString("ad_format", adsPlatformFormatName.value)
                bundle.putString("ad_format_value", "Banner")
                firebaseAnalytics?.logEvent("paid_ad_impression", bundle)
            } catch (e: Exception) {
            }
            Adjust.trackAdRevenue(adjustAdRevenue)
        }

        /**
         * Called from loadInlineBanner; the unit id comes from the AdsDetail.
         */
        internal fun logPaidAdDetailRevenue(
            context: Activity,
            itemAds: AdsDetail,
            adView: AdView,
            value: AdValue
        ) {
            val adjustAdRevenue = AdjustAdRevenue("admob_sdk")
            adjustAdRevenue.setRevenue(
                value.valueMicros / 1000000.0,
                value.currencyCode
            )

            val adsPlatformName = AdsPlatformName.AD_MOB
            val revenue = value.valueMicros / 1000000.0
            val currencyCode: String? = value.currencyCode
            val adUnitId = itemAds.idAds
            val adId = adView.responseInfo?.mediationAdapterClassName ?: "unknown"
            val adsPlatformFormatName = AdsPlatformFormatName.BANNER
            try {
                val firebaseAnalytics: FirebaseAnalytics? = FirebaseAnalytics.getInstance(context)
                val bundle = Bundle()
                bundle.putString("ad_platform", adsPlatformName.value)
                bundle.putString("ad_platform_value", "Admob")
                bundle.putString("currency", currencyCode ?: "USD")
                bundle.putDouble("value", revenue)
                bundle.putString("ad_unit_name", adUnitId)
                bundle.putString("ad_source", adId)
                bundle.putString("ad_format", adsPlatformFormatName.value)
                bundle.putString("ad_format_value", "Banner")
                firebaseAnalytics?.logEvent("paid_ad_impression", bundle)
            } catch (e: Exception) {
            }
            Adjust.trackAdRevenue(adjustAdRevenue)
        }
    }

    /**
     * Starts a bid floor load; the controller receives a BannerFloorLoadLambda carrying this
     * instance, the screen, the tracking screen and both listeners.
     */
    fun loadCustomInAppModeAds(context: Activity, screen: String, trackingScreen: String,
                               listener: AdsToggle?, adsLoadEventListener: AdHolder?) {
        // Returns at once while adsLoading is set, so the refill calls made by showLoadedAds after
        // each show cannot start overlapping floor requests.
        if (adsLoading) {
            com.google.sdk_bmik.AdLogger.logDebug("BaseBannerAds BannerAdsMob loadCustomInAppModeAds mOnAdsLoading=$adsLoading")
            return
        }
        SDKBaseController.getInstance().getBannerBidAds(
            com.google.sdk_bmik.BannerFloorLoadLambda(this, context, screen, listener, trackingScreen, adsLoadEventListener)
        )
    }

    /**
     * Requests the AdMob banner detail config for the screen and hands it to a BannerLoadLambda
     * bound to this instance; trackingScreen is not passed on.
     */
    fun loadBannerAdsDetail(
        activity: Activity,
        screen: String,
        adListener: AdsToggle?,
        trackingScreen: String,
        adsLoadEventListener: AdHolder?
    ) {
        val baseController = SDKBaseController.getInstance()
        val loadLambda = com.google.sdk_bmik.BannerLoadLambda(this, activity, adsLoadEventListener, adListener)
        baseController.getBannerAdsDetailDto(screen, AdsName.AD_MOB, loadLambda)
    }

    /**
     * Shows the best pooled bid banner in containerView. With no container only ReloadAdLambda
     * runs and no load starts; an empty pool, or a pool with no unattached loaded view, runs
     * ReloadAdLambda and also starts a fresh bid load.
     */
    fun showLoadedAds(
        activity: Activity,
        containerView: ViewGroup?,
        screen: String,
        trackingScreen: String,
        mAdsListener: AdHolder
    ) {
        val reloadCallback = com.google.sdk_bmik.ReloadAdLambda(mAdsListener)
        val showListener = com.google.sdk_bmik.ShowFloorAdsLambda(mAdsListener)
        if (containerView == null) {
            reloadCallback.invoke()
            return
        }
        if (loadedItems.isEmpty()) {
            reloadCallback.invoke()
            loadCustomInAppModeAds(activity, "custom_banner_screen", "custom_banner_screen", null, null)
            return
        }
        // Items whose view never finished loading are dropped first, so sorting and selection only
        // see usable ads.
        val invalidAds = loadedItems.filter { item -> !item.isLoaded }
        loadedItems.removeAll(invalidAds.toSet())
        // A failing sort is ignored and the pool is used in its existing order.
        try {
            if (loadedItems.size > 1) {
                loadedItems.sortWith(com.google.sdk_bmik.BaseLoadedAdsDtoSortComparator())
            }
        } catch (e: Throwable) {
        }
        // A view that already has a parent is shown elsewhere and cannot join a second ViewGroup,
        // so only parentless views qualify.
        val loadedAdsOne = loadedItems.firstOrNull { item ->
            item.isLoaded && item.loadedAd != null && (item.loadedAd as AdView?)?.parent == null
        }
        if (loadedAdsOne == null) {
            reloadCallback.invoke()
            loadCustomInAppModeAds(activity, "custom_banner_screen", "custom_banner_screen", null, null)
            return
        }
        com.google.sdk_bmik.AdLogger.logDebug("BaseBannerAds " + "BannerAdsMob showAds,p=" + loadedAdsOne.priority)
        // The container holds a single banner, so earlier views are removed before the new one is
        // added.
        containerView.removeAllViews()
        containerView.addView(loadedAdsOne.loadedAd as View)
        // The shown item leaves the pool so it cannot be picked again.
        removeItem(loadedAdsOne)
        showListener.invoke()
        // Looks for a candidate to keep for the next show; if none is left the pool is emptied and
        // a refill starts right away.
        val nextAd = loadedItems.firstOrNull { item -> item.isLoaded && item.loadedAd != null && (item.loadedAd as AdView?)?.parent == null }
        if (nextAd == null) {
            loadedItems.clear()
            com.google.sdk_bmik.AdLogger.logDebug("BaseBannerAds BannerAdsMob showAds,no ads to next show")
            loadCustomInAppModeAds(activity, "custom_banner_screen", "custom_banner_screen", null, null)
            return
        }
        // Loaded, unattached ads ranked at least as high as the next one are kept for later shows
        val sameAds = loadedItems.filter { item -> item.isLoaded && item.loadedAd != null && item.priority >= nextAd.priority && (item.loadedAd as AdView?)?.parent == null }
        // Example: with nextAd at priority 2 and remaining priorities 2, 4 and 1, sameAds holds
        // the 2 and 4 items; the 1 item is lost when the pool is rebuilt from sameAds below.
        loadedItems.removeAll(sameAds.toSet())
        if (loadedItems.isNotEmpty()) {
            val maxPriority = loadedItems.map { it.priority }.maxOrNull() ?: 0
            val currentAds = loadedItems.filter { item -> item.isLoaded && item.loadedAd != null && item.priority >= maxPriority && (item.loadedAd as AdView?)?.parent == null }
            loadedItems.addAll(currentAds)
        }
        // After a show the pool holds exactly the sameAds items, in the order they had after
        // sorting.
        loadedItems.clear()
        loadedItems.addAll(sameAds)
        com.google.sdk_bmik.AdLogger.logDebug("BaseBannerAds " + "BannerAdsMob showAds,store p=" + loadedAdsOne.priority + ",same=" + sameAds.size + ", currentSize=" + loadedItems.size)
        // Every successful show ends by starting a fresh bid load to refill the pool; it is
        // skipped while adsLoading is set.
        loadCustomInAppModeAds(activity, "custom_banner_screen", "custom_banner_screen", null, null)
    }

    /**
     * Parallel mode banner ads
     */
    @SuppressLint("MissingPermission")
    fun loadAdsParallel(activity: Activity, adId: String, adActionListener: AdsToggle?,
                        itemAds: List<AdsFloorDetail>, adsListener: AdHolder?) {
        // Starts every floor at the same time; each floor's success and failure actions receive
        // the shared callCount together with totalFloors, the number of floors started.
        try {
            val callCount = Ref.IntRef()
            // adsLoading is set before anything else, so loadCustomInAppModeAds refuses new bid
            // loads; it is cleared here only on an empty list or an exception.
            setAdsLoading(true)
            val totalFloors = itemAds.size
            // An empty floor list fails at once, since no AdView would be created and so no
            // callback could ever report.
            if (totalFloors == 0) {
                setAdsLoading(false)
                adsListener?.onAdsLoadFail()
                return
            }
            com.google.sdk_bmik.AdLogger.logDebug("BaseBannerAds " + "BannerAdsMob fetAdsParallel: start load ads $adId, itemAdSize=$totalFloors")
            // Floors start in AdsFloorDetailOrderComparator order; each gets its own AdView sized
            // by getAdSize and its own unit id.
            itemAds.sortedWith(com.google.sdk_bmik.AdsFloorDetailOrderComparator()).forEach { currentItem ->
                val adView = AdView(activity)
                adView.setAdSize(getAdSize(activity))
                adView.adUnitId = currentItem.idAds
                val request = AdRequest.Builder().build()
                adView.loadAd(request)
                adView.onPaidEventListener = OnPaidEventListener({ paidValue ->
                    logPaidAdFloorRevenue(activity, currentItem, adView, paidValue)
                })

                val bannerLoadCallback = com.google.sdk_bmik.BannerAdLoadedAction(this, currentItem, adView, callCount, totalFloors, adsListener)
                val countCheckCallback = com.google.sdk_bmik.LoadedAdsCheckLambda(callCount, totalFloors, this, adsListener, currentItem)
                // BannerAdListener5 receives the loaded and failed actions wrapped in
                // Ref.ObjectRef holders, the floor detail and the caller's event listener.
                adView.adListener = com.google.sdk_bmik.BannerAdListener5(
                    loadedCallback = Ref.ObjectRef<(() -> Unit)?>().also { it.element = bannerLoadCallback },
                    adDetail = currentItem,
                    failedCallback = Ref.ObjectRef<(() -> Unit)?>().also { it.element = countCheckCallback },
                    eventCallback = adActionListener
                )
            }
        } catch (e: Exception) {
            // Any exception during setup clears adsLoading so later bid loads are not blocked, and
            // reports a failed load.
            com.google.sdk_bmik.AdLogger.logDebug("BaseBannerAds " + "BannerAdsMob fetAdsParallel: Exception")
            setAdsLoading(false)
            adsListener?.onAdsLoadFail()
        }
    }

    /**
     * Sequent mode banner ads
     */
    fun loadAdsChain(
        floorIterator: Iterator<AdsFloorDetail>,
        activity: Activity,
        adId: String,
        trackingScreen: String,
        adsListener: AdHolder?,
        adActionListener: AdsToggle?
    ) {
        // Takes one floor per call. The InterstitialShowCallback2 built for it receives the same
        // iterator, activity, ids and listeners that another loadAdsChain call needs.
        if (floorIterator.hasNext()) {
            val currentItem = floorIterator.next()
            val loadedListener = InterstitialShowCallback2(this, floorIterator, activity, adId,
                trackingScreen, adsListener, adActionListener)
            loadSingleFloorAd(activity, currentItem, loadedListener, adActionListener)
        } else {
            // Reached on an empty list or once every floor has been taken from the iterator.
            adsListener?.onAdsLoadFail()
        }
    }

    /**
     * Loads one floor into a new AdView; the caller's AdHolder goes to BannerLoadLambda2 for the
     * loaded case and to AdsReloadAction for the other action slot of BannerAdListener2.
     */
    fun loadSingleFloorAd(
        activity: Activity,
        currentItem: AdsFloorDetail,
        bannerLoadCallback: com.google.sdk_bmik.AdHolder?,
        adActionListener: AdsToggle?
    ) {
        val adView = AdView(activity)
        adView.setAdSize(getAdSize(activity))
        adView.adUnitId = currentItem.idAds
        val request = AdRequest.Builder().build()
        adView.loadAd(request)
        // Revenue from floors loaded one by one is reported through logPaidAdFloor.
        adView.onPaidEventListener = OnPaidEventListener({ value ->
            logPaidAdFloor(activity, currentItem, adView, value)
        })

        val loadedCallback = com.google.sdk_bmik.BannerLoadLambda2(this, currentItem, adView, bannerLoadCallback)
        val closeCallback = com.google.sdk_bmik.AdsReloadAction(bannerLoadCallback)
        adView.adListener = com.google.sdk_bmik.BannerAdListener2(Ref.ObjectRef<(() -> Unit)?>().also { it.element = loadedCallback }, currentItem, Ref.ObjectRef<(() -> Unit)?>().also { it.element = closeCallback }, adActionListener)
    }

    /**
     * Sequential counterpart of loadAdsParallel: it sets adsLoading, wraps the caller's listener
     * in ChainedAdsCallback with this instance and walks the floors in
     * FloorDetailPriorityComparator order through loadAdsChain.
     */
    @SuppressLint("MissingPermission")
    fun loadAdsSequential(activity: Activity, adId: String, adActionListener: AdsToggle?,
                          itemAds: List<AdsFloorDetail>, trackingScreen: String, adsListener: AdHolder?) {
        try {
            setAdsLoading(true)
            com.google.sdk_bmik.AdLogger.logDebug("BaseBannerAds " + "BannerAdsMob fetAdsSequent: start load ads $adId")
            val chainProcess = com.google.sdk_bmik.ChainedAdsCallback(adsListener, this)
            val sortedItemAds = itemAds.sortedWith(com.google.sdk_bmik.FloorDetailPriorityComparator()).iterator()
            loadAdsChain(sortedItemAds, activity, adId, trackingScreen, chainProcess, adActionListener)
        } catch (e: Exception) {
            // An exception during setup clears adsLoading so bid loads are not blocked, and
            // reports a failed load.
            setAdsLoading(false)
            adsListener?.onAdsLoadFail()
            e.printStackTrace()
        }
    }

    /**
     * Loads one banner for an AdsDetail and targets viewContain directly; AdViewAttachAction gets
     * the container and the view for the loaded case, and BannerCloseLambda wraps mAdsListener for
     * the other action slot.
     */
    fun loadInlineBanner(
        activity: Activity,
        screen: String,
        viewContain: ViewGroup,
        trackingScreen: String,
        adsDetail: AdsDetail,
        mAdsListener: AdHolder,
        sdkAdListener: AdsToggle?
    ) {

        val adView = AdView(activity)
        adView.setAdSize(getAdSize(activity))
        // Layout is full width with the ad size height converted from dp to pixels; if the size is
        // null or conversion throws, the view keeps its default layout params.
        try {
            val adSize = adView.adSize
            adSize?.let { adViewSizeDetail ->
                val height = adViewSizeDetail.height
                val paramsBannerCollapse = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    UtilsAds.dpToPx(height, activity)
                )
                adView.layoutParams = paramsBannerCollapse
            }
        } catch (e: Throwable) {
        }

        adView.adUnitId = adsDetail.idAds
        val request = AdRequest.Builder()
        try {
            val extraBundle = Bundle() // Cau hinh ads rieng

            // One network extra, keyed by the holder's bnnFlag name, carries the value getPosFlag
            // returns for the ad position; a null position is replaced before the lookup.
            val sdkDataHolder = SDKDataHolder.instance
            val floorDetailName = sdkDataHolder.bnnFlag
            val adsPosition = adsDetail.adsPosition ?: ""
            extraBundle.putString(
                floorDetailName,
                sdkDataHolder.getPosFlag(adsPosition)
            )

            request.addNetworkExtrasBundle(
                AdMobAdapter::class.java, extraBundle
            )

        } catch (e: Throwable) {
        }
        // If building the extras threw, the request is still loaded, just without the AdMob extras
        // bundle.
        adView.loadAd(request.build())
        adView.onPaidEventListener = OnPaidEventListener({ value ->
            logPaidAdDetailRevenue(activity, adsDetail, adView, value)
        })

        // The attach action is bound to this container and view, so a loaded banner is tied to the
        // container given here.
        val onLoadCallback = com.google.sdk_bmik.AdViewAttachAction(viewContain, adView)
        val adCloseCallback = com.google.sdk_bmik.BannerCloseLambda(mAdsListener)
        adView.adListener = com.google.sdk_bmik.BannerAdsMobListener(
            sdkAdListener,
            this,
            activity,
            viewContain,
            screen,
            trackingScreen,
            mAdsListener,
            Ref.ObjectRef<(() -> Unit)?>().also { it.element = onLoadCallback },
            Ref.ObjectRef<(() -> Unit)?>().also { it.element = adCloseCallback }
        )
    }

    /**
     * Loads a collapsible banner without attaching it to any container; setOtherAdsLoading marks
     * the load, AddLoadedBannerLambda receives this instance, the detail and the view for the
     * loaded case, and failure maps to NoOpAction2.
     */
    fun loadCollapsibleBanner(
        context: Activity,
        screen: String,
        itemAds: AdsDetail,
        adsListener: AdsToggle,
        trackingScreen: String
    ) {
        setOtherAdsLoading(true)
        val adView = AdView(context)
        adView.setAdSize(getAdSize(context))
        try {
            val adSize = adView.adSize
            adSize?.let { adViewSizeDetail ->
                val height = adViewSizeDetail.height
                val paramsBannerCollapse = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    UtilsAds.dpToPx(height, context)
                )
                adView.layoutParams = paramsBannerCollapse
            }
        } catch (e: Throwable) {
        }

        adView.adUnitId = itemAds.idAds

        val request = AdRequest.Builder()
        val extraBundle = Bundle()
        // Only a position equal to top asks for a top anchored collapsible; any other value, null
        // included, sends bottom.
        extraBundle.putString("collapsible", if (itemAds.adsPosition != "top") "bottom" else "top")
        request.addNetworkExtrasBundle(AdMobAdapter::class.java, extraBundle)
        adView.loadAd(request.build())

        adView.onPaidEventListener = OnPaidEventListener({ value ->
            logPaidAdDetail(context, itemAds, adView, value)
        })

        val callback = com.google.sdk_bmik.AddLoadedBannerLambda(this, itemAds, adView)
        val bannerListener = com.google.sdk_bmik.BannerAdListener4(
            owner = adsListener,
            adState = this,
            failureCallback = Ref.ObjectRef<(() -> Unit)?>().also { it.element = com.google.sdk_bmik.NoOpAction2 },
            loadedCallback = Ref.ObjectRef<(() -> Unit)?>().also { it.element = callback }
        )
        adView.adListener = bannerListener
    }

    /**
     * Shows the best pooled banner from pendingItems. A null container or no unattached loaded
     * view reports onAdsLoadFail; an empty pool also starts loadCollapsibleBanner. Unlike
     * showLoadedAds, a refill runs at the end only when the pool ends up empty.
     */
    fun showLoadedAdsWithListener(
        activity: Activity,
        containerView: ViewGroup?,
        screen: String,
        trackingScreen: String,
        adsListener: AdsToggle,
        adsDetail: AdsDetail,
        adsLoadEventListener: AdHolder
    ) {
        if (containerView == null) {
            adsLoadEventListener.onAdsLoadFail()
            return
        }
        if (pendingItems.isEmpty()) {
            adsLoadEventListener.onAdsLoadFail()
            loadCollapsibleBanner(activity, screen, adsDetail, adsListener, trackingScreen)
            return
        }

        val invalidAds = pendingItems.filter { item -> !item.isLoaded }
        pendingItems.removeAll(invalidAds.toSet())
        try {
            if (pendingItems.size > 1) {
                // This pool is ordered by BaseLoadedAdsPriorityComparator rather than the
                // comparator used by showLoadedAds.
                pendingItems.sortWith(com.google.sdk_bmik.BaseLoadedAdsPriorityComparator())
            }
        } catch (e: Throwable) {
        }

        val loadedAdsOne = pendingItems.firstOrNull { item ->
            item.isLoaded && item.loadedAd != null && (item.loadedAd as AdView?)?.parent == null
        }
        if (loadedAdsOne == null) {
            adsLoadEventListener.onAdsLoadFail()
            return
        }

        com.google.sdk_bmik.AdLogger.logDebug("BaseBannerAds " + "BannerAdsMob showAds,p=" + loadedAdsOne.priority)
        containerView.removeAllViews()
        containerView.addView(loadedAdsOne.loadedAd as View)
        removeItem(loadedAdsOne)
        // Success is reported only after the view is in the container and its item has left the
        // pool.
        adsLoadEventListener.onAdsLoaded()
        val nextAd = pendingItems.firstOrNull { item -> item.isLoaded && item.loadedAd != null && (item.loadedAd as AdView?)?.parent == null }
        if (nextAd == null) {
            pendingItems.clear()
            com.google.sdk_bmik.AdLogger.logDebug("BaseBannerAds BannerAdsMob showAds,no ads to next show")
        } else {
            // Keeps unattached items ranked at least as high as nextAd, plus the first unattached
            // item with priority zero or below when it is not already kept. Example: nextAd at 3
            // with remaining priorities 3, 5 and 0 keeps the 3 and 5 items and passes the 0 item
            // to addItem.
            val sameAds = pendingItems.filter { item -> item.isLoaded && item.loadedAd != null && item.priority >= nextAd.priority && (item.loadedAd as AdView?)?.parent == null }
            var higherAds = pendingItems.firstOrNull { item ->
                item.isLoaded && item.loadedAd != null && item.priority <= 0 && (item.loadedAd as AdView?)?.parent == null
            }
            // The pool is cleared first, so only addItem and the sameAds items go back into it.
            pendingItems.clear()
            if (higherAds != null && higherAds !in sameAds) {
                addItem(higherAds)
            }
            pendingItems.addAll(sameAds)
            com.google.sdk_bmik.AdLogger.logDebug("BaseBannerAds " + "BannerAdsMob showAds,store p=" + nextAd.priority +
                    ",same=" + sameAds.size + ", current=" + pendingItems.size
            )
        }

        // A refill starts only when nothing was kept for the next show.
        if (pendingItems.isEmpty()) {
            // Reload ads if pendingItems is empty
            loadCollapsibleBanner(activity, screen, adsDetail, adsListener, trackingScreen)
        }
    }

}
