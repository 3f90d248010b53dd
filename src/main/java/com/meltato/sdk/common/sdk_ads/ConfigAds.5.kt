package com.meltato.sdk.common.sdk_ads

import android.app.Activity
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.ActionWithAds
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.meltato.sdk.common.sdk_ads.model.dto.FullAdsDto
import com.meltato.sdk.common.sdk_ads.model.dto.ScreenAds
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.model.intertial.InterstitialAds
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.meltato.sdk.common.sdk_ads.utils.BaseAdsPreferences
import com.ironsource.mediationsdk.IronSource
import java.lang.ref.WeakReference

class ConfigAds {
    @JvmField
    var mInterstitialAds: InterstitialAds? = null
    @JvmField
    var mBackUpInterstitialAds: InterstitialAds? = null
    /**
     * Incremented once for every show call made by showFullAdsWithDelay. It is never reset in this
     * class.
     */
    @JvmField
    var fullAddShowCount: Int = 0

    /**
     * Wall-clock milliseconds of the last full ad, compared against timeDelay. It starts at 0, so
     * the first call passes the delay gate unless timeDelay exceeds the current epoch time.
     */
    @JvmField
    var mLastTimeShowFullAds: Long = 0L

    @JvmField
    var mFullAdDto: FullAdsDto? = null

    /**
     * Shows one interstitial for screenAdsName after a series of gates: a shown activity, no other
     * ad showing, the delay since the last ad, the purchase flags, a config entry, the display
     * rate and the enabled flag. Each rejection records a tracking status and, except for a null
     * activity, calls handleShowFullAdsFail.
     */
    fun showFullAdsWithDelay(context: Activity?, screenAdsName: String?, timeDelay: Long, fullAdsName: String?) {

        // A null activity returns with no tracking event and no handleShowFullAdsFail call, unlike
        // every other rejection.
        if (context == null) {
            return
        }

        val actionAdsName = ActionAdsName.FULL
        var statusAdsResult = StatusAdsResult.BEFORE_SHOW

        // Recorded before any gate, so every call with an activity logs BEFORE_SHOW followed by at
        // most one outcome event.
        TrackingManager.trackingAllAds(
            context,
            actionAdsName,
            statusAdsResult,
            fullAdsName,
            ActionWithAds.SHOW_ADS,
            "before_show_full_ads_name"
        )

        val activity = WeakReference(context).get() ?: return run {
            val log = "ConfigAds_ showFullAds context null"
            TrackingManager.trackingAllAds(
                context,
                actionAdsName,
                StatusAdsResult.ACTIVITY_DESTROY,
                fullAdsName,
                ActionWithAds.SHOW_ADS,
                "before_show_full_ads_name"
            )

            handleShowFullAdsFail()

        }

        // Unlike the later rejections, this path does not clear the showing flag.
        if (isAnOtherAdsShowing()) {
            val log = "ConfigAds_ showFullAds block is ads showing"

            TrackingManager.trackingAllAds(
                context,
                actionAdsName,
                StatusAdsResult.ADS_SHOWING,
                fullAdsName,
                ActionWithAds.SHOW_ADS,
                "before_show_full_ads_name"
            )

            handleShowFullAdsFail()

            return
        }

        var log = "ConfigAds_ showFullAds tracking show FullAds,fullAddshowCount=${fullAddShowCount}"

        // A delay applies to every screen except START and START_CUSTOM. This method only reads
        // mLastTimeShowFullAds and never writes it. For example, a last show at 10_000 ms, now =
        // 12_000 ms and timeDelay = 5_000 give 2_000 < 5_000, so the call is blocked as
        // ADS_SHOW_FAST.
        val mCurrentTimeShowFullAds = System.currentTimeMillis()
        //show full ads luon neu man hinh start
        if (screenAdsName != ScreenAds.START.value && screenAdsName != ScreenAds.START_CUSTOM.value && mCurrentTimeShowFullAds - mLastTimeShowFullAds < timeDelay) {
            setMIsFullAdsShowingAds(false)
            handleShowFullAdsFail()

            TrackingManager.trackingAllAds(
                context,
                actionAdsName,
                StatusAdsResult.ADS_SHOW_FAST,
                fullAdsName,
                ActionWithAds.SHOW_ADS,
                "before_show_full_ads_name"
            )

            log = "ConfigAds_ showFullAds block time: ${(mCurrentTimeShowFullAds - mLastTimeShowFullAds)}"
            return
        }

        try {

            // Either flag set stops the show. The result is reported as NO_INTERNET_OR_PURCHASED.
            val removeAds =
                BaseAdsPreferences.getInstance().getBoolean("KEY_APP_REMOVE_ADS", false)
            val purchase = BaseAdsPreferences.getInstance().getBoolean("KEY_APP_PURCHASE", false)
            if (removeAds || purchase) {
                TrackingManager.trackingAllAds(
                    context,
                    actionAdsName,
                    StatusAdsResult.NO_INTERNET_OR_PURCHASED,
                    fullAdsName,
                    ActionWithAds.SHOW_ADS,
                    "before_show_full_ads_name"
                )

                setMIsFullAdsShowingAds(false)
                log = "ConfigAds_ showFullAds internet"

                handleShowFullAdsFail()

                return
            }

            // The first entry whose screenName matches is used, so later duplicates are ignored. A
            // null config or no match ends the call as OBJECT_ADS_EMPTY.
            val obj = mFullAdDto?.fullAdsDetails?.firstOrNull { it.screenName == screenAdsName }

            if (obj == null) {

                TrackingManager.trackingAllAds(
                    context,
                    ActionAdsName.FULL,
                    StatusAdsResult.OBJECT_ADS_EMPTY,
                    fullAdsName,
                    ActionWithAds.SHOW_ADS,
                    "before_show_full_ads_name"
                )

                setMIsFullAdsShowingAds(false)

                log = "ConfigAds_ showFullAds objsize null "

                handleShowFullAdsFail()

                return
            }

            // The counter advances before the rate and enabled checks, so requests that pass the
            // earlier gates count even when the entry is disabled or no network is ready. With
            // nextTimeShow = 3, calls 3, 6 and 9 go on to show, and the others stop here. A
            // nextTimeShow of 0 throws ArithmeticException, which the catch below reports as
            // EXCEPTION.
            obj.displayTimeCount++

            if (obj.displayTimeCount % obj.nextTimeShow != 0) {
                setMIsFullAdsShowingAds(false)

                TrackingManager.trackingAllAds(
                    context,
                    ActionAdsName.FULL,
                    StatusAdsResult.RATE_SHOW_ADS_BLOCK,
                    fullAdsName,
                    ActionWithAds.SHOW_ADS,
                    "before_show_full_ads_name"
                )

                handleShowFullAdsFail()

                log =
                    "ConfigAds_ showFullAds show time count,first=${obj.firstTimeShow},displayTimeCount=${obj.displayTimeCount},next=${obj.nextTimeShow}"
                return
            }

            // This is checked after the rate gate, so a disabled entry still consumes display
            // counts.
            if (!obj.enableAds) {

                TrackingManager.trackingAllAds(
                    context,
                    ActionAdsName.FULL,
                    StatusAdsResult.OBJECT_ADS_DISABLE,
                    fullAdsName,
                    ActionWithAds.SHOW_ADS,
                    "before_show_full_ads_name"
                )


                setMIsFullAdsShowingAds(false)
                log = "ConfigAds_ showFullAds ads disable"

                handleShowFullAdsFail()

                return
            }

            // Set to true as soon as any network's show call is made. It stays false only when
            // every primary and backup network was unavailable.
            var isNoFullAdsShow = false

            // Only the first matching branch runs. The configured target is used only if that
            // network reports a ready ad; otherwise control drops to the fallback chain below.
            when {
                // IronSource readiness is a static SDK check, not a property of mInterstitialAds.
                // That is also why the backup holder has no IronSource branch.
                obj.targetAdsName == AdsName.AD_IRON.value && IronSource.isInterstitialReady() -> {
                    fullAddShowCount++
                    TrackingManager.trackingAllAds(
                        context,
                        ActionAdsName.FULL,
                        StatusAdsResult.START_SHOW,
                        fullAdsName,
                        ActionWithAds.SHOW_ADS,
                        "target_" + AdsName.AD_IRON.value
                    )

                    // The showing flag is raised before the SDK show call. The failure paths in
                    // this method are what set it back to false.
                    setMIsFullAdsShowingAds(true)
                    mInterstitialAds?.showIronAds(screenAdsName,fullAdsName)
                    isNoFullAdsShow = true
                    log = "ConfigAds_ showFullAds show AD_IRON"

                    // firstTimeShow counts down to zero and never goes negative. This method only
                    // logs it and never gates on it.
                    if (obj.firstTimeShow > 0) {
                        obj.firstTimeShow--
                    }
                }

                obj.targetAdsName == AdsName.AD_MANAGER.value && mInterstitialAds?.mAdManagerInterstitialAd != null -> {
                    fullAddShowCount++

                    TrackingManager.trackingAllAds(
                        context,
                        ActionAdsName.FULL,
                        StatusAdsResult.START_SHOW,
                        fullAdsName,
                        ActionWithAds.SHOW_ADS,
                        "target_" + AdsName.AD_MANAGER.value
                    )
                    setMIsFullAdsShowingAds(true)

                    mInterstitialAds?.showAdManagerAds(activity,screenAdsName,fullAdsName)
                    isNoFullAdsShow = true
                    log = "ConfigAds_ showFullAds show ad manager"

                    if (obj.firstTimeShow > 0) {
                        obj.firstTimeShow--
                    }
                }

                obj.targetAdsName == AdsName.AD_MOB.value && mInterstitialAds?.objectLoadAdmob != null -> {
                    fullAddShowCount++
                    TrackingManager.trackingAllAds(
                        context,
                        ActionAdsName.FULL,
                        StatusAdsResult.START_SHOW,
                        fullAdsName,
                        ActionWithAds.SHOW_ADS,
                        "target_" + AdsName.AD_MOB.value
                    )
                    setMIsFullAdsShowingAds(true)

                    mInterstitialAds?.showAdmobAds(activity,screenAdsName,fullAdsName)

                    isNoFullAdsShow = true

                    log = "ConfigAds_ showFullAds show admod"

                    if (obj.firstTimeShow > 0) {
                        obj.firstTimeShow--
                    }
                }

                // FAN and MAX require a loaded/ready flag in addition to a non-null object. Ad
                // Manager and AdMob are treated as ready whenever their object is non-null.
                obj.targetAdsName == AdsName.AD_FAN.value && mInterstitialAds?.objectLoadFb != null && mInterstitialAds?.objectLoadFb?.isAdLoaded == true -> {
                    fullAddShowCount++
                    TrackingManager.trackingAllAds(
                        context,
                        ActionAdsName.FULL,
                        StatusAdsResult.START_SHOW,
                        fullAdsName,
                        ActionWithAds.SHOW_ADS,
                        "target_" + AdsName.AD_FAN.value
                    )

                    setMIsFullAdsShowingAds(true)

                    mInterstitialAds?.showFanAds()

                    isNoFullAdsShow = true

                    if (obj.firstTimeShow > 0) {
                        obj.firstTimeShow--
                    }
                    log = "ConfigAds_ showFullAds show AD_FAN"
                }

                obj.targetAdsName == AdsName.AD_MAX.value && mInterstitialAds?.maxInterstitialAd != null && mInterstitialAds?.maxInterstitialAd?.isReady == true -> {
                    fullAddShowCount++
                    TrackingManager.trackingAllAds(
                        context,
                        ActionAdsName.FULL,
                        StatusAdsResult.START_SHOW,
                        fullAdsName,
                        ActionWithAds.SHOW_ADS,
                        "target_" + AdsName.AD_MAX.value
                    )

                    setMIsFullAdsShowingAds(true)

                    mInterstitialAds?.showMaxAds(screenAdsName,fullAdsName)

                    isNoFullAdsShow = true
                    if (obj.firstTimeShow > 0) {
                        obj.firstTimeShow--
                    }

                    log = "ConfigAds_ showFullAds show AD_MAX"
                }
            }


            // The configured target was missing or not ready, so this falls back in a fixed order
            // on the primary holder: IronSource, Ad Manager, AdMob, FAN, MAX. After that comes the
            // backup holder: Ad Manager, AdMob, FAN, MAX. Fallback events carry the bare network
            // name, and backup ones carry "backup_", so they can be told apart from "target_"
            // shows.
            if (!isNoFullAdsShow) {
                if (IronSource.isInterstitialReady()) {
                    fullAddShowCount++
                    TrackingManager.trackingAllAds(
                        context,
                        ActionAdsName.FULL,
                        StatusAdsResult.START_SHOW,
                        fullAdsName,
                        ActionWithAds.SHOW_ADS,
                        AdsName.AD_IRON.value
                    )
                    setMIsFullAdsShowingAds(true)

                    mInterstitialAds?.showIronAds(screenAdsName,fullAdsName)
                    isNoFullAdsShow = true
                    log = "ConfigAds_ showFullAds show AD_IRON"

                    if (obj.firstTimeShow > 0) {
                        obj.firstTimeShow--
                    }

                } else {
                    if (mInterstitialAds?.mAdManagerInterstitialAd != null) {
                        fullAddShowCount++

                        TrackingManager.trackingAllAds(
                            context,
                            ActionAdsName.FULL,
                            StatusAdsResult.START_SHOW,
                            fullAdsName,
                            ActionWithAds.SHOW_ADS,
                            AdsName.AD_MANAGER.value
                        )
                        setMIsFullAdsShowingAds(true)

                        mInterstitialAds?.showAdManagerAds(activity,screenAdsName,fullAdsName)

                        isNoFullAdsShow = true
                        log = "ConfigAds_ showFullAds show ad manager"

                        if (obj.firstTimeShow > 0) {
                            obj.firstTimeShow--
                        }

                    } else {
                        if (mInterstitialAds?.objectLoadAdmob != null) {
                            fullAddShowCount++

                            TrackingManager.trackingAllAds(
                                context,
                                ActionAdsName.FULL,
                                StatusAdsResult.START_SHOW,
                                fullAdsName,
                                ActionWithAds.SHOW_ADS,
                                AdsName.AD_MOB.value
                            )

                            setMIsFullAdsShowingAds(true)

                            mInterstitialAds?.showAdmobAds(activity,screenAdsName,fullAdsName)

                            isNoFullAdsShow = true
                            log = "ConfigAds_ showFullAds show admod"

                            if (obj.firstTimeShow > 0) {
                                obj.firstTimeShow--
                            }

                        } else {
                            if (mInterstitialAds?.objectLoadFb != null && mInterstitialAds?.objectLoadFb?.isAdLoaded == true) {
                                fullAddShowCount++

                                TrackingManager.trackingAllAds(
                                    context,
                                    ActionAdsName.FULL,
                                    StatusAdsResult.START_SHOW,
                                    fullAdsName,
                                    ActionWithAds.SHOW_ADS,
                                    AdsName.AD_FAN.value
                                )

                                setMIsFullAdsShowingAds(true)
                                mInterstitialAds?.showFanAds()
                                isNoFullAdsShow = true
                                if (obj.firstTimeShow > 0) {
                                    obj.firstTimeShow--
                                }
                                log = "ConfigAds_ showFullAds show AD_FAN"

                            } else {
                                if (mInterstitialAds?.maxInterstitialAd != null && mInterstitialAds?.maxInterstitialAd?.isReady == true) {
                                    fullAddShowCount++

                                    TrackingManager.trackingAllAds(
                                        context,
                                        ActionAdsName.FULL,
                                        StatusAdsResult.START_SHOW,
                                        fullAdsName,
                                        ActionWithAds.SHOW_ADS,
                                        AdsName.AD_MAX.value
                                    )

                                    setMIsFullAdsShowingAds(true)

                                    mInterstitialAds?.showMaxAds(screenAdsName,fullAdsName)

                                    isNoFullAdsShow = true
                                    if (obj.firstTimeShow > 0) {
                                        obj.firstTimeShow--
                                    }
                                    log = "ConfigAds_ showFullAds show AD_MAX"
                                } else //backup ad

                                if (mBackUpInterstitialAds?.mAdManagerInterstitialAd != null) {
                                    fullAddShowCount++

                                    TrackingManager.trackingAllAds(
                                        context,
                                        ActionAdsName.FULL,
                                        StatusAdsResult.START_SHOW,
                                        fullAdsName,
                                        ActionWithAds.SHOW_ADS,
                                        "backup_" + AdsName.AD_MANAGER.value
                                    )

                                    setMIsFullAdsShowingAds(true)

                                    mBackUpInterstitialAds?.showAdManagerAds(activity, screenAdsName,fullAdsName)

                                    isNoFullAdsShow = true
                                    log = "ConfigAds_ showFullAds show ad manager"

                                    if (obj.firstTimeShow > 0) {
                                        obj.firstTimeShow--
                                    }

                                    // Once a backup ad has been used, a primary load is requested
                                    // with isLoadBackup = false. Shows from the primary holder
                                    // trigger no load in this method.
                                    loadFullAds(activity, screenAdsName, isLoadBackup = false)

                                } else {
                                    if (mBackUpInterstitialAds?.objectLoadAdmob != null) {
                                        fullAddShowCount++

                                        TrackingManager.trackingAllAds(
                                            context,
                                            ActionAdsName.FULL,
                                            StatusAdsResult.START_SHOW,
                                            fullAdsName,
                                            ActionWithAds.SHOW_ADS,
                                            "backup_" + AdsName.AD_MOB.value
                                        )

                                        setMIsFullAdsShowingAds(true)

                                        mBackUpInterstitialAds?.showAdmobAds(activity, screenAdsName,fullAdsName)

                                        isNoFullAdsShow = true
                                        log = "ConfigAds_ showFullAds show admod"

                                        if (obj.firstTimeShow > 0) {
                                            obj.firstTimeShow--
                                        }

                                        loadFullAds(activity, screenAdsName, isLoadBackup = false)

                                    } else {
                                        if (mBackUpInterstitialAds?.objectLoadFb != null && mBackUpInterstitialAds?.objectLoadFb?.isAdLoaded == true) {
                                            fullAddShowCount++

                                            TrackingManager.trackingAllAds(
                                                context,
                                                ActionAdsName.FULL,
                                                StatusAdsResult.START_SHOW,
                                                fullAdsName,
                                                ActionWithAds.SHOW_ADS,
                                                "backup_" + AdsName.AD_FAN.value
                                            )

                                            setMIsFullAdsShowingAds(true)
                                            mBackUpInterstitialAds?.showFanAds()
                                            isNoFullAdsShow = true
                                            if (obj.firstTimeShow > 0) {
                                                obj.firstTimeShow--
                                            }

                                            loadFullAds(activity, screenAdsName, isLoadBackup = false)

                                            log = "ConfigAds_ showFullAds show AD_FAN"
                                        } else {
                                            if (mBackUpInterstitialAds?.maxInterstitialAd != null && mBackUpInterstitialAds?.maxInterstitialAd?.isReady == true) {
                                                fullAddShowCount++
                                                TrackingManager.trackingAllAds(
                                                    context,
                                                    ActionAdsName.FULL,
                                                    StatusAdsResult.START_SHOW,
                                                    fullAdsName,
                                                    ActionWithAds.SHOW_ADS,
                                                    "backup_" + AdsName.AD_MAX.value
                                                )

                                                setMIsFullAdsShowingAds(true)

                                                mBackUpInterstitialAds?.showMaxAds(screenAdsName,fullAdsName)

                                                isNoFullAdsShow = true
                                                if (obj.firstTimeShow > 0) {
                                                    obj.firstTimeShow--
                                                }

                                                loadFullAds(activity, screenAdsName, isLoadBackup = false)

                                                log = "ConfigAds_ showFullAds show AD_MAX"
                                            } else {
                                                // Nothing is ready on either holder. This reports
                                                // ADS_NOT_EXIST, requests a load with default
                                                // arguments, and leaves the showing flag as it was.
                                                // handleShowFullAdsFail then runs through the check
                                                // after the chain.
                                                TrackingManager.trackingAllAds(
                                                    context,
                                                    ActionAdsName.FULL,
                                                    StatusAdsResult.ADS_NOT_EXIST,
                                                    fullAdsName,
                                                    ActionWithAds.SHOW_ADS,
                                                    "before_show_full_ads_name"
                                                )

                                                isNoFullAdsShow = false
                                                loadFullAds(activity, screenAdsName)
                                                log =
                                                    "ConfigAds_ showFullAds unknonw: no ads found"
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // This is reached with false only when the whole chain found no ad.
            if (!isNoFullAdsShow) {
                handleShowFullAdsFail()
            }

        } catch (e: Exception) {
            // The try covers everything from the preference read onward, including exceptions
            // thrown synchronously by the show calls. Failures in the earlier gates or in the
            // first tracking call are not caught here.
            statusAdsResult = StatusAdsResult.EXCEPTION

            TrackingManager.trackingAllAds(
                context,
                ActionAdsName.FULL,
                statusAdsResult,
                fullAdsName,
                ActionWithAds.SHOW_ADS,
                "before_show_full_ads_name"
            )

            setMIsFullAdsShowingAds(false)
            log = e.message.toString()

            handleShowFullAdsFail()
        }
    }

}
