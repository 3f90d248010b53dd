/*
 * Loads and shows full-screen interstitial ads from several sources: AdMob and Ad Manager through
 * the Google Mobile Ads SDK, IronSource, a MAX manager, a priority-ordered queue of floor ads, a
 * mediation AdMob ad and a backup AdMob ad. The load entry points (loadFullFirstAds, loadFullAds,
 * loadFullAdsCustom) read a FullAdsDto and dispatch by network name to one per-network loader,
 * whose callback objects are handed this controller. showFullAds then picks the first ready source
 * in a fixed order and attaches a callback before showing it. Three flags keep loads and shows
 * from overlapping: isAdsShowing, isFullAdsShowing and isFloorLoading. Each is reset by a
 * 60-second main-thread timer, so write them through setAdsShowing, setFullAdsShowing and
 * setMediationShowing, which arm and cancel those timers.
 */
package com.google.sdk_bmik

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.listener.CommonAdsListener
import com.meltato.android.sdk.model.dto.ActionAdsName
import com.meltato.android.sdk.model.dto.ActionWithAds
import com.meltato.android.sdk.model.dto.AdsFloorDetail
import com.meltato.android.sdk.model.dto.AdsName
import com.meltato.android.sdk.model.dto.AdsScriptName
import com.meltato.android.sdk.model.dto.BackUpAdsDto
import com.meltato.android.sdk.model.dto.BaseLoadedAdsDto
import com.meltato.android.sdk.model.dto.FullAdsDetails
import com.meltato.android.sdk.model.dto.FullAdsDto
import com.meltato.android.sdk.model.dto.SDKErrorCode
import com.meltato.android.sdk.model.dto.ScreenAds
import com.meltato.android.sdk.model.dto.SdkMediationDetail
import com.meltato.android.sdk.model.dto.StatusAdsResult
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.meltato.android.sdk.utils.UtilsAds
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.ironsource.mediationsdk.IronSource
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

/**
 * Takes the tracking callback that the load, show-failure and error paths below report to; it is
 * stored in adsStateListener, which can be replaced later.
 */
class InterstitialAdsController(iListener: AdsTrackingCallback) {
    companion object {
        @JvmField
        var instance: InterstitialAdsController? = null

        /** Guards the creation of the shared instance. */
        @JvmField
        val lock = Any()
    }

    /**
     * Listener for the current IronSource or MAX show, whose show calls take no per-show callback
     * here; showIronSourceAd and showMaxAd overwrite it, and clearAdsCallbacks replaces it.
     */
    var listener: CommonAdsListener? = null
    /**
     * Network names and unit ids for in-app and custom loads; while it is null, loadFullAdsFromDto
     * and loadFullAdsCustom start no network request.
     */
    @JvmField
    var fullAdsDto: FullAdsDto? = null

    /**
     * Ad Manager ad waiting to be shown; showAdManagerAd nulls it right after show, so existence
     * checks stop counting it and a new load can start.
     */
    var adManagerAd: AdManagerInterstitialAd? = null
    /**
     * A non-null value makes loadAdmobAd skip the network request and report loaded at once;
     * showAdmobAd nulls it after showing.
     */
    var admobAd: InterstitialAd? = null
    /**
     * True while an ad counts as on screen; loadFullFirstAds refuses to start while it is set.
     * hideAdsRunnable clears it 60 s after the latest setAdsShowing(true).
     */
    @JvmField
    var isAdsShowing = false
    /**
     * Backup AdMob ad, the last source showFullAds tries; loadBackupAdsWithId requests a new one
     * only while this is null.
     */
    var backupAdmobAd: InterstitialAd? = null
    /**
     * Guards full-ad loads: the load entry points set it before dispatching and return at once
     * while it is true. fullAdsTimeoutRunnable and hideAdsRunnable both clear it.
     */
    @JvmField
    var isFullAdsShowing = false
    /**
     * Mediation AdMob ad; loadMediationAds requests one only while this is null, and
     * showMediationAdmobAd nulls it after showing.
     */
    var mediationAdmobAd: InterstitialAd? = null
    /**
     * Guard for floor-ad loading, written by setMediationShowing and read back through
     * isMediationShowing; loadFullAds and loadFloorAds start no floor request while it is true.
     */
    var isFloorLoading = false
    /**
     * Set just before a backup request starts; it is reset here only when starting that request
     * throws. While it is true, loadBackupAdsWithId does nothing.
     */
    var isBackupLoading = false
    /**
     * Same role as isBackupLoading, for loadMediationAds.
     */
    var isMediationLoading = false
    /**
     * Receives load-start, loaded, show-failure and error reports; the loaders report a thrown
     * exception through trackOpened.
     */
    var adsStateListener: AdsTrackingCallback = iListener
    /** The callback files reach adsStateListener as trackingCallback or eventTracker. */
    val trackingCallback: AdsTrackingCallback get() = adsStateListener
    val eventTracker: AdsTrackingCallback get() = adsStateListener
    /**
     * Obtained once at construction; its isReady decides MAX availability in every check below.
     */
    var maxAdsManager = MaxInterstitialManager.getInstance()
    val backupConfig = BackupInterScreenConfig(ActionAdsName.FULL, AdsName.AD_MOB.value, AdsScriptName.INTERSTITIAL_ADMOB_DEFAULT_NORMAL.value)
    /**
     * Per-show context for IronSource and MAX: showIronSourceAd and showMaxAd write the network
     * name, script name and tracking screen into it before showing, replacing what the previous
     * show wrote.
     */
    val defaultConfig = DefaultInterScreenAdsConfig(ActionAdsName.FULL, AdsName.AD_MOB.value, AdsScriptName.INTERSTITIAL_ADMOB_DEFAULT_NORMAL.value)
    /**
     * First the configured screen name, second the tracking screen; showFullAds sets it, and
     * clearAdsCallbacks resets it to the unknown pair when given null.
     */
    var screenPair = Pair("unknown", "unknown")
    /** The shown-ad tracker that showMaxAd fills, under the names the callback files use. */
    val adsTracker: BaseAdsTracker2 get() = defaultConfig
    val tracker: BaseAdsTracker2 get() = defaultConfig
    val baseTracker: BaseAdsTracker2 get() = defaultConfig
    val baseAdsTracker: BaseAdsTracker2 get() = defaultConfig
    /** Show state and show listener under the names the callback files use. */
    var adsShowing: Boolean
        get() = isAdsShowing
        @JvmName("assignAdsShowing")
        set(value) = setAdsShowing(value)
    val adsListener: CommonAdsListener? get() = listener
    /**
     * Reads isFloorLoading, the flag setMediationShowing writes, so this property and the
     * floor-loading guard are one state.
     */
    var isMediationShowing: Boolean
        get() = isFloorLoading
        /**
         * Renamed for the same JVM signature clash, here with setMediationShowing.
         */
        @JvmName("assignMediationShowing")
        set(value) = setMediationShowing(value)
    /**
     * Floor ads, each with a priority and a loaded flag; showFloorAd prunes and trims it,
     * hasQueuedAds tests it, and showFullAds offers it only after the single-ad sources.
     */
    var adsQueue: ArrayList<BaseLoadedAdsDto> = arrayListOf()
    val mediationConfig = BackupInterScreenSetting(ActionAdsName.FULL, AdsName.AD_MOB.value, AdsScriptName.INTERSTITIAL_ADMOB_MEDIATION.value)
    val floorConfig = BackupInterScreenDetail(ActionAdsName.FULL, AdsName.AD_MOB.value, AdsScriptName.INTERSTITIAL_ADMOB_FLOOR.value)
    /**
     * Bound to the main looper, so the three reset runnables run on the main thread whichever
     * thread armed them.
     */
    val handler: Handler? by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Runs 60 s after setAdsShowing(true) unless cancelled, so a show whose dismissal is never
     * reported still frees both guards.
     */
    var hideAdsRunnable: Runnable = Runnable {
        isAdsShowing = false
        isFullAdsShowing = false
    }
    /**
     * Reset for a full-ad load that never reports back; setFullAdsShowing(true) arms it.
     */
    var fullAdsTimeoutRunnable: Runnable = Runnable {
        isFullAdsShowing = false
    }
    /**
     * Reset for floor loading; setMediationShowing(true) arms it.
     */
    var mediationTimeoutRunnable: Runnable = Runnable {
        isFloorLoading = false
    }

    /** Replaces the show listener and the tracked screen left from an earlier show. */
    fun clearAdsCallbacks(newListener: CommonAdsListener?, newScreenPair: Pair<String, String>?) {
        listener = newListener
        // A null pair maps to the unknown pair, so screenPair itself never holds null.
        screenPair = newScreenPair ?: Pair("unknown", "unknown")
    }

    fun setFullAdsDto(newFullAdsDto: FullAdsDto?) {
        fullAdsDto = newFullAdsDto
    }

    /**
     * Each true call cancels the pending reset and posts a new one 60 * 1000 = 60000 ms later, so
     * the flag stays set at most a minute after the latest true unless a false call comes first.
     * Without the removeCallbacks, a timer left from an older load could clear a flag set by a
     * newer one.
     */
    fun setFullAdsShowing(isShowing: Boolean) {
        AdLogger.logDebug("InterstitialAds FullAds: set isAdsShowing=$isShowing")
        if (isShowing) {
            handler?.removeCallbacks(fullAdsTimeoutRunnable)
            handler?.postDelayed(fullAdsTimeoutRunnable, 60 * 1000.toLong())
        } else {
            handler?.removeCallbacks(fullAdsTimeoutRunnable)
        }
        isFullAdsShowing = isShowing
    }

    /**
     * Same timer scheme as setFullAdsShowing, applied to isFloorLoading through
     * mediationTimeoutRunnable; fetchAdsParallel and fetchAdsSequential call it with true before
     * requesting floor ads.
     */
    fun setMediationShowing(isShowing: Boolean) {
        AdLogger.logDebug("InterstitialAds FullAds: set isAdsShowing=$isShowing")
        if (isShowing) {
            handler?.removeCallbacks(mediationTimeoutRunnable)
            handler?.postDelayed(mediationTimeoutRunnable, 60 * 1000.toLong())
        } else {
            handler?.removeCallbacks(mediationTimeoutRunnable)
        }
        isFloorLoading = isShowing
    }

    /**
     * Same timer scheme for isAdsShowing; when the timer fires it also clears isFullAdsShowing.
     */
    fun setAdsShowing(isShowing: Boolean) {
        AdLogger.logDebug("InterstitialAds FullAds: set isAdsShowing=$isShowing")
        if (isShowing) {
            handler?.removeCallbacks(hideAdsRunnable)
            handler?.postDelayed(hideAdsRunnable, 60 * 1000.toLong())
        } else {
            handler?.removeCallbacks(hideAdsRunnable)
        }
        isAdsShowing = isShowing
    }

    /**
     * The callback is attached before show so every full-screen event of this ad reaches
     * InterstitialAdCallback3 with the screen and script name. The field is then nulled, so later
     * checks see no AdMob ad and a new load can start. With admobAd null, nothing is shown and no
     * listener method is called.
     */
    fun showAdmobAd(activity: Activity, idAdsDefault: String, trackingScreen: String, enumName: AdsScriptName, listenerCallback: CommonAdsListener?) {
        admobAd?.fullScreenContentCallback = InterstitialAdCallback3(this, idAdsDefault, trackingScreen, listenerCallback, enumName)
        admobAd?.show(activity)
        admobAd = null
    }

    /**
     * Shows the first usable queue entry after sorting and trims the rest for the next show; the
     * entry kept as next candidate is handed to AdMobInterstitialCallback. Example: if second has
     * priority 3 and the other remaining entries have 3 and 1, the queue ends holding the two
     * priority-3 entries, and the 1 is dropped.
     */
    fun showFloorAd(activity: Activity, idAdsDefault: String, trackingScreen: String, enumName: AdsScriptName, listenerCallback: CommonAdsListener?) {
        // Entries whose load has not succeeded are dropped first, so neither the sort nor the
        // picks below see them.
        adsQueue.removeAll { !it.isLoaded }
        // Sorting needs at least two entries; any exception from the comparator is swallowed, and
        // the queue keeps its current order.
        try {
            if (adsQueue.size > 1) {
                adsQueue.sortWith(BaseLoadedAdsReverseComparator())
            }
        } catch (ignored: Throwable) {
        }

        val first = adsQueue.firstOrNull { it.isLoaded && it.loadedAd != null }
        // No usable entry: the show fails with NOT_VALID_ADS_TO_SHOW, the queue is emptied and a
        // floor reload is requested.
        if (first == null) {
            listenerCallback?.onAdsShowFail(SDKErrorCode.NOT_VALID_ADS_TO_SHOW.code)
            adsQueue.clear()
            loadFloorAds(activity, "default_inter_screen")
            return
        }
        // Removed before the show so the same ad object cannot be picked again; onAdsShowed gets
        // its priority before show is called.
        adsQueue.remove(first)
        listenerCallback?.onAdsShowed(first.priority)

        // Lấy ads tiếp theo có giá trị cao nhất
        val second = adsQueue.firstOrNull { it.isLoaded && it.loadedAd != null }
        second?.let {
            // tách những ads có priority >= second ra khỏi queue
            val store =
                adsQueue.filter { it.isLoaded && it.loadedAd != null && it.priority >= second.priority }
            // Entries in store leave the queue here and return after the clear below, so after
            // this block the queue holds exactly store.
            adsQueue.removeAll(store.toSet())

            // Lấy mức giá cao nhất còn lại
            if (adsQueue.isNotEmpty()) {
                val maxPriority = adsQueue.maxOfOrNull { it.priority } ?: 0
                val currentList =
                    adsQueue.filter { it.isLoaded && it.loadedAd != null && it.priority >= maxPriority }
                adsQueue.addAll(currentList)
            }
            adsQueue.clear()
            adsQueue.addAll(store)
            AdLogger.logDebug("InterstitialAds showAds,store p=${first.priority},same=${store.size}, currentSize=${adsQueue.size}")
        } ?: run {
            // With no second candidate, nothing is kept for the next show.
            adsQueue.clear()
            AdLogger.logDebug("InterstitialAds showAds,no ads to next show")
        }

        // The reload is requested before this ad is shown, and it does nothing while
        // isFloorLoading is set.
        loadFloorAds(activity, "default_inter_screen")
        (first.loadedAd as InterstitialAd?)?.fullScreenContentCallback =
            AdMobInterstitialCallback(
                this,
                idAdsDefault,
                trackingScreen,
                listenerCallback,
                enumName,
                second
            )
        (first.loadedAd as InterstitialAd?)?.show(activity)
    }

    //full ad
    fun showFullAds(
        activity: Activity,
        screen: String,
        trackingScreen: String,
        itemAds: FullAdsDetails,
        listenerCallback: CommonAdsListener?
    ) {
        // Source order: the configured target network if ready; then IronSource, Ad Manager, AdMob
        // and MAX, whichever is ready first; then the source named by the default_inter_priority
        // preference; then mediation, the floor queue and the backup ad. Example: target AD_MAX
        // with MAX, IronSource and Ad Manager not ready and admobAd loaded shows the AdMob ad
        // through the later AdMob branch.
        if (itemAds.enableAds) {
            // PRE_SHOW is tracked for every enabled request, including one that ends with no ad.
            SDKTrackingController.trackingAllAds(
                activity,
                ActionAdsName.FULL,
                StatusAdsResult.PRE_SHOW,
                trackingScreen,
                ActionWithAds.SHOW_ADS,
                "unknown",
                "",
                null
            )
            // Creates and stores the shared preferences wrapper when none exists yet.
            val adsPreferences = AdsPreferences.instance ?: AdsPreferences().also { AdsPreferences.instance = it }
            val floorNamePriority = adsPreferences.getString("default_inter_priority", "")
            // Recorded for this request before a source is chosen; a null screen name becomes
            // unknown.
            screenPair = Pair(itemAds.screenName ?: "unknown", trackingScreen)
            // onAdReady(0) goes out before each show, so the caller learns a source was found
            // before the show itself runs.
            if (itemAds.targetAdsName == AdsName.AD_IRON.value && IronSource.isInterstitialReady()) {
                listenerCallback?.onAdReady(0)
                showIronSourceAd(
                    trackingScreen,
                    AdsScriptName.INTERSTITIAL_IRON_INAPP_NORMAL,
                    listenerCallback
                )
                AdLogger.logDebug("InterstitialAds showFullAds show AD_IRON")
            } else if (itemAds.targetAdsName == AdsName.AD_MANAGER.value && adManagerAd != null) {
                listenerCallback?.onAdReady(0)
                showAdManagerAd(
                    activity,
                    screen,
                    trackingScreen,
                    AdsScriptName.INTERSTITIAL_ADMANAGER_INAPP_NORMAL,
                    listenerCallback
                )
                AdLogger.logDebug("InterstitialAds showFullAds show ad manager")
            } else if (itemAds.targetAdsName == AdsName.AD_MOB.value && admobAd != null) {
                listenerCallback?.onAdReady(0)
                showAdmobAd(
                    activity,
                    screen,
                    trackingScreen,
                    AdsScriptName.INTERSTITIAL_ADMOB_INAPP_NORMAL,
                    listenerCallback
                )
                AdLogger.logDebug("InterstitialAds showFullAds show admod")
            } else if (itemAds.targetAdsName == AdsName.AD_MAX.value && maxAdsManager.isReady()) {
                listenerCallback?.onAdReady(0)
                showMaxAd(
                    trackingScreen,
                    AdsScriptName.INTERSTITIAL_MAX_INAPP_NORMAL,
                    listenerCallback
                )
                AdLogger.logDebug("InterstitialAds showFullAds show AD_MAX")
            } else if (IronSource.isInterstitialReady()) {
                listenerCallback?.onAdReady(0)
                showIronSourceAd(
                    trackingScreen,
                    AdsScriptName.INTERSTITIAL_IRON_INAPP_NORMAL,
                    listenerCallback
                )
                AdLogger.logDebug("InterstitialAds showFullAds show AD_IRON")
            } else if (adManagerAd != null) {
                listenerCallback?.onAdReady(0)
                showAdManagerAd(
                    activity,
                    screen,
                    trackingScreen,
                    AdsScriptName.INTERSTITIAL_ADMANAGER_INAPP_NORMAL,
                    listenerCallback
                )
                AdLogger.logDebug("InterstitialAds showFullAds show ad manager")
            } else if (admobAd != null) {
                listenerCallback?.onAdReady(0)
                showAdmobAd(
                    activity,
                    screen,
                    trackingScreen,
                    AdsScriptName.INTERSTITIAL_ADMOB_INAPP_NORMAL,
                    listenerCallback
                )
                AdLogger.logDebug("InterstitialAds showFullAds show admod")
            } else if (maxAdsManager.isReady()) {
                listenerCallback?.onAdReady(0)
                showMaxAd(
                    trackingScreen,
                    AdsScriptName.INTERSTITIAL_MAX_INAPP_NORMAL,
                    listenerCallback
                )
                AdLogger.logDebug("InterstitialAds showFullAds show AD_MAX")
            } else if (floorNamePriority == "inter_floor" && hasQueuedAds(true)) {
                listenerCallback?.onAdReady(0)
                showFloorAd(
                    activity,
                    screen,
                    trackingScreen,
                    AdsScriptName.INTERSTITIAL_ADMOB_FLOOR,
                    listenerCallback
                )
                AdLogger.logDebug("InterstitialAds showFullAds show floor")
                // A full reload follows this floor show, on top of the floor reload that
                // showFloorAd already requested.
                loadFullAds(activity, screen, screen)
            } else if (floorNamePriority == "inter_mediation" && mediationAdmobAd != null) {
                listenerCallback?.onAdReady(0)
                showMediationAdmobAd(activity, screen, trackingScreen, listenerCallback)
                AdLogger.logDebug("InterstitialAds showFullAds MediationInterstitialAdmob")
            } else if (floorNamePriority == "inter_default" && admobAd != null) {
                listenerCallback?.onAdReady(0)
                showAdmobAd(
                    activity,
                    screen,
                    trackingScreen,
                    AdsScriptName.INTERSTITIAL_ADMOB_INAPP_NORMAL,
                    listenerCallback
                )
                AdLogger.logDebug("InterstitialAds showFullAds show admod")
            } else if (mediationAdmobAd != null) {
                listenerCallback?.onAdReady(0)
                showMediationAdmobAd(activity, screen, trackingScreen, listenerCallback)
                AdLogger.logDebug("InterstitialAds showFullAds MediationInterstitialAdmob")
                loadFullAds(activity, screen, screen)
            } else if (hasQueuedAds(true)) {
                listenerCallback?.onAdReady(0)
                showFloorAd(
                    activity,
                    screen,
                    trackingScreen,
                    AdsScriptName.INTERSTITIAL_ADMOB_FLOOR,
                    listenerCallback
                )
                loadFullAds(activity, screen, screen)
            } else if (backupAdmobAd != null) {
                listenerCallback?.onAdReady(0)
                // The callback is attached before show, and the field is nulled afterwards so
                // loadBackupAdsWithId may fetch a replacement.
                backupAdmobAd?.fullScreenContentCallback =
                    AdMobFullScreenCallback(this, screen, trackingScreen, listenerCallback)
                backupAdmobAd?.show(activity)
                backupAdmobAd = null
                AdLogger.logDebug("InterstitialAds showFullAds BackupInterstitialAdmob")
                loadFullAds(activity, screen, screen)
            } else {
                // Nothing ready: the failure is tracked and reported, then a reload starts so a
                // later call may find an ad.
                adsStateListener.trackShowFailed(screen, "", trackingScreen)

                listenerCallback?.onAdsShowFail(SDKErrorCode.NOT_VALID_ADS_TO_SHOW.code)
                loadFullAds(activity, screen, screen)
                AdLogger.logDebug("InterstitialAds showFullAds unknonw: no ads found")
            }
        } else {
            // Disabled ads fail with DISABLE_SHOW and start no reload.
            listenerCallback?.onAdsShowFail(SDKErrorCode.DISABLE_SHOW.code)
            adsStateListener.trackShowFailed(screen, "", trackingScreen)
            AdLogger.logDebug("InterstitialAds showFullAds ads disable")
        }
    }

    /**
     * Sets isAdsShowing first, arming its 60 s timer, then stores the show context in
     * defaultConfig and listener, replacing earlier values, before asking the manager's ad to
     * show.
     */
    fun showMaxAd(
        trackingScreen: String,
        enumName: AdsScriptName,
        listenerCallback: CommonAdsListener?
    ) {
        setAdsShowing(true)
        defaultConfig.adsName = AdsName.AD_MAX.value
        defaultConfig.adsId = enumName.value
        defaultConfig.trackingScreen = trackingScreen
        this.listener = listenerCallback
        maxAdsManager.interstitialAd?.showAd()
    }

    /**
     * A ready ad is reported as loaded and clears the load guard. Otherwise IronSource is
     * initialised for interstitials with the trimmed id, and a load starts with
     * IronInterstitialListener, which receives the reload settings. Any exception clears the guard
     * and is reported through trackOpened.
     */
    fun loadIronSourceAd(
        activity: Activity,
        idAdsDefault: String,
        idIron: String?,
        trackingScreen: String,
        enumName: AdsScriptName
    ) {
        try {
            if (IronSource.isInterstitialReady()) {
                setFullAdsShowing(false)
                adsStateListener.trackLoaded(idAdsDefault, AdsName.AD_IRON.value, trackingScreen)
                AdLogger.logDebug("InterstitialAds LoadFullIron: isInterstitialReady")
            } else {
                // Only a Boolean true under enable_auto_reload turns auto reload on; a missing
                // config or any other value leaves it off.
                val isAutoReload = SDKBaseController.instance.mOtherConfig?.get("enable_auto_reload") == true
                // IntRef gives the listener a shared mutable holder for the count. The value is
                // parsed from its string form: 3 or "3" gives 3, while "3.0", "abc" or a missing
                // key gives 1.
                val autoReloadCount = Ref.IntRef()
                autoReloadCount.element = 1
                try {
                    val objectParam = SDKBaseController.instance.mOtherConfig?.get("auto_reload_count")
                    autoReloadCount.element = objectParam?.toString()?.toIntOrNull() ?: 1
                } catch (e: Throwable) {
                }
                SDKTrackingController.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.START_LOAD,
                    trackingScreen,
                    ActionWithAds.LOAD_ADS, AdsName.AD_IRON.value, enumName.value
                )
                AdLogger.logDebug("InterstitialAds LoadFullIron: start load full ads $idAdsDefault,idIronAd=$idIron!")
                adsStateListener.trackClicked(
                    trackingScreen,
                    AdsName.AD_IRON.value,
                    trackingScreen
                )
                // The listener is set after init and before loadInterstitial, so the result of
                // this load reaches it.
                IronSource.init(activity, idIron?.trim(), IronSource.AD_UNIT.INTERSTITIAL)
                IronSource.setLevelPlayInterstitialListener(
                    IronInterstitialListener(
                        this,
                        trackingScreen,
                        enumName,
                        idAdsDefault,
                        autoReloadCount,
                        isAutoReload
                    )
                )
                IronSource.loadInterstitial()
            }
        } catch (e: Exception) {
            setFullAdsShowing(false)
            AdLogger.logDebug("InterstitialAds LoadFullIron Exception:" + e.message)
            adsStateListener.trackOpened(idAdsDefault, AdsName.AD_IRON.value, trackingScreen)
        }
    }

    fun loadMaxAd(
        activity: Activity,
        idAdsDefault: String,
        idMax: String?,
        trackingScreen: String,
        enumName: AdsScriptName
    ) {
        // A ready MAX ad counts as loaded at once and clears the load guard; otherwise the manager
        // loads with AdMaxListener, which is handed this controller.
        if (maxAdsManager.isReady()) {
            setFullAdsShowing(false)
            adsStateListener.trackLoaded(idAdsDefault, AdsName.AD_MAX.value, trackingScreen)
            AdLogger.logDebug("InterstitialAds loadMAXInterstitial: isInterstitialReady")
        } else {
            maxAdsManager.loadMaxInterstitial(activity, idAdsDefault, idMax, trackingScreen, enumName, AdMaxListener(this, idAdsDefault))
        }
    }


    /**
     * Floor and mediation requests depend on checkHasLoadAds, but loadFullAdsFromDto runs in every
     * case and makes its own check.
     */
    fun loadFullAds(activity: Activity, screenAds: String, trackingScreen: String) {
        AdLogger.logDebug("InterstitialAds loadFullAds, before Load")
        // only when ads can be loaded (network available, not purchased)
        if (UtilsAds.checkHasLoadAds(activity)) {
            // load floor ads unless already loading
            if (!isFloorLoading) {
                // Requests the floor config from the base controller, passing InterFloorLoadAction
                // with this controller, the screen, the activity and an AdMobStateListener.
                val ownerListener = AdMobStateListener(this, screenAds)
                SDKBaseController.instance.getInterFloorAds(InterFloorLoadAction(this, screenAds, activity, ownerListener))
            }
            // load mediation ads
            SDKBaseController.instance.getMediationDto(
                InterstitialShowLambda(
                    this,
                    activity
                )
            )
        }
        loadFullAdsFromDto(activity, screenAds, trackingScreen)
    }


    /**
     * A null config yields an empty id. IN_APP_CUSTOM uses customAppId unless it is null or blank,
     * so a blank custom id falls back to inAppId; START uses startId, and every other screen uses
     * inAppId.
     */
    fun getInAppIdByScreen(fullAds: FullAdsDto?, screenName: ScreenAds): String {
        if (fullAds == null) return ""
        return when (screenName) {
            ScreenAds.IN_APP -> fullAds.inAppId
            ScreenAds.IN_APP_CUSTOM -> {
                if (fullAds.customAppId.isNullOrBlank()) {
                    fullAds.inAppId
                } else {
                    fullAds.customAppId ?: fullAds.inAppId
                }
            }

            ScreenAds.START -> fullAds.startId
            else -> fullAds.inAppId
        }
    }

    /**
     * Marks isAdsShowing before show, arming the 60 s reset, and drops the ad from the field
     * afterwards so this object is shown once.
     */
    fun showAdManagerAd(
        activity: Activity,
        idAdsDefault: String,
        trackingScreen: String,
        enumName: AdsScriptName,
        listenerCallback: CommonAdsListener?
    ) {
        setAdsShowing(true)
        adManagerAd?.fullScreenContentCallback = InterstitialAdCallback2(this, idAdsDefault, trackingScreen, listenerCallback, enumName)
        adManagerAd?.show(activity)
        adManagerAd = null
    }

    /**
     * IronSource.showInterstitial takes no callback, so the screen, script name and listener are
     * stored on this object, which the listener set at load time was given.
     */
    fun showIronSourceAd(
        trackingScreen: String,
        enumName: AdsScriptName,
        listenerCallback: CommonAdsListener?
    ) {
        setAdsShowing(true)
        defaultConfig.adsName = AdsName.AD_IRON.value
        defaultConfig.adsId = enumName.value
        defaultConfig.trackingScreen = trackingScreen
        this.listener = listenerCallback
        IronSource.showInterstitial()
    }

    /**
     * With no stored AdMob ad, tracks START_LOAD and starts a load whose result goes to
     * AdmobInterstitialCallback. With one already stored, it reports loaded at once and clears the
     * load guard instead of loading again. A thrown exception clears the guard and is reported
     * through trackOpened.
     */
    fun loadAdmobAd(
        activity: Activity,
        idAdsDefault: String,
        idAdmob: String,
        trackingScreen: String,
        enumName: AdsScriptName
    ) {
        try {
            if (admobAd == null) {
                SDKTrackingController.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.START_LOAD,
                    trackingScreen,
                    ActionWithAds.LOAD_ADS, AdsName.AD_MOB.value, enumName.value
                )
                AdLogger.logDebug("InterstitialAds LoadFullAdmob: start load full ads $idAdsDefault")
                adsStateListener.trackClicked(
                    trackingScreen,
                    AdsName.AD_MOB.value,
                    trackingScreen
                )
                InterstitialAd.load(activity, idAdmob.trim(), AdRequest.Builder().build(),
                    AdmobInterstitialCallback(this, idAdsDefault, trackingScreen, enumName, activity)
                )
            } else {
                setFullAdsShowing(false)
                adsStateListener.trackLoaded(
                    idAdsDefault,
                    AdsName.AD_MOB.value,
                    trackingScreen
                )
            }
        } catch (e: Exception) {
            AdLogger.logDebug("InterstitialAds LoadFullAdmob: Exception ${e.message}")
            setFullAdsShowing(false)
            adsStateListener.trackOpened(idAdsDefault, AdsName.AD_MOB.value, trackingScreen)
            e.printStackTrace()
        }
    }

    /**
     * Same flow as loadAdmobAd, for Ad Manager; it takes a Context rather than an Activity, and a
     * null id is sent as an empty string.
     */
    fun loadAdManagerAd(
        activity: Context,
        idAdsDefault: String,
        idAdManager: String?,
        trackingScreen: String,
        enumName: AdsScriptName
    ) {
        try {
            if (adManagerAd == null) {
                SDKTrackingController.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.START_LOAD,
                    trackingScreen,
                    ActionWithAds.LOAD_ADS, AdsName.AD_MANAGER.value, enumName.value
                )
                val adRequest = AdManagerAdRequest.Builder().build()
                AdLogger.logDebug("InterstitialAds loadFullAdsManager: start load full ads $idAdsDefault")
                adsStateListener.trackClicked(
                    trackingScreen,
                    AdsName.AD_MANAGER.value,
                    trackingScreen
                )

                AdManagerInterstitialAd.load(activity,
                    (idAdManager?.trim() ?: ""),
                    adRequest,
                    AdManagerInterstitialListener(this, trackingScreen, enumName, idAdsDefault, activity)
                )
            } else {
                setFullAdsShowing(false)
                adsStateListener.trackLoaded(
                    idAdsDefault,
                    AdsName.AD_MANAGER.value,
                    trackingScreen
                )
            }
        } catch (e: Exception) {
            setFullAdsShowing(false)
            adsStateListener.trackOpened(idAdsDefault, AdsName.AD_MANAGER.value, trackingScreen)
        }
    }

    /**
     * Counts every source showFullAds can use, the floor queue only when it holds a loaded entry
     * with priority above 0. Exactly one of the two callbacks runs, and the result is also
     * returned.
     */
    fun hasExistFullAds(
        onAdsExist: (() -> Unit)? = null,
        onAdsFail: (() -> Unit)? = null
    ): Boolean {
        val isExist = (IronSource.isInterstitialReady()
                || admobAd != null || adManagerAd != null || maxAdsManager.isReady()
                || hasQueuedAds(true) || mediationAdmobAd != null || backupAdmobAd != null)
        if (isExist) {
            onAdsExist?.invoke()
        } else {
            onAdsFail?.invoke()
        }
        return isExist
    }

    /**
     * Start-screen load. It refuses while an ad is showing, calling onAdsFail, and returns
     * silently while a load is in flight. With no config it reports whatever is already loaded;
     * otherwise it sets the load guard and dispatches on startAdsName, using the backup AdMob unit
     * when MAX is chosen but AppLovinHelper reports not initialised.
     */
    fun loadFullFirstAds(
        activity: Activity,
        screen: ScreenAds,
        fullAds: FullAdsDto?,
        onAdsExist: (() -> Unit)? = null,
        onAdsFail: (() -> Unit)? = null,
        trackingScreen: String
    ) {
        if (isAdsShowing) {
            AdLogger.logDebug("InterstitialAds loadFullFirstAds block is ads showing")
            onAdsFail?.invoke()
            return
        }
        AdLogger.logDebug("InterstitialAds loadFullFirstAds, before Load")
        // Returns without calling either callback, so a caller waiting on one gets no answer from
        // this call.
        if (isFullAdsShowing) {
            return
        }
        val backupFull = SDKBaseController.instance.otherFullAds
        if (fullAds == null) {
            if (hasExistFullAds()) {
                setFullAdsShowing(false)
                AdLogger.logDebug("InterstitialAds loadFullFirstAds but hasExistFullAds,screen:$screen")
                onAdsExist?.invoke()
                return
            }else {
                // No config and nothing loaded: the guard is set rather than cleared, so loads
                // that check it return early until fullAdsTimeoutRunnable clears it within 60 s.
                setFullAdsShowing(true)
                onAdsFail?.invoke()
                return
            }
        } else {
            AdLogger.logDebug("InterstitialAds loadFullFirstAds,start Load")
            setFullAdsShowing(true)
            try {
                if (UtilsAds.checkHasLoadAds(activity)) {
                    SDKTrackingController.trackingAllAds(
                        activity,
                        ActionAdsName.FULL,
                        StatusAdsResult.START_LOAD,
                        trackingScreen,
                        ActionWithAds.LOAD_ADS,
                        "before_load_first_ads_name", AdsScriptName.INTERSTITIAL_START_NORMAL.value
                    )
                    // Any start network name other than the three tested falls through to AdMob
                    // with startId.
                    if (fullAds.startAdsName == AdsName.AD_MAX.value) {
                        if (!AppLovinHelper.isInitialized()) {
                            // The backup unit is used only when it is an AdMob unit; otherwise the
                            // guard is cleared and the request fails.
                            if (backupFull?.adsName == AdsName.AD_MOB.value) {
                                loadAdmobAd(activity, screen.value, backupFull.idAds, trackingScreen, AdsScriptName.INTERSTITIAL_ADMOB_START_NORMAL)
                            }else{
                                setFullAdsShowing(false)
                                onAdsFail?.invoke()
                            }
                        }else{
                            loadMaxAd(activity, screen.value, fullAds.startId, trackingScreen, AdsScriptName.INTERSTITIAL_MAX_START_NORMAL)
                            AdLogger.logDebug("InterstitialAds loadFullFirstAds Load MAX Ad,screen:$screen")
                        }
                    } else if (fullAds.startAdsName == AdsName.AD_IRON.value) {
                        loadIronSourceAd(activity, screen.value, fullAds.startId, trackingScreen, AdsScriptName.INTERSTITIAL_IRON_START_NORMAL)
                        AdLogger.logDebug("InterstitialAds loadFullFirstAds Load AD_IRON,screen:$screen")
                    } else if (fullAds.startAdsName == AdsName.AD_MANAGER.value) {
                        loadAdManagerAd(activity, screen.value, fullAds.startId, trackingScreen, AdsScriptName.INTERSTITIAL_ADMANAGER_START_NORMAL)
                        AdLogger.logDebug("InterstitialAds loadFullFirstAds Load AD_MANAGER,screen:" + screen)
                    } else {
                        loadAdmobAd(activity, screen.value, fullAds.startId, trackingScreen, AdsScriptName.INTERSTITIAL_ADMOB_START_NORMAL)
                        AdLogger.logDebug("InterstitialAds loadFullFirstAds Load admod,screen:$screen")
                    }
                } else {
                    // checkHasLoadAds said no: fail and clear the guard.
                    onAdsFail?.invoke()
                    setFullAdsShowing(false)
                    AdLogger.logDebug("InterstitialAds loadFullFirstAds Load ad error: no internet or Purchase,screen:$screen")
                }
            } catch (e: Exception) {
                // Any exception fails the request and clears the guard.
                onAdsFail?.invoke()
                setFullAdsShowing(false)
                AdLogger.logDebug("InterstitialAds loadFullFirstAds Load ad error,screen:$screen: ${e.message}")
                AdLogger.logDebug(e.message.toString())
            }
        }
    }

    /**
     * Starts one AdMob load per floor entry at once, in the comparator's order. Every callback
     * shares the isLoadSuccess counter and the total. With an empty list no load starts and
     * failure is not called here, so isFloorLoading clears only through its 60 s timeout.
     */
    fun fetchAdsParallel(activity: Activity, screenAds: String, floorInfo: List<AdsFloorDetail>, listenerCallback: AdsCallback) {
        try {
            val isLoadSuccess = Ref.IntRef()
            // The floor guard is set before any request, so loadFullAds and loadFloorAds start no
            // overlapping floor load.
            setMediationShowing(true)
            AdLogger.logDebug("InterstitialAds fetAdsParallel: start load ads $screenAds")
            val total = floorInfo.size
            // sortedWith returns a new list, so the caller's list keeps its order.
            val floorDetails = floorInfo.sortedWith(FloorDetailPriorityComparatorB())

            for (detail in floorDetails) {
                InterstitialAd.load(activity, detail.idAds.trim(), AdRequest.Builder().build(),
                    InterstitialLoadCallback(this, detail, isLoadSuccess, total, listenerCallback, activity)
                )
            }
        } catch (e: Exception) {
            // An exception during setup clears the guard and reports failure to the caller's
            // listener.
            AdLogger.logDebug("InterstitialAds fetAdsParallel Exception," + e.message)
            setMediationShowing(false)
            listenerCallback.failure()
        }
    }

    /**
     * Loads one floor entry at a time, and the callback carries the iterator to request the next
     * entry. An exhausted iterator ends the chain with failure, so an empty list finishes
     * at once.
     */
    fun fetchNextAd(iterator: Iterator<AdsFloorDetail>, activity: Activity, currentScreen: String, trackingScreen: String, listenerCallback: AdsCallback?) {
        if (iterator.hasNext()) {
            val detail = iterator.next()
            // InterScreenShowCallback gets the same iterator, so its next request resumes after
            // this entry instead of starting over.
            val callback = InterScreenShowCallback(this, iterator, activity, currentScreen, trackingScreen, listenerCallback)

            InterstitialAd.load(activity, detail.idAds.trim(), AdRequest.Builder().build(),
                InterstitialLoadListener(this, detail, callback, activity))

        } else {
            listenerCallback?.failure()
        }
    }

    /**
     * Sets the flag the same way as fetchAdsParallel, but entries load one after another and the
     * caller's listener is wrapped in ForwardingAdsCallback. An exception clears the flag and
     * still reports failure.
     */
    fun fetchAdsSequential(activity: Activity, currentScreen: String, floorInfo: List<AdsFloorDetail>, trackingScreen: String, listenerCallback: AdsCallback?) {
        try {
            setMediationShowing(true)
            AdLogger.logDebug("InterstitialAds fetAdsParallel: start load ads $currentScreen")
            // Sorted with FloorDetailPriorityComparatorC, not the parallel path's comparator, into
            // a one-shot iterator that the chain consumes.
            val floorDetails = floorInfo.sortedWith(FloorDetailPriorityComparatorC()).iterator()
            fetchNextAd(floorDetails, activity, currentScreen, trackingScreen, ForwardingAdsCallback(listenerCallback))
        } catch (e: Exception) {
            AdLogger.logDebug("InterstitialAds fetAdsParallel Exception," + e.message)
            setMediationShowing(false)
            listenerCallback?.failure()
            e.printStackTrace()
        }
    }

    /**
     * True only when the named network is one of the four direct networks and holds a ready ad;
     * floor, mediation and backup ads are not counted, and a null or unknown name gives false.
     */
    fun hasExistAdsByName(
        onAdsExist: (() -> Unit)? = null,
        onAdsFail: (() -> Unit)? = null,
        targetAdsName: String?
    ): Boolean {
        val isExist = ((targetAdsName == AdsName.AD_IRON.value && IronSource.isInterstitialReady())
                || (targetAdsName == AdsName.AD_MOB.value && admobAd != null)
                || (targetAdsName == AdsName.AD_MANAGER.value && adManagerAd != null)
                || (targetAdsName == AdsName.AD_MAX.value && maxAdsManager.isReady()))
        return isExist
    }

    /**
     * Mirrors getInAppIdByScreen: for IN_APP_CUSTOM the choice hinges on customAppId being blank,
     * so id and network name switch to the custom pair together. A set customAppId with a null
     * customAppAdsName falls back to inAppAdsName.
     */
    fun getInAppAdsNameByScreen(fullAds: FullAdsDto?, screenName: ScreenAds): String {
        if (fullAds == null) return ""
        return when (screenName) {
            ScreenAds.IN_APP -> fullAds.inAppAdsName
            ScreenAds.IN_APP_CUSTOM -> {
                if (fullAds.customAppId.isNullOrBlank()) {
                    fullAds.inAppAdsName
                } else {
                    fullAds.customAppAdsName ?: fullAds.inAppAdsName
                }
            }
            ScreenAds.START -> fullAds.startAdsName
            else -> fullAds.inAppAdsName
        }
    }

    /**
     * Custom-screen load. It returns while a load is in flight, skips loading when the chosen
     * network already holds an ad, and otherwise dispatches on the network name for screenType
     * with the matching id.
     */
    fun loadFullAdsCustom(activity: Activity, screenAds: String, screenType: ScreenAds, trackingScreen: String) {
        AdLogger.logDebug("InterstitialAds loadFullAdsCustom, before Load")
        if (isFullAdsShowing) {
            return
        }
        val backupFull = SDKBaseController.instance.otherFullAds
        if (fullAdsDto == null) {
            if (hasExistFullAds()) {
                setFullAdsShowing(false)
                AdLogger.logDebug("InterstitialAds loadFullAdsCustom but hasExistFullAds,screen:$screenAds")
                return
            }
            else {
                AdLogger.logDebug("InterstitialAds loadFullAdsCustom, load pre ads,id=" + backupFull?.idAds)
                // No config and nothing loaded: only the guard is set, so further loads wait for
                // its 60 s timer.
                setFullAdsShowing(true)
                return
            }
        } else {
            AdLogger.logDebug("InterstitialAds loadFullAdsCustom,start Load")
            setFullAdsShowing(true)
            try {
                if (UtilsAds.checkHasLoadAds(activity)) {
                    // Checks only the chosen network, so a loaded ad on another network does not
                    // stop this load.
                    if (hasExistAdsByName(targetAdsName = getInAppAdsNameByScreen(fullAdsDto, screenType))) {
                        setFullAdsShowing(false)
                        AdLogger.logDebug("InterstitialAds loadFullAdsCustom but hasExistFullAds,screen:$screenAds")
                        return
                    }

                    if (getInAppAdsNameByScreen(fullAdsDto, screenType) == AdsName.AD_MAX.value) {
                        if (!AppLovinHelper.isInitialized()) {
                            if (backupFull?.adsName == AdsName.AD_MOB.value) {
                                loadAdmobAd(activity, screenAds, backupFull.idAds, trackingScreen, AdsScriptName.INTERSTITIAL_ADMOB_START_NORMAL)
                            }else{
                                setFullAdsShowing(false)
                            }
                        }
                        loadMaxAd(activity, screenAds, getInAppIdByScreen(fullAdsDto, screenType), trackingScreen, AdsScriptName.INTERSTITIAL_MAX_CUSTOM_NORMAL)
                        AdLogger.logDebug("InterstitialAds loadFullAdsCustom Load MAX Ad,screen:$screenAds")
                    } else if (getInAppAdsNameByScreen(fullAdsDto, screenType) == AdsName.AD_IRON.value) {
                        loadIronSourceAd(activity, screenAds, getInAppIdByScreen(fullAdsDto, screenType), trackingScreen, AdsScriptName.INTERSTITIAL_IRON_CUSTOM_NORMAL)
                        AdLogger.logDebug("InterstitialAds loadFullAdsCustom Load AD_IRON,screen:$screenAds")
                    } else if (getInAppAdsNameByScreen(fullAdsDto, screenType) == AdsName.AD_MANAGER.value) {
                        loadAdManagerAd(activity, screenAds, getInAppIdByScreen(fullAdsDto, screenType), trackingScreen, AdsScriptName.INTERSTITIAL_ADMANAGER_CUSTOM_NORMAL)
                        AdLogger.logDebug("InterstitialAds loadFullAdsCustom Load AD_MANAGER,screen:$screenAds")
                    } else {
                        loadAdmobAd(activity, screenAds, getInAppIdByScreen(fullAdsDto, screenType), trackingScreen, AdsScriptName.INTERSTITIAL_ADMOB_CUSTOM_NORMAL)
                        AdLogger.logDebug("InterstitialAds loadFullAdsCustom Load admod,screen:$screenAds")
                    }
                } else {
                    setFullAdsShowing(false)
                    AdLogger.logDebug("InterstitialAds loadFullAdsCustom Load ad error: no internet or Purchase,screen:$screenAds")
                }
            } catch (e: Exception) {
                setFullAdsShowing(false)
                AdLogger.logDebug("InterstitialAds loadFullAdsCustom Load ad error,screen:$screenAds: ${e.message}")
                AdLogger.logDebug(e.message.toString())
            }
        }
    }

    /**
     * In-app load driven by inAppAdsName and inAppId, reached through loadFullAds. The guard is
     * set only after checkHasLoadAds passes, and the AdMob branch receives an empty id when
     * inAppId is null.
     */
    fun loadFullAdsFromDto(activity: Activity, screenAds: String, trackingScreen: String) {
        if (isFullAdsShowing) {
            return
        }
        // No config: the guard is cleared and nothing loads.
        if (fullAdsDto == null) {
            setFullAdsShowing(false)
            return
        } else {
            AdLogger.logDebug("InterstitialAds loadFullAds,start Load")
            val backupFull = SDKBaseController.instance.otherFullAds
            try {
                if (UtilsAds.checkHasLoadAds(activity)) {
                    setFullAdsShowing(true)
                    if (fullAdsDto?.inAppAdsName == AdsName.AD_MAX.value) {
                        if (!AppLovinHelper.isInitialized()) {
                            if (backupFull?.adsName == AdsName.AD_MOB.value) {
                                loadAdmobAd(activity, screenAds, backupFull.idAds, trackingScreen, AdsScriptName.INTERSTITIAL_ADMOB_START_NORMAL)
                            }else{
                                setFullAdsShowing(false)
                            }
                        } else {
                            loadMaxAd(activity, screenAds, fullAdsDto?.inAppId, trackingScreen, AdsScriptName.INTERSTITIAL_MAX_INAPP_NORMAL)
                        }
                        AdLogger.logDebug("InterstitialAds loadFullAds Load MAX Ad,screen:$screenAds")
                    } else if (fullAdsDto?.inAppAdsName == AdsName.AD_IRON.value) {
                        loadIronSourceAd(activity, screenAds, fullAdsDto?.inAppId, trackingScreen, AdsScriptName.INTERSTITIAL_IRON_INAPP_NORMAL)
                        AdLogger.logDebug("InterstitialAds loadFullAds Load AD_IRON,screen:$screenAds")
                    } else if (fullAdsDto?.inAppAdsName == AdsName.AD_MANAGER.value) {
                        loadAdManagerAd(activity, screenAds, fullAdsDto?.inAppId, trackingScreen, AdsScriptName.INTERSTITIAL_ADMANAGER_INAPP_NORMAL)
                        AdLogger.logDebug("InterstitialAds loadFullAds Load AD_MANAGER,screen:$screenAds")
                    } else {
                        loadAdmobAd(activity, screenAds, fullAdsDto?.inAppId ?: "", trackingScreen, AdsScriptName.INTERSTITIAL_ADMOB_INAPP_NORMAL)
                        AdLogger.logDebug("InterstitialAds loadFullAds Load admod,screen:$screenAds")
                    }
                } else {
                    setFullAdsShowing(false)
                    AdLogger.logDebug("InterstitialAds loadFullAds Load ad error: no internet or Purchase,screen:$screenAds")
                }
            } catch (e: Exception) {
                setFullAdsShowing(false)
                AdLogger.logDebug("InterstitialAds loadFullAds Load ad error,screen:$screenAds: ${e.message}")
                AdLogger.logDebug(e.message.toString())
            }
        }
    }

    /**
     * Attaches InterstitialAdCallback, shows the ad and nulls the field so loadMediationAds may
     * fetch a replacement; with no mediation ad, nothing happens.
     */
    fun showMediationAdmobAd(
        activity: Activity,
        idAdsDefault: String,
        trackingScreen: String,
        listenerCallback: CommonAdsListener?
    ) {
        mediationAdmobAd?.fullScreenContentCallback = InterstitialAdCallback(this, idAdsDefault, trackingScreen, listenerCallback)
        mediationAdmobAd?.show(activity)
        mediationAdmobAd = null
    }

    /**
     * Starts at most one backup request. A blank id, a pending request, checkHasLoadAds failing, a
     * non-AdMob unit or an already stored backup ad each skips it.
     */
    fun loadBackupAdsWithId(activity: Activity, adsDto: BackUpAdsDto) {
        if (adsDto.idAds.isNotBlank() && !isBackupLoading) {
            val activityRef = WeakReference(activity).get() ?: return
            AdLogger.logDebug("InterstitialAds loadFullAdsWithId,start Load")
            try {
                if (UtilsAds.checkHasLoadAds(activity) && adsDto.adsName == AdsName.AD_MOB.value) {
                    if (backupAdmobAd == null) {
                        // Set before the request, so a second call made before the callback
                        // answers starts no second load.
                        isBackupLoading = true
                        InterstitialAd.load(activityRef, adsDto.idAds, AdRequest.Builder().build(),
                            InterstitialLoadCallback2(this,
                                activity
                            )
                        )
                    }
                } else {
                    AdLogger.logDebug("InterstitialAds loadFullAdsWithId Load ad error: ads disable")
                }
            } catch (e: Exception) {
                // Only a failure to start the load resets the flag here.
                isBackupLoading = false
                AdLogger.logDebug("InterstitialAds loadFullAdsWithId Load ad error, ${e.message}")
                AdLogger.logDebug(e.message.toString())
            }
        }
    }

    /**
     * Same gating as loadBackupAdsWithId, for the mediation unit, using isMediationLoading and
     * mediationAdmobAd.
     */
    fun loadMediationAds(activity: Activity, detail: SdkMediationDetail) {
        val idAdmob = detail.idAds
        if (idAdmob.isNullOrBlank().not() && !isMediationLoading) {
            val activityRef = WeakReference(activity).get() ?: return
            AdLogger.logDebug("InterstitialAds loadInterAdsMediation,start Load")
            try {
                if (UtilsAds.checkHasLoadAds(activity) && detail.adsName == AdsName.AD_MOB.value) {
                    if (mediationAdmobAd == null) {
                        // Set before the request, so a repeated call while it is pending starts
                        // nothing.
                        isMediationLoading = true
                        InterstitialAd.load(activityRef, detail.idAds!!, AdRequest.Builder().build(),
                            InterstitialLoadListener2(this,
                                activity
                            )
                        )
                    }
                } else {
                    AdLogger.logDebug("InterstitialAds loadInterAdsMediation Load ad error: ads disable")
                }
            } catch (e: Exception) {
                // Only a failure to start the load resets the flag here.
                isMediationLoading = false
                AdLogger.logDebug("InterstitialAds loadInterAdsMediation Load ad error, ${e.message}")
                AdLogger.logDebug(e.message.toString())
            }
        }
    }

    /**
     * Example: a queue with one loaded entry of priority 0 gives false when checkHighestPriority
     * is true and true when it is false; an empty queue, or one with only unloaded entries, gives
     * false either way.
     */
    fun hasQueuedAds(checkHighestPriority: Boolean): Boolean {
        if (adsQueue.isEmpty()) return false
        // with checkHighestPriority, at least one loaded ad must have priority > 0
        if (checkHighestPriority) {
            adsQueue.firstOrNull(
                predicate = { it.isLoaded && it.loadedAd != null && it.priority > 0 }
            ) ?: return false
        }

        val hasAnyValidAd = adsQueue.firstOrNull(
            predicate = { it.isLoaded && it.loadedAd != null }
        ) != null

        return hasAnyValidAd
    }

    /**
     * A new EmptyAdsCallback is created per request. The call returns at once while isFloorLoading
     * is set.
     */
    fun loadFloorAds(activity: Activity, screenAds: String) {
        if (isFloorLoading) return
        val loadState = EmptyAdsCallback()
        // This path skips checkHasLoadAds and does not set isFloorLoading itself;
        // FloorAdsLoadCallback is given this controller, the activity, the screen and loadState.
        SDKBaseController.instance.getInterFloorAds(FloorAdsLoadCallback(this, activity, screenAds, loadState))
    }

}
