/*
 * Manages rewarded ads: it loads a rewarded or rewarded-interstitial ad from AdMob or Ad Manager,
 * or sets up IronSource rewarded video, and later shows whichever source is ready.
 * showFromRewardedList picks the in-app entry from a config list and sends it, by network name and
 * ad type, to one of the load methods. Unknown names fall through to showBackupReward, which reads
 * a backup config from the base controller and loads with isAdsBackup set, so results go to
 * backupListener instead of adsLoadListener. The fields rewardedAd and rewardedInterstitialAd are
 * shared state: each load method checks them first, and showRewarded reads them. Each load
 * callback receives this manager, and showRewarded only succeeds after some load has left an ad
 * ready.
 */
package com.google.sdk_bmik

import android.app.Activity
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.listener.CustomSDKRewardedAdsListener
import com.meltato.android.sdk.model.dto.ActionAdsName
import com.meltato.android.sdk.model.dto.ActionWithAds
import com.meltato.android.sdk.model.dto.AdsName
import com.meltato.android.sdk.model.dto.AdsScriptName
import com.meltato.android.sdk.model.dto.AdsType
import com.meltato.android.sdk.model.dto.RewardedAdsDetails
import com.meltato.android.sdk.model.dto.SDKErrorCode
import com.meltato.android.sdk.model.dto.ScreenAds
import com.meltato.android.sdk.model.dto.StatusAdsResult
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.meltato.android.sdk.utils.UtilsAds
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.ironsource.mediationsdk.IronSource
import java.lang.ref.WeakReference

/**
 * adsLoadListener receives every non-backup load report and every show failure; it is fixed at
 * construction, unlike the two mutable listeners below.
 */
class RewardedAdManager(@JvmField val adsLoadListener: AdsTrackingCallback) {

    companion object {
        var instance: RewardedAdManager? = null
        
        val sharedAdHelper = AdsEmptyHolder()
    }
    
    /**
     * A non-null value makes both rewarded load methods report trackLoaded and return instead of
     * requesting again, and it is the first source showRewarded tries.
     */
    var rewardedAd: RewardedAd? = null
    /**
     * This is checked by both rewarded-interstitial load methods and is tried second in
     * showRewarded, after rewardedAd.
     */
    var rewardedInterstitialAd: RewardedInterstitialAd? = null
    
    /**
     * This stays null until showBackupReward sets it; backup reports use safe calls, so they are
     * dropped while it is null.
     */
    var backupListener: AdsTrackingCallback? = null
    /**
     * Every showRewarded call overwrites this, so reward and failure callbacks go to the listener
     * from the most recent show.
     */
    @JvmField
    var adsListener: CustomSDKRewardedAdsListener? = null
    
    /**
     * The RewardItem's amount and type are ignored; the caller only learns that a reward was
     * earned.
     */
    private fun notifyRewardedAdEarned(rewardItem: RewardItem) {
        adsListener?.onAdsRewarded()
    }
    
    private fun notifyRewardedInterstitialEarned(rewardItem: RewardItem) {
        adsListener?.onAdsRewarded()
    }
    
    /**
     * showRewarded reports failure to both adsLoadListener and the caller's listener on each early
     * exit, and also when no source is ready.
     */
    fun showRewarded(
        activity: Activity, screen: String,
        placementName: String, adsListener: CustomSDKRewardedAdsListener?
    ) {
        this.adsListener = adsListener
        val activityRef = WeakReference(activity).get()
        if (activityRef == null) {
            adsLoadListener.trackShowFailed(screen, AdsName.AD_MOB.value, screen)
            this.adsListener?.onAdsShowFail()
            return
        }
        // When UtilsAds.checkHasShowAds returns false, the call takes the same failure path as a
        // missing activity.
        if (!UtilsAds.checkHasShowAds(activity)) {
            adsLoadListener.trackShowFailed(screen, AdsName.AD_MOB.value, screen)
            this.adsListener?.onAdsShowFail()
            return
        }

        // PRE_SHOW is tracked before any source is checked, so it is logged even when the final
        // else branch reports a failure.
        SDKTrackingController.trackingAllAds(activity, ActionAdsName.REWARDED, StatusAdsResult.PRE_SHOW, screen, ActionWithAds.SHOW_ADS, "unknown", "", null)

        // The sources are tried in a fixed priority: a Google rewarded ad, then a Google rewarded
        // interstitial, then IronSource video. For example, if both ad fields are set, only
        // rewardedAd is shown.
        if (rewardedAd != null) {
            rewardedAd?.show(activityRef) {
                notifyRewardedAdEarned(it)
            }
        } else if (rewardedInterstitialAd != null) {
            rewardedInterstitialAd?.show(activityRef) {
                notifyRewardedInterstitialEarned(it)
            }
        } else if (IronSource.isRewardedVideoAvailable()) {

            // For IronSource, the reward does not pass through the notify methods here; it reaches
            // whatever IronSource listener is registered.
            IronSource.showRewardedVideo(placementName)
        } else {
            this.adsListener?.onAdsShowFail()
            adsLoadListener.trackShowFailed(screen, AdsName.AD_MOB.value, screen)
        }
    }

    /**
     * isAdsBackup chooses the reporting target: backupListener for backup loads and
     * adsLoadListener otherwise.
     */
    fun loadAdMobRewardedAd(
        activity: Activity, screenFlow: String,
        adId: String, isAdsBackup: Boolean, appOpenId: String,
        scriptName: AdsScriptName
    ) {
        val activityRef = WeakReference(activity).get() ?: let {
            if (isAdsBackup) {
                backupListener?.trackOpened(screenFlow, AdsName.AD_MOB.value, appOpenId)
            } else {
                adsLoadListener.trackOpened(screenFlow, AdsName.AD_MOB.value, appOpenId)
            }
            AdLogger.logDebug("RewardedManager " + SDKErrorCode.CONTEXT_NOT_VALID)
            return
        }

        // An ad already held counts as a successful load, so at most one RewardedAd is kept; a
        // second call with a different adId does not replace it.
        if (rewardedAd != null) {
            if (isAdsBackup) {
                backupListener?.trackLoaded(screenFlow, AdsName.AD_MOB.value, appOpenId)
            } else {
                adsLoadListener.trackLoaded(screenFlow, AdsName.AD_MOB.value, appOpenId)
            }
            return
        }
        // The AdMob path uses a plain AdRequest, while the Ad Manager path below builds an
        // AdManagerAdRequest.
        val adRequest = AdRequest.Builder().build()
        // Loading is asynchronous; the result arrives through the callback, which is given this
        // manager and the tracking arguments.
        RewardedAd.load(
            activityRef,
            adId,
            adRequest,
            RewardedLoadCallback(
                this,
                isAdsBackup,
                screenFlow,
                appOpenId,
                activity,
                scriptName
            )
        )
    }

    /**
     * This mirrors loadAdMobRewardedAd but tags reports as AD_MANAGER.
     */
    fun loadAdManagerRewardedAd(
        activity: Activity,
        screenFlow: String,
        adId: String,
        isAdsBackup: Boolean,
        appOpenId: String,
        scriptName: AdsScriptName
    ) {
        var activityRef = WeakReference(activity).get()
        if (activityRef == null) {
            if (isAdsBackup) {
                backupListener?.trackOpened(screenFlow, AdsName.AD_MANAGER.value, appOpenId)
            } else {
                adsLoadListener.trackOpened(screenFlow, AdsName.AD_MANAGER.value, appOpenId)
            }
            AdLogger.logDebug("RewardedManager " + SDKErrorCode.CONTEXT_NOT_VALID)
            return
        }

        // The same rewardedAd field is checked, so an ad held from an AdMob load also satisfies an
        // Ad Manager load request, and the reverse.
        if (rewardedAd != null) {
            if (isAdsBackup) {
                backupListener?.trackLoaded(screenFlow, AdsName.AD_MANAGER.value, appOpenId)
            } else {
                adsLoadListener.trackLoaded(screenFlow, AdsName.AD_MANAGER.value, appOpenId)
            }
            return
        }
        val adManagerRequest = AdManagerAdRequest.Builder().build()
        RewardedAd.load(
            activityRef,
            adId,
            adManagerRequest,
            RewardedAdLoadHandler(
                this,
                isAdsBackup,
                screenFlow,
                appOpenId,
                activity,
                scriptName
            )
        )
    }

    /**
     * Rewarded interstitials have no backup variant, so all reports go to adsLoadListener.
     */
    fun loadAdMobRewardedInterstitial(
        activity: Activity, screenFlow: String,
        adId: String, appOpenId: String,
        scriptName: AdsScriptName
    ) {
        var activityRef = WeakReference(activity).get()
        if (activityRef == null) {
            AdLogger.logDebug("RewardedManager " + SDKErrorCode.CONTEXT_NOT_VALID)
            adsLoadListener.trackOpened(screenFlow, AdsName.AD_MOB.value, appOpenId)
            return
        }

        // A held interstitial is reported as loaded and is not requested again.
        if (rewardedInterstitialAd != null) {
            adsLoadListener.trackLoaded(screenFlow, AdsName.AD_MOB.value, appOpenId)
            return
        }

        // The result arrives asynchronously through RewardedInterstitialLoadCallback, which is
        // given this manager.
        RewardedInterstitialAd.load(
            activityRef, adId, AdRequest.Builder().build(),
            RewardedInterstitialLoadCallback(
                this,
                activity,
                appOpenId,
                scriptName,
                screenFlow
            )
        )
    }

    /**
     * This is the Ad Manager twin of the method above; it differs only in the request type, the
     * AD_MANAGER tag and the callback class.
     */
    fun loadAdManagerRewardedInterstitial(
        activity: Activity,
        screenFlow: String,
        adId: String,
        appOpenId: String,
        scriptName: AdsScriptName
    ) {
        var activityRef = WeakReference(activity).get()
        if (activityRef == null) {
            AdLogger.logDebug("RewardedManager " + SDKErrorCode.CONTEXT_NOT_VALID)
            adsLoadListener.trackOpened(screenFlow, AdsName.AD_MANAGER.value, appOpenId)
            return
        }

        if (rewardedInterstitialAd != null) {
            adsLoadListener.trackLoaded(screenFlow, AdsName.AD_MANAGER.value, appOpenId)
            return
        }

        RewardedInterstitialAd.load(
            activityRef, adId, AdManagerAdRequest.Builder().build(),
            RewardedInterstitialLoadCallback2(
                this,
                activity,
                appOpenId,
                scriptName,
                screenFlow
            )
        )
    }

    /**
     * IronSource manages its own ad state, so availability is queried from the SDK rather than
     * from a field.
     */
    fun loadIronSourceRewarded(
        activity: Activity, screenFlow: String,
        adId: String, appOpenId: String
    ) {
        var activityRef = WeakReference(activity).get()
        if (activityRef == null) {
            AdLogger.logDebug("RewardedManager " + SDKErrorCode.CONTEXT_NOT_VALID)
            adsLoadListener.trackOpened(screenFlow, AdsName.AD_IRON.value, appOpenId)
            return
        }

        // If IronSource already has a video, the call reports loaded without initialising again.
        if (IronSource.isRewardedVideoAvailable()) {
            adsLoadListener.trackLoaded(screenFlow, AdsName.AD_IRON.value, appOpenId)
            return
        } else {
            // adId is passed in IronSource's app-key position. The load listener is registered
            // after init and network-state tracking.
            IronSource.init(activity, adId, IronSource.AD_UNIT.REWARDED_VIDEO)
            IronSource.shouldTrackNetworkState(activityRef, true)
            IronSource.setLevelPlayRewardedVideoListener(
                IronSourceRewardedListener(
                    activity,
                    appOpenId,
                    this,
                    screenFlow
                )
            )

        }
    }


    // Only reports the invalid-context case; MAX rewarded ads are not loaded here
    fun reportMaxNotReady(
        activity: Activity, screenFlow: String,
        adId: String, appOpenId: String
    ) {
        var activityRef = WeakReference(activity).get()
        if (activityRef == null) {
            AdLogger.logDebug("RewardedManager " + SDKErrorCode.CONTEXT_NOT_VALID)
            adsLoadListener.trackOpened(screenFlow, AdsName.AD_MAX.value, appOpenId)
            return
        }
    }

    /**
     * This returns true when any one of the three sources is ready; showFromRewardedList and
     * showBackupReward use it to skip loading.
     */
    fun isRewardedAvailable(): Boolean {
        return rewardedAd != null || rewardedInterstitialAd != null || IronSource.isRewardedVideoAvailable()
    }

    /**
     * Despite its name, this loads rather than shows a backup rewarded ad. trackingScreen defaults
     * to screen and is used only in the reports made here.
     */
    fun showBackupReward(activity: Activity, screen:String, trackingScreen: String = screen) {
        var activityRef = WeakReference(activity).get()
        if (activityRef == null) {
            AdLogger.logDebug("RewardedManager " + SDKErrorCode.CONTEXT_NOT_VALID)
            adsLoadListener.trackOpened(screen, AdsName.AD_MOB.value, trackingScreen)
            return
        }

        if (isRewardedAvailable()) {
            adsLoadListener.trackLoaded(screen, AdsName.AD_MOB.value, trackingScreen)
            return
        }

        // The backup config comes from the SDK base controller; a blank network name or ad id
        // aborts the backup load.
        val otherAdData = SDKBaseController.getInstance().otherReward
        if (otherAdData.adsName.isBlank() || otherAdData.idAds.isBlank()) {
            AdLogger.logDebug("RewardedManager " + SDKErrorCode.LOAD_ADS_NOT_VALID)
            adsLoadListener.trackOpened(screen, AdsName.AD_MOB.value, trackingScreen)
            return
        }

        // When UtilsAds.checkHasLoadAds returns false, the skip is logged as USER_PREMIUM.
        if (!UtilsAds.checkHasLoadAds(activity)) {
            AdLogger.logDebug("RewardedManager " + SDKErrorCode.USER_PREMIUM)
            adsLoadListener.trackOpened(screen, AdsName.AD_MOB.value, trackingScreen)
            return
        }

        var otherAdsName = otherAdData.adsName
        var otherAdsId = otherAdData.idAds
        // Backup loads report their results through this listener
        backupListener = RewardedAdsAdapter(this, screen)

        // Only AdMob and Ad Manager backups are supported. Both pass screen as appOpenId and
        // isAdsBackup true, so their results go to the RewardedAdsAdapter set just above.
        when (otherAdsName) {
            AdsName.AD_MOB.value -> loadAdMobRewardedAd(activity, screen, otherAdsId, true,
                screen, AdsScriptName.REWARDED_ADMOB_BACKUP)
            AdsName.AD_MANAGER.value -> loadAdManagerRewardedAd(
                activity, screen, otherAdsId, true,
                screen, AdsScriptName.REWARDED_ADMANAGER_BACKUP)
            else -> {
                AdLogger.logDebug("RewardedManager " + SDKErrorCode.LOAD_ADS_NAME_NULL)
                adsLoadListener.trackOpened(screen, AdsName.AD_MOB.value, trackingScreen)
            }
        }
    }

    /**
     * rewardedAdsList is a per-network config. Only one entry is used, and loading is skipped when
     * any rewarded source is already ready.
     */
    fun showFromRewardedList(
        activity: Activity,
        screen: String,
        rewardedAdsList: ArrayList<RewardedAdsDetails>,
        trackingScreen: String
    ) {
        var activityRef = WeakReference(activity).get()
        if (activityRef == null) {
            AdLogger.logDebug("RewardedManager " + SDKErrorCode.CONTEXT_NOT_VALID)
            adsLoadListener.trackOpened(screen, AdsName.AD_MOB.value, trackingScreen)
            return
        }

        if (isRewardedAvailable()) {
            adsLoadListener.trackLoaded(screen, AdsName.AD_MOB.value, trackingScreen)
            return
        }
        var rewardedAdsDetails: RewardedAdsDetails? = null
        // Any exception from the search is swallowed and leaves rewardedAdsDetails null, which the
        // next check treats as having no valid ad.
        try {
            // Only the in-app placement is used
            rewardedAdsDetails = rewardedAdsList.find { it.screenName == ScreenAds.IN_APP.value }
        } catch (e: Exception) {

        }

        // When no entry has the IN_APP screen name, trackOpened is reported and nothing is loaded.
        if (rewardedAdsList.isEmpty() || rewardedAdsDetails == null) {
            AdLogger.logDebug("RewardedManager " + SDKErrorCode.NOT_VALID_ADS_TO_SHOW)
            adsLoadListener.trackOpened(screen, AdsName.AD_MOB.value, trackingScreen)
            return
        }
        if (!UtilsAds.checkHasLoadAds(activity)) {
            AdLogger.logDebug("RewardedManager " + SDKErrorCode.USER_PREMIUM)
            adsLoadListener.trackOpened(screen, AdsName.AD_MOB.value, trackingScreen)
            return
        }

        var otherAdsName = rewardedAdsDetails.adsName
        var otherAdsId = rewardedAdsDetails.idAds

        AdLogger.logDebug("RewardedManager otherAdsName = $otherAdsName")

        when (otherAdsName) {

            // Within a network, adsType chooses the format. REWARD_INTERSTITIAL_AD loads an
            // interstitial, and any other value loads a normal rewarded ad that is tracked as
            // non-backup.
            AdsName.AD_MOB.value -> when(rewardedAdsDetails.adsType) {
                AdsType.REWARD_INTERSTITIAL_AD.value -> loadAdMobRewardedInterstitial(activity, screen, otherAdsId, screen,
                    AdsScriptName.REWARDED_ADMOB_INTERSTITIAL)
                else -> loadAdMobRewardedAd(activity, screen, otherAdsId, false, screen,
                    AdsScriptName.REWARDED_ADMOB_NORMAL)
            }

            AdsName.AD_MANAGER.value -> when(rewardedAdsDetails.adsType) {
                AdsType.REWARD_INTERSTITIAL_AD.value -> loadAdManagerRewardedInterstitial(activity, screen, otherAdsId, screen,
                    AdsScriptName.REWARDED_ADMANAGER_INTERSTITIAL)
                else -> loadAdManagerRewardedAd(activity, screen, otherAdsId, false, screen,
                    AdsScriptName.REWARDED_ADMANAGER_NORMAL)
            }

            // otherAdsId is passed as the IronSource app key through loadIronSourceRewarded.
            AdsName.AD_IRON.value -> loadIronSourceRewarded(activity, screen, otherAdsId, screen)

            // A MAX entry only reaches the invalid-context report, so no ad is requested. An
            // unmatched network name falls to showBackupReward with screen for both screen
            // arguments, so the caller's trackingScreen is not carried along.
            AdsName.AD_MAX.value -> reportMaxNotReady(activity, screen, otherAdsId, screen)
            else -> showBackupReward(activity, screen, screen)
        }
    }
}
