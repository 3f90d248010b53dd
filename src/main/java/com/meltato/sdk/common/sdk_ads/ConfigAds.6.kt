package com.meltato.sdk.common.sdk_ads

import android.app.Activity
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.ActionWithAds
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.meltato.sdk.common.sdk_ads.model.dto.FullAdsDto
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.model.intertial.InterstitialAds
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.meltato.sdk.common.sdk_ads.utils.BaseAdsPreferences
import com.ironsource.mediationsdk.IronSource
import java.lang.ref.WeakReference

/**
 * Chooses and shows one full-screen ad per call from a primary and a backup InterstitialAds, gated
 * by the per-screen settings in mFullAdDto.
 */
class ConfigAds {
    /**
     * Per-screen settings; showFullFirstAds uses the first entry whose screenName equals the event
     * label.
     */
    @JvmField
    var mFullAdDto: FullAdsDto? = null // DEFAULT object

    @JvmField
    var mInterstitialAds: InterstitialAds? = null //OBJECT DA LOAD
    /**
     * Consulted only after IronSource and every primary network in mInterstitialAds is found not
     * ready.
     */
    @JvmField
    var mBackUpInterstitialAds: InterstitialAds? = null //OBJECT DA LOAD BACK UP

    /**
     * Incremented once per show that is started, never on a failure path, and never reset in this
     * class.
     */
    @JvmField
    var fullAddShowCount = 0

    // Shows a full-screen ad from the first network that is ready, falling back through the backup ads.
    fun showFullFirstAds(activity: Activity?, eventLabel: String?, adNameShow: String?, complete: (() -> Unit)?) {
        val weakReferenceAct = WeakReference(activity)
        val currentActivity = weakReferenceAct.get()
        // BEFORE_SHOW is tracked on every call, including ones that then fail.
        TrackingManager.trackingAllAds(
            activity,
            ActionAdsName.FULL,
            StatusAdsResult.BEFORE_SHOW,
            adNameShow,
            ActionWithAds.SHOW_ADS,
            "before_show_first_ads_name",
        )
        // The remaining fail paths before the try leave the showing flag untouched, unlike the
        // ones inside it.
        if (currentActivity == null) {
            TrackingManager.trackingAllAds(
                activity,
                ActionAdsName.FULL,
                StatusAdsResult.ACTIVITY_DESTROY,
                adNameShow,
                ActionWithAds.SHOW_ADS,
                "before_show_first_ads_name",
            )
            handleShowFullAdsFail()
            return
        }
        if (isAnOtherAdsShowing()) {
            TrackingManager.trackingAllAds(
                activity,
                ActionAdsName.FULL,
                StatusAdsResult.ADS_SHOWING,
                adNameShow,
                ActionWithAds.SHOW_ADS,
                "before_show_first_ads_name",
            )
            handleShowFullAdsFail()
            return
        }

        try {
            // Either stored flag blocks ads before the screen settings are read.
            if (BaseAdsPreferences.getInstance().getBoolean("KEY_APP_REMOVE_ADS", false) ||
                BaseAdsPreferences.getInstance().getBoolean("KEY_APP_PURCHASE", false)
            ) {
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.NO_INTERNET_OR_PURCHASED,
                    adNameShow,
                    ActionWithAds.SHOW_ADS,
                    "before_show_first_ads_name",
                )
                setMIsFullAdsShowingAds(false)
                handleShowFullAdsFail()
                return
            }
            // A null config, a null list, or no entry whose screenName matches eventLabel all give
            // null here.
            val fullObject = mFullAdDto?.fullAdsDetails?.firstOrNull {
                it.screenName == eventLabel
            }
            if (fullObject == null) {
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.OBJECT_ADS_EMPTY,
                    adNameShow,
                    ActionWithAds.SHOW_ADS,
                    "before_show_first_ads_name",
                )
                setMIsFullAdsShowingAds(false)
                handleShowFullAdsFail()
                return
            }

            if (!fullObject.enableAds) {
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.OBJECT_ADS_DISABLE,
                    adNameShow,
                    ActionWithAds.SHOW_ADS,
                    "before_show_first_ads_name",
                )
                setMIsFullAdsShowingAds(false)
                handleShowFullAdsFail()
                return
            }

            // Readiness is checked on the IronSource SDK itself, not on mInterstitialAds, and this
            // network is always tried first.
            if (IronSource.isInterstitialReady()) {
                fullAddShowCount++

                setMIsFullAdsShowingAds(true)
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.START_SHOW,
                    adNameShow,
                    ActionWithAds.SHOW_ADS,
                    AdsName.AD_IRON.value,
                )
                mInterstitialAds?.showIronAds(eventLabel, adNameShow)
                // Here complete runs after the show call; in every later branch it runs before it.
                complete?.invoke()
                // Counts down only while above zero, so firstTimeShow never drops below zero here
                // and only changes when a show starts.
                if (fullObject.firstTimeShow > 0) {
                    fullObject.firstTimeShow--
                }

                return
            }

            // Primary networks in fixed order: AdManager, AdMob, FAN, MAX. The first ready one
            // wins and the method returns.
            if (mInterstitialAds?.mAdManagerInterstitialAd != null) {
                fullAddShowCount++
                setMIsFullAdsShowingAds(true)
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.START_SHOW,
                    adNameShow,
                    ActionWithAds.SHOW_ADS,
                    AdsName.AD_MANAGER.value,
                )
                complete?.invoke()

                mInterstitialAds?.showAdManagerAds(currentActivity, eventLabel, adNameShow)
                if (fullObject.firstTimeShow > 0) {
                    fullObject.firstTimeShow--
                }

                return
            }

            if (mInterstitialAds?.objectLoadAdmob != null) {
                fullAddShowCount++
                setMIsFullAdsShowingAds(true)
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.START_SHOW,
                    adNameShow,
                    ActionWithAds.SHOW_ADS,
                    AdsName.AD_MOB.value,
                )
                complete?.invoke()

                mInterstitialAds?.showAdmobAds(currentActivity, eventLabel, adNameShow)
                if (fullObject.firstTimeShow > 0) {
                    fullObject.firstTimeShow--
                }

                return
            }

            if (mInterstitialAds?.objectLoadFb?.isAdLoaded == true) {
                fullAddShowCount++
                setMIsFullAdsShowingAds(true)
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.START_SHOW,
                    adNameShow,
                    ActionWithAds.SHOW_ADS,
                    AdsName.AD_FAN.value,
                )
                complete?.invoke()
                mInterstitialAds?.showFanAds()
                if (fullObject.firstTimeShow > 0) {
                    fullObject.firstTimeShow--
                }

                return
            }

            if (mInterstitialAds?.maxInterstitialAd?.isReady == true) {
                fullAddShowCount++
                setMIsFullAdsShowingAds(true)
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.START_SHOW,
                    adNameShow,
                    ActionWithAds.SHOW_ADS,
                    AdsName.AD_MAX.value,
                )
                complete?.invoke()
                mInterstitialAds?.showMaxAds(eventLabel, adNameShow)
                if (fullObject.firstTimeShow > 0) {
                    fullObject.firstTimeShow--
                }

                return
            }

            // Backup networks follow the same order without IronSource; the "backup_" prefix
            // separates them in tracking.
            if (mBackUpInterstitialAds?.mAdManagerInterstitialAd != null) {
                fullAddShowCount++
                setMIsFullAdsShowingAds(true)
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.START_SHOW,
                    adNameShow,
                    ActionWithAds.SHOW_ADS,
                    "backup_" + AdsName.AD_MANAGER.value,
                )
                complete?.invoke()
                mBackUpInterstitialAds?.showAdManagerAds(currentActivity, eventLabel, adNameShow)
                if (fullObject.firstTimeShow > 0) {
                    fullObject.firstTimeShow--
                }

                return
            }

            if (mBackUpInterstitialAds?.objectLoadAdmob != null) {
                fullAddShowCount++
                setMIsFullAdsShowingAds(true)
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.START_SHOW,
                    adNameShow,
                    ActionWithAds.SHOW_ADS,
                    "backup_" + AdsName.AD_MOB.value,
                )
                complete?.invoke()

                mBackUpInterstitialAds?.showAdmobAds(currentActivity, eventLabel, adNameShow)
                if (fullObject.firstTimeShow > 0) {
                    fullObject.firstTimeShow--
                }

                return
            }

            if (mBackUpInterstitialAds?.objectLoadFb?.isAdLoaded == true) {
                fullAddShowCount++
                setMIsFullAdsShowingAds(true)
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.START_SHOW,
                    adNameShow,
                    ActionWithAds.SHOW_ADS,
                    "backup_" + AdsName.AD_FAN.value,
                )
                complete?.invoke()

                mBackUpInterstitialAds?.showFanAds()
                if (fullObject.firstTimeShow > 0) {
                    fullObject.firstTimeShow--
                }

                return
            }

            if (mBackUpInterstitialAds?.maxInterstitialAd?.isReady == true) {
                fullAddShowCount++
                setMIsFullAdsShowingAds(true)
                TrackingManager.trackingAllAds(
                    activity,
                    ActionAdsName.FULL,
                    StatusAdsResult.START_SHOW,
                    adNameShow,
                    ActionWithAds.SHOW_ADS,
                    "backup_" + AdsName.AD_MAX.value,
                )
                complete?.invoke()
                mBackUpInterstitialAds?.showMaxAds(eventLabel, adNameShow)
                if (fullObject.firstTimeShow > 0) {
                    fullObject.firstTimeShow--
                }

                return
            }

            // Reached only when no network, primary or backup, is ready.
            TrackingManager.trackingAllAds(
                activity,
                ActionAdsName.FULL,
                StatusAdsResult.ADS_NOT_EXIST,
                adNameShow,
                ActionWithAds.SHOW_ADS,
                "before_show_first_ads_name",
            )
            // Starts a load for this screen so a later call may find an ad ready; this call still
            // reports failure and never invokes complete.
            loadFullAds(currentActivity, eventLabel)
            handleShowFullAdsFail()
        } catch (e: Exception) {
            // Exceptions thrown by complete are caught here as well, because it runs inside the
            // try. The showing flag set just before it is then reset to false.
            TrackingManager.trackingAllAds(
                activity,
                ActionAdsName.FULL,
                StatusAdsResult.EXCEPTION,
                adNameShow,
                ActionWithAds.SHOW_ADS,
                "before_show_first_ads_name",
            )
            setMIsFullAdsShowingAds(false)
            handleShowFullAdsFail()
        }
    }
}
