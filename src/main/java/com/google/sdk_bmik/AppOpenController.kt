/*
 * Coordinates app-open ads across two loaders: an OpenAdManager on the AdMob side and an
 * AppOpenMaxAds. It decides which loader loads and which one shows. handleLoadFirstAds starts the
 * first load, either from the remote config's START entry or, when a default list is given,
 * through loadCustomDefaultOpenAds. It arms a 10 second timeout that blocks further first loads
 * while active. currentAdsName records which network the last load chose and narrows isAdsReady
 * when isMax is set. showAds checks the activity, the config and readiness, then hands off to one
 * loader or starts an in-app reload.
 */
package com.google.sdk_bmik

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.meltato.android.sdk.SDKBaseApplication
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.listener.ShowOpenAdsListener
import com.meltato.android.sdk.model.dto.AdsName
import com.meltato.android.sdk.model.dto.OpenAdsDefaultDetails
import com.meltato.android.sdk.model.dto.OpenAdsDetails
import com.meltato.android.sdk.model.dto.OpenAdsItemDetails
import com.meltato.android.sdk.model.dto.SDKErrorCode
import com.meltato.android.sdk.model.dto.ScreenAds
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Locale

class AppOpenController(private val mContext: WeakReference<*>) {

    /**
     * Either loader may be null, and every use goes through a safe call. So a missing loader makes
     * its readiness check false and its load or show calls do nothing.
     */
    var appOpenLoader: OpenAdManager? = null
    var maxOpenLoader: AppOpenMaxAds? = null

    /**
     * Built lazily on the main looper, so the timeout runnable is always posted to the main
     * thread.
     */
    private val mainHandler: Handler? by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Set by setTimeoutActive. While true, handleLoadFirstAds and loadCustomDefaultOpenAds return
     * without loading.
     */
    private var timeoutActive = false
    /**
     * Starts as AdMob and is set by each first-load path to the network it used. loadInAppAds sets
     * it to "default_ads", which matches neither network, so isAdsReady(isMax = true) then accepts
     * either loader.
     */
    private var currentAdsName = AdsName.AD_MOB.value

    private var timeoutRunnable = OwnerHideRunnable(this)

    companion object {
        var instance: AppOpenController? = null

        /** Guards the creation of the shared instance. */
        @JvmField
        val helper = Any()
    }

    /**
     * Removing before posting keeps at most one pending timeout. Calling with true twice restarts
     * the window instead of queuing two runs.
     */
    fun setTimeoutActive(active: Boolean) {
        if (active) {
            // Restart the 10 second timeout
            mainHandler?.removeCallbacks(timeoutRunnable)
            mainHandler?.postDelayed(timeoutRunnable, 10000)
        } else {
            mainHandler?.removeCallbacks(timeoutRunnable)
        }
        timeoutActive = active
    }

    /**
     * With isMax false, any ready loader counts. With isMax true, currentAdsName narrows the
     * check: after a Max first load only Max is checked, after an AdMob one only AdMob is checked,
     * and after loadInAppAds either is accepted.
     */
    fun isAdsReady(isShow: Boolean = false, isMax: Boolean = false, isAdsLoad: Boolean = false): Boolean {
        return if (isMax) {
            when (currentAdsName) {
                AdsName.AD_MOB.value -> {
                    isAdMobReady(isShow, isAdsLoad)
                }
                AdsName.AD_MAX.value -> {
                    isMaxAdReady(isShow)
                }
                else -> {
                    isAdMobReady(isShow, isAdsLoad) || isMaxAdReady(isShow)
                }
            }
        } else {
            isAdMobReady(isShow, isAdsLoad) || isMaxAdReady(isShow)
        }
    }

    /**
     * True only when a Max loader exists and its showAds(isShow) returns true.
     */
    fun isMaxAdReady(isShow: Boolean): Boolean {
        return maxOpenLoader?.showAds(isShow) == true
    }

    /**
     * With isAdsLoad, readiness needs parallel loading allowed and some listener holding a loaded
     * ad that passes isWithinHours(4L, loadedTime) with priority at least maxPriority. For
     * example, priority 2 against a maxPriority of 3 does not count. Without isAdsLoad it defers
     * to the loader's showAds(isShow).
     */
    fun isAdMobReady(isShow: Boolean, isAdsLoad: Boolean): Boolean {
        return if (isAdsLoad) {
            appOpenLoader?.let { loader ->
                loader.parallelLoadAllowed &&
                loader.listeners.any {
                    it.loadedAd != null &&
                            loader.isWithinHours(4L, it.loadedTime) &&
                            it.priority >= loader.maxPriority
                }
            } ?: false
        } else {
            appOpenLoader?.showAds(isShow) == true
        }
    }

    fun showAds(
        activity: Activity,
        timeOut: Long,
        trackingScreen: String,
        openAdsDtoId: OpenAdsItemDetails?,
        listener: ShowOpenAdsListener?,
        onClose: (() -> Unit)?
    ) {
        // The checks run in this order, so a destroyed activity reports CONTEXT_NOT_VALID even
        // when the config is also disabled.
        if (activity.isDestroyed || activity.isFinishing) {
            listener?.onAdsShowFail(SDKErrorCode.CONTEXT_NOT_VALID.code)
            return
        }

        if (openAdsDtoId == null || !openAdsDtoId.enableAds) {
            listener?.onAdsShowFail(SDKErrorCode.DISABLE_SHOW.code)
            return
        }

        // When no loader is ready, the failure is reported and then a reload is started for this
        // screen's config with showDirect set to true.
        if (!isAdsReady()) {
            listener?.onAdsShowFail(SDKErrorCode.NOT_VALID_ADS_TO_SHOW.code)
            loadInAppAds(openAdsDtoId, true, trackingScreen)
            return
        }

        // Max is used when the Max loader reports ready and either the config names Max or no
        // AdMob ad is ready. Otherwise AdMob is used, even if the config named Max.
        if ((openAdsDtoId?.adsName == AdsName.AD_MAX.value || !isAdMobReady(false, false)) && isMaxAdReady(false)) {
            maxOpenLoader?.showAd(activity, timeOut, trackingScreen, listener, onClose)
        } else {
            appOpenLoader?.showAdIfAvailable(activity, timeOut, trackingScreen, listener, onClose)
        }
    }

    /**
     * True when either loader's isAdsShowing flag is set; a null loader counts as false.
     */
    fun isAnyAdLoading(): Boolean {
        return maxOpenLoader?.isAdsShowing == true || appOpenLoader?.isAdsShowing == true
    }

    /**
     * Without internet, nothing loads and currentAdsName is left unchanged. A Max config with a
     * Max loader loads through Max. Anything else, including a null config, asks SDKBaseController
     * for open-ad config through an InAppAdsHandler, using an empty id when the config is null.
     */
    fun loadInAppAds(
        loadOpenAdsDetails: OpenAdsItemDetails? = null,
        showDirect: Boolean = false,
        trackingScreen: String,
        is_load_parallel_allowed: Boolean = false
    ) {
        if (!SDKBaseApplication.instance.isInternetAvailable) {
            AdLogger.logDebug("AppOpenController loadInAppAds lost internet")
            return
        }

        val loaderMax = maxOpenLoader
        if (loadOpenAdsDetails?.adsName == AdsName.AD_MAX.value && loaderMax != null) {
            loaderMax.loadAd(
                loadOpenAdsDetails.idAds,
                showDirect,
                trackingScreen,
                "from_inapp",
                is_load_parallel_allowed
            )
        } else {
            val loader = appOpenLoader
            if (loader != null) {
                SDKBaseController.instance.getOpenAds(
                    InAppAdsHandler(
                        loadOpenAdsDetails?.idAds ?: "",
                        loader,
                        showDirect,
                        trackingScreen,
                        is_load_parallel_allowed
                    )
                )
            }
        }
        // Set whenever the internet check passed, even if neither loader existed to start a load.
        currentAdsName = "default_ads"
    }

    /**
     * Loads an ad on the AdMob side using the otherOpenAds id. The Max first-load paths call this
     * right after starting the Max load, so both loaders are asked to load.
     */
    fun loadSingleDefaultAds() {
        appOpenLoader?.loadDefaultAds(
            SDKBaseController.instance.otherOpenAds.idAds,
            "in_app",
            null,
            "from_single_default"
        )
    }

    /**
     * Returns early without internet or while the timeout is active. With no default list, it uses
     * the remote config's START entry, falling back to an enabled AdMob entry with the
     * otherOpenAds id. A non-empty list goes to loadCustomDefaultOpenAds instead.
     */
    fun handleLoadFirstAds(
        activity: Context?,
        configOpenAds: OpenAdsDetails?,
        defaultOpenAds: List<OpenAdsDefaultDetails>?,
        showDirect: Boolean,
        trackingScreen: String
    ) {
        AdLogger.logDebug("AppOpenController handleLoadFirstAds, ${defaultOpenAds?.size}")
        if (!SDKBaseApplication.instance.isInternetAvailable) {
            AdLogger.logDebug("AppOpenController loadCustomDefaultOpenAds lost internet")
            return
        }

        if (timeoutActive) {
            return
        }

        if (defaultOpenAds.isNullOrEmpty()) {
            currentAdsName = AdsName.AD_MOB.value
            AdLogger.logDebug("AppOpenController handleLoadFirstAds run 1")

            // An exception while searching the config counts as no START entry, which selects the
            // AdMob fallback below.
            val getConfig = try {
                configOpenAds?.itemAds?.firstOrNull {
                    it.screenName == ScreenAds.START.value
                }
            } catch (e: Exception) {
                null
            }

            val openAdsDtoId = getConfig ?: OpenAdsItemDetails(
                enableAds = true,
                adsName = AdsName.AD_MOB.value,
                idAds = SDKBaseController.instance.otherOpenAds.idAds,
                screenName = ScreenAds.START.value
            )
            AdLogger.logDebug("handleLoadFirstAds openAdsDtoId=$openAdsDtoId")
            // The timeout is armed before loading, so a repeat call returns at the timeoutActive
            // check until setTimeoutActive(false) is called.
            setTimeoutActive(true)
            // A Max entry loads through Max only when a Max loader exists. Otherwise it falls
            // through to the AdMob loader with the Max entry's id and records AdMob.
            if (openAdsDtoId.adsName == AdsName.AD_MAX.value) {
                val loaderMax = maxOpenLoader
                if (loaderMax != null) {
                    loaderMax.loadAd(openAdsDtoId.idAds, showDirect, trackingScreen, "from_start_app")
                    currentAdsName = AdsName.AD_MAX.value
                    loadSingleDefaultAds()
                    return
                }
            }
            appOpenLoader?.loadFirstAds(
                activity,
                openAdsDtoId.idAds,
                configOpenAds,
                showDirect,
                trackingScreen,
                "from_start_app",
                appOpenLoader?.adsController
            )
            currentAdsName = AdsName.AD_MOB.value
        } else {
            AdLogger.logDebug("AppOpenController handleLoadFirstAds loadDefaultOpenAdsNoCache")
            loadCustomDefaultOpenAds(activity, configOpenAds, defaultOpenAds, showDirect, trackingScreen)
        }
    }

    private fun loadCustomDefaultOpenAds(
        activity: Context?,
        configOpenAds: OpenAdsDetails?,
        defaultOpenAds: List<OpenAdsDefaultDetails>?,
        showDirect: Boolean,
        trackingScreen: String
    ) {
        if (!SDKBaseApplication.instance.isInternetAvailable) {
            AdLogger.logDebug("AppOpenController loadCustomDefaultOpenAds lost internet")
            return
        }

        AdLogger.logDebug("AppOpenController loadCustomDefaultOpenAds start")

        // Formats today as zero-padded day, month and four-digit year in the US locale. It must
        // equal validDate text exactly for an entry to count as today's.
        val dateNow = try {
            val getStartDate = SimpleDateFormat("dd/MM/yyyy", Locale.US)
                .format(System.currentTimeMillis())

            getStartDate
        } catch (e: Throwable) {
            ""
        }

        // Prefer the entry valid for today, otherwise fall back to the last one
        val defaultOpenAd = defaultOpenAds?.firstOrNull { data ->
            dateNow == data.validDate
        } ?: defaultOpenAds?.findLast {
            true
        }

        // Null only when the list is null or empty, which handleLoadFirstAds already rules out
        // before calling.
        if (defaultOpenAd == null) {
            AdLogger.logDebug("AppOpenController loadCustomDefaultOpenAds block")
            return
        }

        // Only the first itemAds entry is used, with an empty screen name. An entry without items
        // falls back to an AdMob START config using the otherOpenAds id.
        val getConfig = defaultOpenAd.itemAds.firstOrNull()

        val loadOpenAdsDetails = getConfig?.let {
            OpenAdsItemDetails(
                enableAds = true,
                adsName = defaultOpenAd.adsName,
                idAds = getConfig.idAds,
                screenName = "",
            )
        } ?: OpenAdsItemDetails(
            enableAds = true,
            adsName = AdsName.AD_MOB.value,
            idAds = SDKBaseController.instance.otherOpenAds.idAds,
            screenName = ScreenAds.START.value,
        )

        // Repeats the guard from handleLoadFirstAds. Past it, the timeout is armed before the
        // second internet check, so returning on that check leaves the timeout pending.
        if (timeoutActive) {
            return
        }

        setTimeoutActive(true)
        AdLogger.logDebug("AppOpenController loadCustomDefaultOpenAds start run")

        if (!SDKBaseApplication.instance.isInternetAvailable) {
            AdLogger.logDebug("AppOpenController loadFirstAds lost internet")
            return
        }

        AdLogger.logDebug("AppOpenController loadFirstAds start")

        // This path always passes showDirect = true to either loader; the caller's showDirect is
        // not used here.
        if (loadOpenAdsDetails.adsName == AdsName.AD_MAX.value) {
            val loaderMax = maxOpenLoader
            if (loaderMax != null) {
                loaderMax.loadAd(
                    loadOpenAdsDetails.idAds,
                    true,
                    trackingScreen,
                    "from_default_local"
                )
                currentAdsName = AdsName.AD_MAX.value
                loadSingleDefaultAds()
                return
            }
        }
        // The AdMob loader receives the chosen default entry as its config, where
        // handleLoadFirstAds passes the remote OpenAdsDetails.
        appOpenLoader?.loadFirstAds(
            activity,
            loadOpenAdsDetails.idAds,
            defaultOpenAd,
            true,
            trackingScreen,
            "from_default_local",
            appOpenLoader?.adsController
        )
        currentAdsName = AdsName.AD_MOB.value
    }
}
