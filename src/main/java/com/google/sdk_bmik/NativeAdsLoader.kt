/*
 * Loads AdMob native ads through AdLoader for a list of floors (ad unit ids with priorities).
 * Floors are requested one after another (fetAdsSequent, loadAdsFromIterator, loadNextAd) or all
 * at once (fetAdsParallel), and each loaded ad is stored with its floor priority in the inherited
 * loadedAds list by onNativeAdLoadedNext. showAds and showMediaAds take the highest-priority
 * loaded ad, inflate a layout picked by AdsLayoutType, bind it and drop it from the list, then
 * start a refill through loadCustomInAppModeAds. The inherited mOnAdsLoading flag is set while a
 * fetch runs, and loadCustomInAppModeAds checks it so it does not start a second fetch. Paid
 * events from bound ads report revenue to Adjust and Firebase Analytics, while full-screen natives
 * from loadFullScreenNative are kept apart in nativeAdPairs.
 */
package com.google.sdk_bmik

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.android.sdk.SDKBaseApplication
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.model.dto.AdsDetail
import com.meltato.android.sdk.model.dto.AdsFloorDetail
import com.meltato.android.sdk.model.dto.BannerFloorAdsDto
import com.meltato.android.sdk.model.dto.AdsLayoutType
import com.meltato.android.sdk.model.dto.AdsName
import com.meltato.android.sdk.model.dto.AdsPlatformFormatName
import com.meltato.android.sdk.model.dto.AdsPlatformName
import com.meltato.android.sdk.model.dto.BaseLoadedAdsDto
import com.meltato.android.sdk.utils.UtilsAds
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * AdMob native ads: loading, binding and showing.
 */
class NativeAdsLoader() : BaseNativeAds() {

    // Full-screen native ads loaded so far, paired with their ad unit id
    var nativeAdPairs = ArrayList<Pair<NativeAd, String>>()

    /** Set before the first bid (floor) request, which showNativeAds and showNativeBannerAds share. */
    var hasFloorDataLoaded = false

    /**
     * With checkPriority true, it returns false unless some loaded entry with a non-null ad has
     * priority above 0. For example, a list holding one ready ad at priority 0 gives false with
     * the check and true without it. Ads from loadNativeAdsDetail are stored at priority 0, so
     * they never satisfy the priority check.
     */
    fun hasLoadedAd(checkPriority: Boolean): Boolean {
        if (loadedAds.isEmpty()) return false
        if (checkPriority) {
            // The elvis return exits early. When a match exists, the general check below also
            // finds an entry, so the result is true.
            loadedAds.firstOrNull { it.isLoaded && it.loadedAd != null && it.priority > 0 }
                ?: return false
        }
        return loadedAds.firstOrNull { it.isLoaded && it.loadedAd != null } != null
    }

    /**
     * Binds an ad to a layout that has a media view. It wires the paid-revenue listener, maps
     * asset views by resource id, fills or hides each optional asset, then registers the ad with
     * the view. showMediaAds passes an empty adID, so events from that path carry an empty
     * ad_unit_name.
     */
    fun bindNativeAdView(
        nativeAd: NativeAd,
        nativeAdView: NativeAdView,
        adID: String,
    ) {
        // Each paid event the SDK reports for this ad goes to trackPaidAdImpressionLegacy, which
        // forwards it unchanged to trackPaidAdImpression.
        nativeAd.setOnPaidEventListener {
            trackPaidAdImpressionLegacy(nativeAdView, adID, nativeAd, it)
        }

        // Only this binder assigns a media view. bindNativeAdViewAdMob uses a different id set
        // without one.
        nativeAdView.mediaView = nativeAdView.findViewById(R.id.ej)
        nativeAdView.headlineView = nativeAdView.findViewById(R.id.ei)
        nativeAdView.bodyView = nativeAdView.findViewById(R.id.ef)
        nativeAdView.callToActionView = nativeAdView.findViewById(R.id.eg)
        nativeAdView.iconView = nativeAdView.findViewById(R.id.ee)
        (nativeAdView.headlineView as? TextView)?.text = nativeAd.headline
        // A missing body hides the view with GONE, so the layout closes the gap. A view that is
        // present but not a TextView stays visible with no text set.
        nativeAdView.bodyView?.apply {
            if (nativeAd.body == null) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                (this as? TextView)?.text = nativeAd.body
            }
        }

        nativeAdView.callToActionView?.apply {
            if (nativeAd.callToAction == null) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                (this as? TextView)?.text = nativeAd.callToAction
            }
        }

        // The icon drawable is set before the view is made visible. A null icon hides the view.
        nativeAdView.iconView?.apply {
            if (nativeAd.icon == null) {
                visibility = View.GONE
            } else {
                (this as? ImageView)?.setImageDrawable(nativeAd.icon?.drawable)
                visibility = View.VISIBLE
            }
        }
        // setNativeAd runs after every asset view is assigned, so the SDK registers the views that
        // are already in place.
        nativeAdView.setNativeAd(nativeAd)
        // The call-to-action view also becomes the click-confirming view. The check skips this
        // when the layout has no view with that id.
        if (nativeAdView.callToActionView != null) {
            nativeAdView.setClickConfirmingView(nativeAdView.callToActionView)
        }
        // Lifecycle callbacks are attached only when the media content really holds video. The
        // empty object keeps the default callback behaviour.
        val videoController = nativeAd.mediaContent?.videoController
        if (videoController != null && videoController.hasVideoContent()) {
            videoController.setVideoLifecycleCallbacks(object : VideoController.VideoLifecycleCallbacks() {
            })
        }
    }

    /**
     * Refill entry point, used by both show methods after every show attempt. If a fetch is
     * already marked as running, it returns without calling the listener.
     */
    fun loadCustomInAppModeAds(
        ac: Activity,
        id: String,
        wrapBgId: String,
        ads: AdsToggle?,
        listener: AdHolder?,
    ) {
        if (mOnAdsLoading) {
            AdLogger.logDebug("BaseNativeAds NativeAdmob loadCustomInAppModeAds mOnAdsLoading=$mOnAdsLoading")
            return
        }
        // The floor data is cast to BannerFloorAdsDto and only its natives list is used. A null
        // result becomes an empty list, which makes fetAdsSequent report failure at once through
        // its wrapper, and that also clears mOnAdsLoading.
        SDKBaseController.getInstance().getBannerBidAds { floors ->
            fetAdsSequent(ac, id, ads, (floors as BannerFloorAdsDto?)?.natives ?: emptyList(), wrapBgId, listener)
        }
    }

    /**
     * Loads one full-screen native for a single ad unit id. If UtilsAds.checkHasLoadAds rejects
     * the activity, it returns without calling the listener at all.
     */
    fun loadFullScreenNative(
        activity: Activity,
        adsID: String,
        l: AdHolder?,
        ads: AdsToggle?,
    ) {
        if (!UtilsAds.checkHasLoadAds(activity)) {
            return
        }
        if (adsID.isNotBlank()) {
            var nativeAd: NativeAd? = null
            val builder = AdLoader.Builder(activity, adsID)
            // Every delivered ad is added to nativeAdPairs together with its unit id, and each
            // delivery reports onAdsLoaded(false).
            builder.forNativeAd { unifiedNativeAd ->
                nativeAd?.destroy()
                AdLogger.logDebug("FullScreenNativeAdmob forNativeAd")
                nativeAd = unifiedNativeAd
                nativeAdPairs.add(Pair(unifiedNativeAd, adsID))
                l?.onAdsLoaded(false)
            }

            // Video options + native options
            val videoOptions = VideoOptions.Builder().setStartMuted(false).build()
            val adOptions: NativeAdOptions =
                NativeAdOptions.Builder().setVideoOptions(videoOptions).build()

            builder.withNativeAdOptions(adOptions)
            val adLoader = builder.withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    l?.onAdsLoadFail(false)
                }
            }).build()
            adLoader.loadAd(AdRequest.Builder().build())
        } else {
            AdLogger.logDebug("FullScreenNativeAdmob id native null")
            l?.onAdsLoadFail(false)
        }
    }

    /**
     * Starts one request per floor at the same time, highest priority first, though the start
     * order does not fix the order in which results arrive. finishedCount is shared by every
     * closure, and each floor adds to it once, when it loads or fails. Every loaded ad is stored
     * and reported to the listener, so onAdsLoaded can fire several times.
     */
    fun fetAdsParallel(
        ac: Activity,
        screenId: String,
        ads: AdsToggle?,
        floors: List<AdsFloorDetail>,
        listener: AdHolder?,
    ) {
        try {
            // Counts the floors that have answered, loaded or failed
            var finishedCount = 0
            mOnAdsLoading = true
            val itemAdSize = floors.size
            AdLogger.logDebug("BaseNativeAds NativeAdmob fetAdsParallel: start load ads $screenId, itemAdSize=$itemAdSize")
            for (floor in floors.sortedWith(compareByDescending<AdsFloorDetail> { it.priority })) {
                val builder = AdLoader.Builder(ac, floor.idAds)
                // The loaded callback is nulled after its first run, so a loader that delivers
                // more than once counts only once.
                var callbackLoaded: ((NativeAd) -> Unit)? = { nativeAd ->
                    finishedCount++
                    if (finishedCount >= itemAdSize) {
                        mOnAdsLoading = false
                    }
                    onNativeAdLoadedNext(nativeAd, floor, listener)
                }
                builder.forNativeAd {
                    callbackLoaded?.invoke(it)
                    callbackLoaded = null
                }
                val videoOptions = VideoOptions.Builder().setStartMuted(true).build()
                val adOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()
                builder.withNativeAdOptions(adOptions)
                // The failure callback is also nulled after one run, so a repeated failure cannot
                // push finishedCount past the real number of answers.
                var callbackFailed: (() -> Unit)? = {
                    finishedCount++
                    if (finishedCount >= itemAdSize) {
                        mOnAdsLoading = false
                        // Failure is reported only when the last answer is a failure and loadedAds
                        // holds no ready ad. That includes ads left from earlier fetches, so a
                        // stored ad from before suppresses the failure.
                        if (!hasLoadedAd(false)) {
                            listener?.onAdsLoadFail()
                        }
                    }
                }
                val adLoader = builder.withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(error: LoadAdError) {
                        callbackFailed?.invoke()
                        callbackFailed = null
                    }
                }).build()
                adLoader.loadAd(AdRequest.Builder().build())
            }
        } catch (e: Exception) {
            AdLogger.logDebug("BaseNativeAds NativeAdmob fetAdsParallel: Exception")
            mOnAdsLoading = false
            listener?.onAdsLoadFail()
        }
    }

    /**
     * Walks the floors recursively: each failure asks the next floor, and the first success stops
     * the walk. For floors at priority 3, 2 and 1, if 3 fails and 2 loads, the listener hears
     * onAdsLoaded and floor 1 is never requested. Once the iterator runs out, the listener gets
     * onAdsLoadFail().
     */
    fun loadAdsFromIterator(
        iterator: Iterator<AdsFloorDetail>,
        ac: Activity,
        screenId: String,
        wrapBgId: String,
        listener: AdHolder?,
        ads: AdsToggle?,
    ) {
        if (iterator.hasNext()) {
            // The wrapper passes success straight through but swallows failure, so the outer
            // listener hears of failure only after the last floor fails.
            loadNextAd(ac, iterator.next(), object : AdHolder {
                override fun onAdsLoaded(isBackup: Boolean) {
                    listener?.onAdsLoaded(isBackup)
                }

                override fun onAdsLoadFail(isBackup: Boolean) {
                    loadAdsFromIterator(iterator, ac, screenId, wrapBgId, listener, ads)
                }
            }, ads)
        } else {
            listener?.onAdsLoadFail()
        }
    }

    /**
     * Shows the best stored ad inside the FrameLayout child of viewGroup, using a layout picked by
     * layoutType. It trims loadedAds for the next show and always ends by requesting a refill.
     */
    fun showMediaAds(
        activity: Activity,
        viewGroup: ViewGroup?,
        screen: String,
        trackingScreen: String,
        layoutType: AdsLayoutType,
        mAdsListener: AdHolder,
    ) {
        val onShowFail = { mAdsListener.onAdsLoadFail() }
        val onShowSuccess = { mAdsListener.onAdsLoaded(false) }
        if (viewGroup == null) {
            onShowFail()
            return
        }
        // An empty store fails the show but still starts a refill, so a later call may find an ad.
        if (loadedAds.isEmpty()) {
            onShowFail()
            loadCustomInAppModeAds(activity, "custom_banner_screen", "custom_banner_screen", null, null)
            return
        }
        // Entries not marked loaded are dropped before sorting, so they never take the top slot.
        loadedAds.removeAll(loadedAds.filter { !it.isLoaded }.toSet())
        // Sorting by descending priority puts the best ad first. runCatching swallows any
        // exception from the sort and leaves the current order.
        runCatching {
            if (loadedAds.size > 1) {
                loadedAds.sortWith(compareByDescending { it.priority })
            }
        }
        val adToShow = loadedAds.firstOrNull { it.isLoaded && it.loadedAd != null }
        if (adToShow == null) {
            onShowFail()
            loadCustomInAppModeAds(activity, "custom_banner_screen", "custom_banner_screen", null, null)
            return
        }
        // If the inflated root is not a NativeAdView, the safe cast yields null and nothing is
        // added. The entry is still removed and success is still reported below.
        val adView = when (layoutType) {
            AdsLayoutType.NORMAL_LAYOUT ->
                LayoutInflater.from(activity).inflate(R.layout.e2, null, false) as? NativeAdView
            AdsLayoutType.CUSTOM_MINI_LAYOUT ->
                LayoutInflater.from(activity).inflate(R.layout.e6, null, false) as? NativeAdView
            AdsLayoutType.CUSTOM_BOTTOM ->
                LayoutInflater.from(activity).inflate(R.layout.e3, null, false) as? NativeAdView
            else ->
                LayoutInflater.from(activity).inflate(R.layout.e7, null, false) as? NativeAdView
        }
        AdLogger.logDebug("BaseNativeAds NativeAdmob showAds,p=${adToShow.priority}")
        if (adView != null) {
            (adToShow.loadedAd as NativeAd?)?.let { bindNativeAdView(it, adView, "") }
            // The ad goes into the FrameLayout with this id inside viewGroup, not into viewGroup
            // itself. If no such child exists, the view is never attached.
            val container = viewGroup.findViewById<FrameLayout>(R.id.a8j)
            container?.removeAllViews()
            container?.addView(adView)
        }
        removeAd(adToShow)
        onShowSuccess()
        // After a show, the list keeps only the ready entries whose priority is at least the next
        // candidate's. The clear-and-addAll at the end leaves exactly samePriorityAds. For
        // remaining priorities 5, 5 and 2, both 5s stay and the 2 is dropped.
        val nextAd = loadedAds.firstOrNull { it.isLoaded && it.loadedAd != null }
        if (nextAd != null) {
            // Keep only the ads that rank with the next candidate
            val samePriorityAds = loadedAds.filter {
                it.isLoaded && it.loadedAd != null && it.priority >= nextAd.priority
            }
            loadedAds.removeAll(samePriorityAds.toSet())
            if (loadedAds.isNotEmpty()) {
                val maxPriority = loadedAds.maxOfOrNull { it.priority } ?: 0
                loadedAds.addAll(loadedAds.filter {
                    it.isLoaded && it.loadedAd != null && it.priority >= maxPriority
                })
            }
            loadedAds.clear()
            loadedAds.addAll(samePriorityAds)
            AdLogger.logDebug(
                "BaseNativeAds NativeAdmob showAds,store p=${nextAd.priority},same=${samePriorityAds.size}, currentSize=${loadedAds.size}"
            )
        } else {
            // With no ready ad left, the store is emptied, so the next show depends on the refill
            // below.
            loadedAds.clear()
            AdLogger.logDebug("BaseNativeAds NativeAdmob showAds,no ads to next show")
        }
        loadCustomInAppModeAds(activity, "custom_banner_screen", "custom_banner_screen", null, null)
    }

    /**
     * Requests a single floor. A load goes to onNativeAdLoadedNext, which stores the ad and
     * notifies l. A failure calls l.onAdsLoadFail(). Both callbacks are nulled after their first
     * run, so each fires at most once per request.
     */
    fun loadNextAd(
        ac: Activity,
        ad: AdsFloorDetail,
        l: AdHolder?,
        ads: AdsToggle?,
    ) {
        val builder = AdLoader.Builder(ac, ad.idAds)
        var callbackLoaded: ((NativeAd) -> Unit)? = { onNativeAdLoadedNext(it, ad, l) }
        builder.forNativeAd {
            callbackLoaded?.invoke(it)
            callbackLoaded = null
        }
        val videoOptions = VideoOptions.Builder().setStartMuted(true).build()
        val adOptions = NativeAdOptions.Builder().setVideoOptions(videoOptions).build()
        builder.withNativeAdOptions(adOptions)
        var callbackFailed: (() -> Unit)? = { l?.onAdsLoadFail() }
        val adLoader = builder.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(error: LoadAdError) {
                callbackFailed?.invoke()
                callbackFailed = null
            }
        }).build()
        adLoader.loadAd(AdRequest.Builder().build())
    }

    /**
     * Stores the ad with its floor's priority and isLoaded set to true, so the show methods can
     * rank it, then reports onAdsLoaded(false).
     */
    private fun onNativeAdLoadedNext(
        nativeAd: NativeAd,
        ad: AdsFloorDetail,
        l: AdHolder?,
    ) {
        loadedAds.add(BaseLoadedAdsDto(priority = ad.priority, isLoaded = true, loadedAd = nativeAd))
        l?.onAdsLoaded(false)
    }

    /**
     * Sets mOnAdsLoading, sorts floors by descending priority and walks them through
     * loadAdsFromIterator. The wrapping AdHolder clears the flag on the final success or failure
     * before passing the result on.
     */
    fun fetAdsSequent(
        ac: Activity,
        screenId: String,
        ads: AdsToggle?,
        floors: List<AdsFloorDetail>,
        wrapBgId: String,
        listener: AdHolder?,
    ) {
        try {
            mOnAdsLoading = true
            AdLogger.logDebug("BaseNativeAds NativeAdmob fetAdsSequent: start load ads $screenId")
            loadAdsFromIterator(
                floors.sortedWith(compareByDescending<AdsFloorDetail> { it.priority }).iterator(),
                ac,
                screenId,
                wrapBgId,
                object : AdHolder {
                    override fun onAdsLoaded(isBackup: Boolean) {
                        mOnAdsLoading = false
                        listener?.onAdsLoaded(isBackup)
                    }

                    override fun onAdsLoadFail(isBackup: Boolean) {
                        mOnAdsLoading = false
                        listener?.onAdsLoadFail(isBackup)
                    }
                },
                ads,
            )
        } catch (e: Exception) {
            mOnAdsLoading = false
            listener?.onAdsLoadFail()
            e.printStackTrace()
        }
    }

    /**
     * Works like showMediaAds, but it places the ad directly in viewGroup, replacing all of its
     * children, and binds with bindNativeAdViewAdMob. The hard cast throws if the inflated root is
     * not a NativeAdView.
     */
    fun showAds(
        activity: Activity,
        viewGroup: ViewGroup?,
        screen: String,
        trackingScreen: String,
        layoutType: AdsLayoutType,
        mAdsListener: AdHolder,
    ) {
        val onShowFail = { mAdsListener.onAdsLoadFail() }
        val onShowSuccess = { mAdsListener.onAdsLoaded(false) }
        if (viewGroup == null) {
            onShowFail()
            return
        }
        if (loadedAds.isEmpty()) {
            onShowFail()
            loadCustomInAppModeAds(activity, "custom_banner_screen", "custom_banner_screen", null, null)
            return
        }
        // Drops entries not marked loaded, then ranks the rest highest priority first. Any sort
        // exception is swallowed.
        loadedAds.removeAll(loadedAds.filter { !it.isLoaded }.toSet())
        runCatching {
            if (loadedAds.size > 1) {
                loadedAds.sortWith(compareByDescending { it.priority })
            }
        }
        val adToShow = loadedAds.firstOrNull { it.isLoaded && it.loadedAd != null }
        if (adToShow == null) {
            onShowFail()
            loadCustomInAppModeAds(activity, "custom_banner_screen", "custom_banner_screen", null, null)
            return
        }
        val adView = when (layoutType) {
            AdsLayoutType.ROUND_ALL_LAYOUT ->
                LayoutInflater.from(activity).inflate(R.layout.e9, null, false) as NativeAdView
            AdsLayoutType.GRID_LAYOUT ->
                LayoutInflater.from(activity).inflate(R.layout.e5, null, false) as NativeAdView
            else ->
                LayoutInflater.from(activity).inflate(R.layout.e8, null, false) as NativeAdView
        }
        AdLogger.logDebug("BaseNativeAds NativeAdmob showAds,p=${adToShow.priority}")
        (adToShow.loadedAd as NativeAd?)?.let { bindNativeAdViewAdMob(it, adView, "") }
        viewGroup.removeAllViews()
        viewGroup.addView(adView)
        removeAd(adToShow)
        onShowSuccess()
        // Only ready entries at or above the next candidate's priority survive. The
        // clear-and-addAll below leaves exactly samePriorityAds.
        val nextAd = loadedAds.firstOrNull { it.isLoaded && it.loadedAd != null }
        if (nextAd != null) {
            // Keep only the ads that rank with the next candidate
            val samePriorityAds = loadedAds.filter {
                it.isLoaded && it.loadedAd != null && it.priority >= nextAd.priority
            }
            loadedAds.removeAll(samePriorityAds.toSet())
            if (loadedAds.isNotEmpty()) {
                val maxPriority = loadedAds.maxOfOrNull { it.priority } ?: 0
                loadedAds.addAll(loadedAds.filter {
                    it.isLoaded && it.loadedAd != null && it.priority >= maxPriority
                })
            }
            loadedAds.clear()
            loadedAds.addAll(samePriorityAds)
            AdLogger.logDebug(
                "BaseNativeAds NativeAdmob showAds,store p=${adToShow.priority},same=${samePriorityAds.size}, currentSize=${loadedAds.size}"
            )
        } else {
            loadedAds.clear()
            AdLogger.logDebug("BaseNativeAds NativeAdmob showAds,no ads to next show")
        }
        // A refill is requested after every successful show, whether or not ads remain.
        loadCustomInAppModeAds(activity, "custom_banner_screen", "custom_banner_screen", null, null)
    }

    /**
     * Looks up the screen's AdMob detail and loads its unit id as a single floor at priority 0.
     * Such an ad counts for hasLoadedAd(false) but never for hasLoadedAd(true). A null detail
     * reports failure.
     */
    fun loadNativeAdsDetail(
        activity: Activity,
        screen: String,
        ads: AdsToggle?,
        listener: AdHolder?,
    ) {
        SDKBaseController.getInstance()
            .getNativeAdsDetailDto(screen, AdsName.AD_MOB) { adsDetail ->
                (adsDetail as AdsDetail?)?.let {
                    loadNextAd(activity, AdsFloorDetail(idAds = it.idAds, priority = 0), listener, ads)
                } ?: listener?.onAdsLoadFail()
            }
    }

    /**
     * Looks up the custom native detail for the screen and passes its unit id to
     * loadFullScreenNative, so the result goes to nativeAdPairs, not loadedAds. A null detail
     * reports failure.
     */
    fun loadCustomNativeAds(
        activity: Activity,
        screen: String,
        ads: AdsToggle?,
        listener: AdHolder?,
    ) {
        SDKBaseController.getInstance()
            .getCustomNativeAdsDetailDto(screen, AdsName.AD_MOB) { adsDetail ->
                (adsDetail as AdsDetail?)?.let {
                    loadFullScreenNative(activity, it.idAds, listener, ads)
                } ?: listener?.onAdsLoadFail()
            }
    }

    // ── AdMob helpers ─────────────────────────────────────────────────────

    fun bindNativeAdViewAdMob(
        nativeAd: NativeAd,
        nativeAdView: NativeAdView,
        adID: String,
    ) {
        // This binder maps a separate id set with no media view and sets no click-confirming view
        // or video callbacks. Its paid listener calls trackPaidAdImpression directly.
        nativeAd.setOnPaidEventListener { adValue ->
            trackPaidAdImpression(nativeAdView, adID, nativeAd, adValue)
        }

        nativeAdView.headlineView = nativeAdView.findViewById(R.id.ed)
        nativeAdView.bodyView = nativeAdView.findViewById(R.id.eb)
        nativeAdView.callToActionView = nativeAdView.findViewById(R.id.ec)
        nativeAdView.iconView = nativeAdView.findViewById(R.id.ea)
        (nativeAdView.headlineView as? TextView)?.text = nativeAd.headline
        nativeAdView.bodyView?.apply {
            if (nativeAd.body == null) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                (this as? TextView)?.text = nativeAd.body
            }
        }

        nativeAdView.callToActionView?.apply {
            if (nativeAd.callToAction == null) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                (this as? TextView)?.text = nativeAd.callToAction
            }
        }

        nativeAdView.iconView?.apply {
            if (nativeAd.icon == null) {
                visibility = View.GONE
            } else {
                (this as? ImageView)?.setImageDrawable(nativeAd.icon?.drawable)
                visibility = View.VISIBLE
            }
        }
        nativeAdView.setNativeAd(nativeAd)
    }

    /**
     * Passes the arguments unchanged to trackPaidAdImpression.
     */
    private fun trackPaidAdImpressionLegacy(
        view: NativeAdView,
        adUnitId: String,
        nativeAd: NativeAd,
        adValue: AdValue
    ) {
        trackPaidAdImpression(view, adUnitId, nativeAd, adValue)
    }

    /**
     * Sends one paid impression to Adjust and Firebase Analytics. The value is converted from
     * micros to whole units, so 12,500 micros becomes 0.0125 in the ad's currency.
     */
    private fun trackPaidAdImpression(
        view: NativeAdView,
        adUnitId: String,
        nativeAd: NativeAd,
        adValue: AdValue
    ) {
        val adjustAdRevenue = AdjustAdRevenue("admob_sdk")
        adjustAdRevenue.setRevenue(adValue.valueMicros / 1_000_000.0, adValue.currencyCode)
        val context = view.context
        val paidAdValue = adValue.valueMicros / 1_000_000.0
        val currencyCode = adValue.currencyCode
        // The mediation adapter class name fills ad_source, and "unknown" is used when there is no
        // response info or adapter name.
        val adNetwork = nativeAd.responseInfo?.mediationAdapterClassName ?: "unknown"
        try {
            // The view's context is used first, and the application context from
            // SDKBaseApplication is the fallback.
            val ctx = context ?: SDKBaseApplication.context()
            val analytics = ctx?.let { FirebaseAnalytics.getInstance(it) }
            analytics?.logEvent("paid_ad_impression", Bundle().apply {
                putString("ad_platform", AdsPlatformName.AD_MOB.value)
                putString("ad_platform_value", "Admob")
                // Only the Firebase event falls back to "USD". Adjust gets the raw currency code
                // set earlier.
                putString("currency", currencyCode ?: "USD")
                putDouble("value", paidAdValue)
                putString("ad_unit_name", adUnitId)
                putString("ad_source", adNetwork)
                putString("ad_format", AdsPlatformFormatName.NATIVE.value)
                putString("ad_format_value", "Native")
            })
        } catch (ignored: Exception) {
        }
        // Adjust tracking runs after the try block, so an exception while logging to Firebase is
        // swallowed and does not stop revenue reaching Adjust.
        Adjust.trackAdRevenue(adjustAdRevenue)
    }
}
