/*
 * Loads and shows one rewarded ad at a time, taking it from AdMob, Ad Manager, IronSource or
 * AppLovin MAX. loadRewardAds picks the network from the IN_APP entry of a config list and sends
 * control to one network loader. A primary load that fails calls loadBackupRewardAds, which loads
 * an AdMob or Ad Manager ad from ConfigAds and reports through a forwarding listener. The loaders
 * store ads in shared fields that showRewardedAds checks in a fixed order, and dismiss callbacks
 * clear them. Every load and show event is logged through TrackingManager, and paid events are
 * reported as revenue to Adjust and TrackingManager.
 */
package com.meltato.sdk.common.sdk_ads.model.rewarded

import android.app.Activity
import android.util.Log
import android.widget.Toast
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.meltato.sdk.common.sdk_ads.ConfigAds
import com.meltato.sdk.common.sdk_ads.listener.LoadAdsListener
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsPlatformFormatName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsPlatformName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsType
import com.meltato.sdk.common.sdk_ads.model.dto.RewardedAdsDetails
import com.meltato.sdk.common.sdk_ads.model.dto.ScreenAds
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.meltato.sdk.common.sdk_ads.utils.BaseAdsPreferences
import com.meltato.sdk.common.sdk_ads.utils.UtilsAds
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.RewardedVideoListener
import java.lang.ref.WeakReference

/**
 * Holds the loaded rewarded ads and reports load, show and dismiss events to adsLoadListener;
 * showRewardedAds can only show what an earlier load stored in the fields below.
 */
class RewardedAdsControl(
    val adsLoadListener: LoadAdsListener
) {

    /**
     * Rewarded ad from either AdMob or Ad Manager; both loaders share this one field, so an ad
     * loaded by one counts as already loaded for the other. It is cleared on failure and on
     * dismissal.
     */
    private var mRewardedAd: RewardedAd? = null
    /**
     * Rewarded interstitial ad from AdMob or Ad Manager, set on load and cleared on dismissal so
     * the same ad is not shown twice.
     */
    private var mRewardedInterstitialAd: RewardedInterstitialAd? = null
    /**
     * AppLovin MAX rewarded ad object; unlike the fields above it is not cleared on dismissal, and
     * readiness is checked through isReady.
     */
    private var mRewardedMaxAd: MaxRewardedAd? = null
    /**
     * Forwarding listener used only by backup loads (isBackup = true); it is null until the first
     * loadBackupRewardAds call that gets past its checks, and each such call replaces it.
     */
    private var mBackupLoadAdListener: LoadAdsListener? = null

    /**
     * True when an AdMob/Ad Manager rewarded ad or a rewarded interstitial is held, or when the
     * IronSource SDK reports a rewarded video as available; loadRewardAds and loadBackupRewardAds
     * use it to skip loading.
     */
    private fun isRewardAdExist(): Boolean {
        return mRewardedAd != null || mRewardedInterstitialAd != null || IronSource.isRewardedVideoAvailable()
    }

    /**
     * Loads an Ad Manager rewarded ad into mRewardedAd. When isBackup is true, results go to
     * mBackupLoadAdListener and a failure stops there; otherwise results go to adsLoadListener and
     * a failure starts loadBackupRewardAds. That split stops a failing backup from calling the
     * backup again.
     */
    private fun loadRewardAdsManager(
        activity: Activity,
        screen: String,
        idAds: String,
        isBackup: Boolean = false,
        trackingScreen: String = screen
    ) {
        // The activity is read back through a WeakReference; if the result is null, the load
        // reports failure under the Ad Manager name and stops.
        val activityRef = WeakReference(activity).get()
        if (activityRef == null) {
            if (isBackup) {
                mBackupLoadAdListener?.onAdFailed(screen, AdsName.AD_MANAGER.getValue(), trackingScreen)
            } else {
                adsLoadListener.onAdFailed(screen, AdsName.AD_MANAGER.getValue(), trackingScreen)
            }
            return
        }
        // Any ad already in mRewardedAd, from either network, is reported as loaded at once, with
        // no new request.
        if (mRewardedAd != null) {
            if (isBackup) {
                mBackupLoadAdListener?.onAdLoaded(screen, AdsName.AD_MANAGER.getValue(), trackingScreen)
            } else {
                adsLoadListener.onAdLoaded(screen, AdsName.AD_MANAGER.getValue(), trackingScreen)
            }
            return
        }
        val adRequest = AdManagerAdRequest.Builder().build()
        RewardedAd.load(activityRef, idAds, adRequest, object : RewardedAdLoadCallback() {
            // Clears the field, then either ends a backup attempt with a failure or hands a
            // primary failure to the backup path, and logs LOAD_FAIL in both cases.
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                mRewardedAd = null
                if (isBackup) {
                    mBackupLoadAdListener?.onAdFailed(screen, AdsName.AD_MANAGER.getValue(), trackingScreen)
                } else {
                    // Only activity and screen are passed, so the backup load's trackingScreen
                    // defaults to screen.
                    loadBackupRewardAds(activity, screen)
                }
                TrackingManager.logEventAds(
                    activityRef,
                    action = ActionAdsName.REWARDED,
                    statusAds = StatusAdsResult.LOAD_FAIL,
                    platform = AdsName.AD_MANAGER.getValue(),
                    screen = screen,
                )
            }

            override fun onAdLoaded(ad: RewardedAd) {
                TrackingManager.logEventAds(
                    activityRef,
                    action = ActionAdsName.REWARDED,
                    statusAds = StatusAdsResult.LOADED,
                    platform = AdsName.AD_MANAGER.getValue(),
                    screen = screen,
                )
                // The ad is stored before the listener is told, so a listener that calls
                // showRewardedAds right away finds it in mRewardedAd.
                mRewardedAd = ad
                if (isBackup) {
                    mBackupLoadAdListener?.onAdLoaded(screen, AdsName.AD_MANAGER.getValue(), trackingScreen)
                } else {
                    adsLoadListener.onAdLoaded(screen, AdsName.AD_MANAGER.getValue(), trackingScreen)
                }
                // Paid events convert micros to whole currency units before reporting, so
                // valueMicros 2_500 becomes 2_500 / 1_000_000.0 = 0.0025 in adValue.currencyCode.
                // The same value goes to Adjust, to trackCustomEventRevenue as raw micros, and to
                // trackingCustomPaidAd with the mediation adapter class name, or "unknown" when it
                // is null.
                mRewardedAd?.onPaidEventListener = OnPaidEventListener { adValue ->
                    // Adjust
                    val revenue = AdjustAdRevenue("admob_sdk")
                    revenue.setRevenue(adValue.valueMicros / 1_000_000.0, adValue.currencyCode)
                    Adjust.trackAdRevenue(revenue)
                    TrackingManager.trackCustomEventRevenue(adValue.valueMicros, adValue.currencyCode)
                    // tracking
                    TrackingManager.trackingCustomPaidAd(
                        activity,
                        adPlatform = AdsPlatformName.AD_MOB,
                        revenue = adValue.valueMicros / 1_000_000.0,
                        currencyCode = adValue.currencyCode,
                        idAd = ad.adUnitId,
                        networkName = ad.responseInfo.mediationAdapterClassName ?: "unknown",
                        format = AdsPlatformFormatName.REWARDED_VIDEO
                    )
                }
                // Full-screen callbacks report show results to adsLoadListener even when the ad
                // was loaded as a backup, since only the load results go through
                // mBackupLoadAdListener.
                mRewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        // Clearing the field on dismissal makes the next loadRewardAds or
                        // loadBackupRewardAds request a fresh ad instead of reporting the used one
                        // as loaded.
                        mRewardedAd = null
                        adsLoadListener.onAdDismiss(screen, AdsName.AD_MANAGER.getValue(), trackingScreen)
                        TrackingManager.logEventAds(
                            activityRef,
                            action = ActionAdsName.REWARDED,
                            statusAds = StatusAdsResult.CLOSE,
                            platform = AdsName.AD_MANAGER.getValue(),
                            screen = screen,
                        )
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        TrackingManager.logEventAds(
                            activityRef,
                            action = ActionAdsName.REWARDED,
                            statusAds = StatusAdsResult.SHOW_FAIL,
                            platform = AdsName.AD_MANAGER.getValue(),
                            screen = screen,
                        )
                        // The third argument here is screen, not trackingScreen, unlike the load
                        // and dismiss callbacks.
                        adsLoadListener.onAdShowFailed(screen, AdsName.AD_MANAGER.getValue(), screen)
                    }

                    override fun onAdShowedFullScreenContent() {
                        TrackingManager.logEventAds(
                            activityRef,
                            action = ActionAdsName.REWARDED,
                            statusAds = StatusAdsResult.SHOWED,
                            platform = AdsName.AD_MANAGER.getValue(),
                            screen = screen,
                        )
                    }
                }
            }
        })
    }

    /**
     * Loads an AdMob rewarded ad with a plain AdRequest. It follows the same steps as
     * loadRewardAdsManager, including the isBackup routing and the shared mRewardedAd field, but
     * reports under the AdMob name.
     */
    private fun loadRewardAdsMod(
        activity: Activity,
        screen: String,
        idAds: String,
        isBackup: Boolean = false,
        trackingScreen: String = screen
    ) {
        val activityRef = WeakReference(activity).get()
        // If the activity read back through the WeakReference is null, failure is reported to the
        // backup or main listener, depending on isBackup.
        if (activityRef == null) {
            if (isBackup) {
                mBackupLoadAdListener?.onAdFailed(screen, AdsName.AD_MOB.getValue(), trackingScreen)
            } else {
                adsLoadListener.onAdFailed(screen, AdsName.AD_MOB.getValue(), trackingScreen)
            }
            return
        }
        // mRewardedAd may hold an Ad Manager ad here, and it is still reported as loaded under the
        // AdMob name.
        if (mRewardedAd != null) {
            if (isBackup) {
                mBackupLoadAdListener?.onAdLoaded(screen, AdsName.AD_MOB.getValue(), trackingScreen)
            } else {
                adsLoadListener.onAdLoaded(screen, AdsName.AD_MOB.getValue(), trackingScreen)
            }
            return
        }
        val adRequest = AdRequest.Builder().build()
        RewardedAd.load(activityRef, idAds, adRequest, object : RewardedAdLoadCallback() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                // The SDK's error message is logged before the failure is routed, which helps tell
                // network errors from no-fill when the backup takes over.
                Log.e(LOG_TAG, "onAdFailedToLoad: ${loadAdError.message}")
                mRewardedAd = null
                if (isBackup) {
                    mBackupLoadAdListener?.onAdFailed(screen, AdsName.AD_MOB.getValue(), trackingScreen)
                } else {
                    // A primary AdMob failure falls through to the ConfigAds backup, which may
                    // retry AdMob or Ad Manager with a different unit id.
                    loadBackupRewardAds(activity, screen)
                }
                TrackingManager.logEventAds(
                    activityRef,
                    action = ActionAdsName.REWARDED,
                    statusAds = StatusAdsResult.LOAD_FAIL,
                    platform = AdsName.AD_MOB.getValue(),
                    screen = screen,
                )
            }

            override fun onAdLoaded(ad: RewardedAd) {
                Log.e(LOG_TAG, "onAdLoaded:")
                TrackingManager.logEventAds(
                    activityRef,
                    action = ActionAdsName.REWARDED,
                    statusAds = StatusAdsResult.LOADED,
                    platform = AdsName.AD_MOB.getValue(),
                    screen = screen,
                )
                // Stored before any listener call so the ad can be shown from inside onAdLoaded.
                mRewardedAd = ad
                if (isBackup) {
                    mBackupLoadAdListener?.onAdLoaded(screen, AdsName.AD_MOB.getValue(), trackingScreen)
                } else {
                    adsLoadListener.onAdLoaded(screen, AdsName.AD_MOB.getValue(), trackingScreen)
                }
                // Same micros to currency conversion as the Ad Manager loader, e.g. 1_200_000
                // micros reports 1.2, with AdMob as the platform for custom tracking.
                mRewardedAd?.onPaidEventListener = OnPaidEventListener { adValue ->
                    // Adjust
                    val revenue = AdjustAdRevenue("admob_sdk")
                    revenue.setRevenue(adValue.valueMicros / 1_000_000.0, adValue.currencyCode)
                    Adjust.trackAdRevenue(revenue)
                    TrackingManager.trackCustomEventRevenue(adValue.valueMicros, adValue.currencyCode)
                    // tracking
                    TrackingManager.trackingCustomPaidAd(
                        activity,
                        adPlatform = AdsPlatformName.AD_MOB,
                        revenue = adValue.valueMicros / 1_000_000.0,
                        currencyCode = adValue.currencyCode,
                        idAd = ad.adUnitId,
                        networkName = ad.responseInfo.mediationAdapterClassName ?: "unknown",
                        format = AdsPlatformFormatName.REWARDED_VIDEO
                    )
                }
                mRewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        // Cleared on dismissal so isRewardAdExist goes false and showRewardedAds
                        // falls through to the other ad sources.
                        mRewardedAd = null
                        adsLoadListener.onAdDismiss(screen, AdsName.AD_MOB.getValue(), trackingScreen)
                        TrackingManager.logEventAds(
                            activityRef,
                            action = ActionAdsName.REWARDED,
                            statusAds = StatusAdsResult.CLOSE,
                            platform = AdsName.AD_MOB.getValue(),
                            screen = screen,
                        )
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        TrackingManager.logEventAds(
                            activityRef,
                            action = ActionAdsName.REWARDED,
                            statusAds = StatusAdsResult.SHOW_FAIL,
                            platform = AdsName.AD_MOB.getValue(),
                            screen = screen,
                        )
                        adsLoadListener.onAdShowFailed(screen, AdsName.AD_MOB.getValue(), screen)
                    }

                    override fun onAdShowedFullScreenContent() {
                        TrackingManager.logEventAds(
                            activityRef,
                            action = ActionAdsName.REWARDED,
                            statusAds = StatusAdsResult.SHOWED,
                            platform = AdsName.AD_MOB.getValue(),
                            screen = screen,
                        )
                    }
                }
            }
        })
    }

    /**
     * Loads an AdMob rewarded interstitial into mRewardedInterstitialAd. It has no isBackup
     * parameter, so every failure goes to loadBackupRewardAds, which loads a plain rewarded ad
     * into mRewardedAd.
     */
    private fun loadRewardedInterstitialAds(
        activity: Activity,
        screen: String,
        idAds: String,
        trackingScreen: String = screen,
    ) {
        val activityRef = WeakReference(activity).get()
        // If the activity read back through the WeakReference is null, failure is reported to
        // adsLoadListener and the load stops.
        if (activityRef == null) {
            adsLoadListener.onAdFailed(screen, AdsName.AD_MOB.getValue(), trackingScreen)
            return
        }
        // An existing interstitial, from AdMob or Ad Manager, is reported as loaded without a new
        // request.
        if (mRewardedInterstitialAd != null) {
            adsLoadListener.onAdLoaded(screen, AdsName.AD_MOB.getValue(), trackingScreen)
            return
        }
        val adRequest = AdRequest.Builder().build()

        RewardedInterstitialAd.load(activityRef, idAds, adRequest,
            object : RewardedInterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    mRewardedInterstitialAd = null
                    // The backup loader checks isRewardAdExist first, so an ad that is still held
                    // in mRewardedAd is reported as loaded instead of fetching another.
                    loadBackupRewardAds(activity, screen)
                    TrackingManager.logEventAds(
                        activityRef,
                        action = ActionAdsName.REWARDED_INTERSTITIAL,
                        statusAds = StatusAdsResult.LOAD_FAIL,
                        platform = AdsName.AD_MOB.getValue(),
                        screen = screen,
                    )
                }

                // The loaded ad is kept in mRewardedInterstitialAd, where showRewardedAds and
                // isRewardAdExist find it, and a LOADED event is logged under the rewarded
                // interstitial action.
                override fun onAdLoaded(ad: RewardedInterstitialAd) {
                    mRewardedInterstitialAd = ad
                    TrackingManager.logEventAds(
                        activityRef,
                        action = ActionAdsName.REWARDED_INTERSTITIAL,
                        statusAds = StatusAdsResult.LOADED,
                        platform = AdsName.AD_MOB.getValue(),
                        screen = screen,
                    )
                    // Revenue is reported with the REWARDED_VIDEO format even though this ad is a
                    // rewarded interstitial; values convert from micros, e.g. 50_000 gives 0.05.
                    mRewardedInterstitialAd?.onPaidEventListener = OnPaidEventListener { adValue ->
                        // Adjust
                        val revenue = AdjustAdRevenue("admob_sdk")
                        revenue.setRevenue(adValue.valueMicros / 1_000_000.0, adValue.currencyCode)
                        Adjust.trackAdRevenue(revenue)
                        TrackingManager.trackCustomEventRevenue(adValue.valueMicros, adValue.currencyCode)
                        // tracking
                        TrackingManager.trackingCustomPaidAd(
                            activity,
                            adPlatform = AdsPlatformName.AD_MOB,
                            revenue = adValue.valueMicros / 1_000_000.0,
                            currencyCode = adValue.currencyCode,
                            idAd = ad.adUnitId,
                            networkName = ad.responseInfo.mediationAdapterClassName ?: "unknown",
                            format = AdsPlatformFormatName.REWARDED_VIDEO
                        )
                    }
                    mRewardedInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            mRewardedInterstitialAd = null
                            adsLoadListener.onAdDismiss(screen, AdsName.AD_MOB.getValue(), trackingScreen)
                            TrackingManager.logEventAds(
                                activityRef,
                                action = ActionAdsName.REWARDED_INTERSTITIAL,
                                statusAds = StatusAdsResult.CLOSE,
                                platform = AdsName.AD_MOB.getValue(),
                                screen = screen,
                            )
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            // Called when fullscreen content failed to show.
                            TrackingManager.logEventAds(
                                activityRef,
                                action = ActionAdsName.REWARDED_INTERSTITIAL,
                                statusAds = StatusAdsResult.SHOW_FAIL,
                                platform = AdsName.AD_MOB.getValue(),
                                screen = screen,
                            )
                            adsLoadListener.onAdShowFailed(screen, AdsName.AD_MOB.getValue(), screen)
                        }

                        override fun onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            TrackingManager.logEventAds(
                                activityRef,
                                action = ActionAdsName.REWARDED_INTERSTITIAL,
                                statusAds = StatusAdsResult.SHOWED,
                                platform = AdsName.AD_MOB.getValue(),
                                screen = screen,
                            )
                        }
                    }
                }
            })
    }

    /**
     * Loads an Ad Manager rewarded interstitial through an AdManagerAdRequest. Its steps match
     * loadRewardedInterstitialAds, including the shared mRewardedInterstitialAd field and the move
     * to the backup on failure, but events are reported under the Ad Manager name.
     */
    private fun loadRewardedInterstitialAdsManager(
        activity: Activity,
        screen: String,
        idAds: String,
        trackingScreen: String = screen,
    ) {
        val activityRef = WeakReference(activity).get()
        if (activityRef == null) {
            adsLoadListener.onAdFailed(screen, AdsName.AD_MANAGER.getValue(), trackingScreen)
            return
        }
        // Reports loaded if any rewarded interstitial is held, whichever network loaded it.
        if (mRewardedInterstitialAd != null) {
            adsLoadListener.onAdLoaded(screen, AdsName.AD_MANAGER.getValue(), trackingScreen)
            return
        }
        val adRequest = AdManagerAdRequest.Builder().build()

        RewardedInterstitialAd.load(activityRef, idAds, adRequest,
            object : RewardedInterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    mRewardedInterstitialAd = null
                    // A failure always goes to the backup path, since this loader has no backup
                    // mode of its own.
                    loadBackupRewardAds(activity, screen)
                    TrackingManager.logEventAds(
                        activityRef,
                        action = ActionAdsName.REWARDED_INTERSTITIAL,
                        statusAds = StatusAdsResult.LOAD_FAIL,
                        platform = AdsName.AD_MANAGER.getValue(),
                        screen = screen,
                    )
                }

                override fun onAdLoaded(ad: RewardedInterstitialAd) {
                    mRewardedInterstitialAd = ad
                    TrackingManager.logEventAds(
                        activityRef,
                        action = ActionAdsName.REWARDED_INTERSTITIAL,
                        statusAds = StatusAdsResult.LOADED,
                        platform = AdsName.AD_MANAGER.getValue(),
                        screen = screen,
                    )
                    // The same reports as the other paid listeners are sent here, in a different
                    // order: custom paid-ad tracking first, then Adjust and
                    // trackCustomEventRevenue.
                    mRewardedInterstitialAd?.onPaidEventListener = OnPaidEventListener { adValue ->
                        // Adjust
                        val revenue = AdjustAdRevenue("admob_sdk")
                        revenue.setRevenue(adValue.valueMicros / 1_000_000.0, adValue.currencyCode)
                        TrackingManager.trackingCustomPaidAd(
                            activity,
                            adPlatform = AdsPlatformName.AD_MOB,
                            revenue = adValue.valueMicros / 1_000_000.0,
                            currencyCode = adValue.currencyCode,
                            idAd = ad.adUnitId,
                            networkName = ad.responseInfo.mediationAdapterClassName ?: "unknown",
                            format = AdsPlatformFormatName.REWARDED_VIDEO
                        )
                        Adjust.trackAdRevenue(revenue)
                        TrackingManager.trackCustomEventRevenue(adValue.valueMicros, adValue.currencyCode)
                    }
                    mRewardedInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            mRewardedInterstitialAd = null
                            adsLoadListener.onAdDismiss(screen, AdsName.AD_MANAGER.getValue(), trackingScreen)
                            TrackingManager.logEventAds(
                                activityRef,
                                action = ActionAdsName.REWARDED_INTERSTITIAL,
                                statusAds = StatusAdsResult.CLOSE,
                                platform = AdsName.AD_MANAGER.getValue(),
                                screen = screen,
                            )
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            // Called when fullscreen content failed to show.
                            TrackingManager.logEventAds(
                                activityRef,
                                action = ActionAdsName.REWARDED_INTERSTITIAL,
                                statusAds = StatusAdsResult.SHOW_FAIL,
                                platform = AdsName.AD_MANAGER.getValue(),
                                screen = screen,
                            )
                            adsLoadListener.onAdShowFailed(screen, AdsName.AD_MANAGER.getValue(), screen)
                        }

                        override fun onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            TrackingManager.logEventAds(
                                activityRef,
                                action = ActionAdsName.REWARDED_INTERSTITIAL,
                                statusAds = StatusAdsResult.SHOWED,
                                platform = AdsName.AD_MANAGER.getValue(),
                                screen = screen,
                            )
                        }
                    }
                }
            })
    }

    /**
     * Starts the IronSource rewarded video unit with idAds as the key passed to IronSource.init.
     * IronSource keeps the loaded video itself, so the only local state is the listener, and
     * availability is read back through IronSource.isRewardedVideoAvailable.
     */
    private fun loadRewardedIronAds(
        activity: Activity,
        screen: String,
        idAds: String,
        trackingScreen: String = screen
    ) {
        val activityRef = WeakReference(activity).get()
        if (activityRef == null) {
            adsLoadListener.onAdFailed(screen, AdsName.AD_IRON.getValue(), trackingScreen)
            return
        }
        // If IronSource already has a video available, the load is reported as done and init is
        // not repeated.
        if (IronSource.isRewardedVideoAvailable()) {
            adsLoadListener.onAdLoaded(screen, AdsName.AD_IRON.getValue(), trackingScreen)
            return
        }
        Log.e("TAGGGG", "loadRewardedIronAds: ")
        // Init and listener setup run on every call that gets past the availability check, and
        // each call replaces the static listener with one bound to the new screen values.
        IronSource.init(activity, idAds, IronSource.AD_UNIT.REWARDED_VIDEO)
        IronSource.shouldTrackNetworkState(activityRef, true)
        // The listener is global to the IronSource SDK, so show, close and reward events are
        // reported with the screen of the most recent load, not the one that was showing.
        IronSource.setRewardedVideoListener(object : RewardedVideoListener {
            override fun onRewardedVideoAdOpened() {
                TrackingManager.logEventAds(
                    activityRef,
                    action = ActionAdsName.REWARDED,
                    statusAds = StatusAdsResult.SHOWED,
                    platform = AdsName.AD_IRON.getValue(),
                    screen = screen,
                )
            }

            override fun onRewardedVideoAdClosed() {
                adsLoadListener.onAdDismiss(screen, AdsName.AD_IRON.getValue(), trackingScreen)
                TrackingManager.logEventAds(
                    activityRef,
                    action = ActionAdsName.REWARDED,
                    statusAds = StatusAdsResult.CLOSE,
                    platform = AdsName.AD_IRON.getValue(),
                    screen = screen,
                )
            }

            // Only a true availability reports a load; a false value produces no callback to
            // adsLoadListener and does not start the backup.
            override fun onRewardedVideoAvailabilityChanged(canShow: Boolean) {
                if (canShow) {
                    adsLoadListener.onAdLoaded(screen, AdsName.AD_IRON.getValue(), trackingScreen)
                    TrackingManager.logEventAds(
                        activityRef,
                        action = ActionAdsName.REWARDED,
                        statusAds = StatusAdsResult.LOADED,
                        platform = AdsName.AD_IRON.getValue(),
                        screen = screen,
                    )
                }
            }

            override fun onRewardedVideoAdStarted() {
            }

            override fun onRewardedVideoAdEnded() {
            }

            // The reward is passed to onPlacementListener before logging; a null listener skips
            // the callback but the REWARDED event is still logged.
            override fun onRewardedVideoAdRewarded(placement: Placement?) {
                onPlacementListener?.invoke(placement)
                TrackingManager.logEventAds(
                    activityRef,
                    action = ActionAdsName.REWARDED,
                    statusAds = StatusAdsResult.REWARDED,
                    platform = AdsName.AD_IRON.getValue(),
                    screen = screen,
                )
            }

            // Show failure is logged and reported to adsLoadListener with screen as the tracking
            // argument.
            override fun onRewardedVideoAdShowFailed(ironSourceError: IronSourceError?) {
                TrackingManager.logEventAds(
                    activityRef,
                    action = ActionAdsName.REWARDED,
                    statusAds = StatusAdsResult.SHOW_FAIL,
                    platform = AdsName.AD_IRON.getValue(),
                    screen = screen,
                )
                adsLoadListener.onAdShowFailed(screen, AdsName.AD_IRON.getValue(), screen)
            }

            override fun onRewardedVideoAdClicked(placement: Placement?) {
                TrackingManager.logEventAds(
                    activityRef,
                    action = ActionAdsName.REWARDED,
                    statusAds = StatusAdsResult.CLICKED,
                    platform = AdsName.AD_IRON.getValue(),
                    screen = screen,
                )
            }

        })
    }

    /**
     * Loads an AppLovin MAX rewarded ad into mRewardedMaxAd. The listeners are set before loadAd
     * so that no load callback arrives before they are in place, and a load failure moves to
     * loadBackupRewardAds.
     */
    private fun loadRewardedMaxAds(
        activity: Activity,
        screen: String,
        idAds: String,
        trackingScreen: String = screen
    ) {
        val activityRef = WeakReference(activity).get()

        // If the activity read back through the WeakReference is null, failure is reported under
        // the MAX name and the load stops.
        if (activityRef == null) {
            adsLoadListener.onAdFailed(screen, AdsName.AD_MAX.getValue(), trackingScreen)
            return
        }
        // Only a ready MAX ad short-circuits; a MAX object that is not ready is replaced and
        // loaded again below.
        if (mRewardedMaxAd?.isReady == true) {
            adsLoadListener.onAdLoaded(screen, AdsName.AD_MAX.getValue(), trackingScreen)
            return
        }
        Log.e("TAGGGG", "loadRewardedMaxAds: ")
        // getInstance is called with idAds and the activity, and the result replaces the previous
        // object in mRewardedMaxAd.
        mRewardedMaxAd = MaxRewardedAd.getInstance(idAds, activity)
        // MAX reports revenue as a double already in whole units and the code records it with a
        // fixed "USD" code, e.g. ad.revenue 0.004 goes to Adjust, measureAdRevenue and custom
        // tracking as 0.004 USD, with idAds as the unit id for custom tracking.
        mRewardedMaxAd?.setRevenueListener { ad ->
            // Adjust
            val revenue = AdjustAdRevenue("applovin_max_sdk")
            revenue.setRevenue(ad.revenue, "USD")
            revenue.adRevenueNetwork = ad.networkName
            revenue.adRevenueUnit = ad.adUnitId
            revenue.adRevenuePlacement = ad.placement
            Adjust.trackAdRevenue(revenue)
            TrackingManager.trackCustomEventRevenue(ad.revenue, "USD")
            TrackingManager.measureAdRevenue(
                activity,
                "appLovin",
                ad.adUnitId,
                ad.format.label,
                ad.networkName,
                ad.revenue
            )
            // tracking
            TrackingManager.trackingCustomPaidAd(
                activity,
                adPlatform = AdsPlatformName.AD_MAX,
                revenue = ad.revenue,
                currencyCode = "USD",
                idAd = idAds,
                networkName = ad.networkName ?: "unknown",
                format = AdsPlatformFormatName.REWARDED_VIDEO
            )
        }
        // One listener handles reward, load, show, click and failure for this MAX object; the
        // reward goes to onRewardedMaxListener.
        mRewardedMaxAd?.setListener(object : MaxRewardedAdListener {
            override fun onUserRewarded(ad: MaxAd?, reward: MaxReward?) {
                onRewardedMaxListener?.invoke(reward)
                TrackingManager.logEventAds(
                    activityRef,
                    action = ActionAdsName.REWARDED,
                    statusAds = StatusAdsResult.REWARDED,
                    platform = AdsName.AD_MAX.getValue(),
                    screen = screen,
                )
            }

            override fun onAdLoaded(ad: MaxAd?) {
                // Load success goes straight to adsLoadListener; MAX has no backup mode, so
                // mBackupLoadAdListener is never used here.
                adsLoadListener.onAdLoaded(screen, AdsName.AD_MAX.getValue(), trackingScreen)
                TrackingManager.logEventAds(
                    activityRef,
                    action = ActionAdsName.REWARDED,
                    statusAds = StatusAdsResult.LOADED,
                    platform = AdsName.AD_MAX.getValue(),
                    screen = screen,
                )
            }

            override fun onAdDisplayed(ad: MaxAd?) {
                TrackingManager.logEventAds(
                    activityRef,
                    action = ActionAdsName.REWARDED,
                    statusAds = StatusAdsResult.SHOWED,
                    platform = AdsName.AD_MAX.getValue(),
                    screen = screen,
                )
            }

            override fun onAdHidden(ad: MaxAd?) {
                // mRewardedMaxAd is kept after hiding, and the next loadRewardedMaxAds call checks
                // isReady to decide whether to load again.
                adsLoadListener.onAdDismiss(screen, AdsName.AD_MAX.getValue(), trackingScreen)
                TrackingManager.logEventAds(
                    activityRef,
                    action = ActionAdsName.REWARDED,
                    statusAds = StatusAdsResult.CLOSE,
                    platform = AdsName.AD_MAX.getValue(),
                    screen = screen,
                )
            }

            override fun onAdClicked(ad: MaxAd?) {
                TrackingManager.logEventAds(
                    activityRef,
                    action = ActionAdsName.REWARDED,
                    statusAds = StatusAdsResult.CLICKED,
                    platform = AdsName.AD_MAX.getValue(),
                    screen = screen,
                )
            }

            override fun onAdLoadFailed(
                adUnitId: String?,
                error: MaxError?
            ) {
                // A MAX load failure starts the ConfigAds backup with trackingScreen defaulting to
                // screen.
                loadBackupRewardAds(activity, screen)
                TrackingManager.logEventAds(
                    activityRef,
                    action = ActionAdsName.REWARDED,
                    statusAds = StatusAdsResult.LOAD_FAIL,
                    platform = AdsName.AD_MAX.getValue(),
                    screen = screen,
                )
            }

            override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
                TrackingManager.logEventAds(
                    activityRef,
                    action = ActionAdsName.REWARDED,
                    statusAds = StatusAdsResult.SHOW_FAIL,
                    platform = AdsName.AD_MAX.getValue(),
                    screen = screen,
                )
                adsLoadListener.onAdShowFailed(screen, AdsName.AD_MAX.getValue(), screen)
            }

            override fun onRewardedVideoStarted(ad: MaxAd?) {
            }

            override fun onRewardedVideoCompleted(ad: MaxAd?) {
            }
        })
        // The request starts only after both listeners are attached, so callbacks have somewhere
        // to go.
        mRewardedMaxAd?.loadAd()
    }

    /**
     * Fallback loader. It checks the activity, any held ad, the backup config, the connection and
     * the purchase flags, in that order, then loads an AdMob or Ad Manager rewarded ad as a
     * backup. Every result reaches adsLoadListener under the AdMob name, whichever network served
     * it.
     */
    fun loadBackupRewardAds(
        activity: Activity,
        screen: String,
        trackingScreen: String = screen
    ) {
        val activityRef = WeakReference(activity).get()
        if (activityRef == null) {
            adsLoadListener.onAdFailed(screen, AdsName.AD_MOB.getValue(), trackingScreen)
            return
        }
        // A held AdMob/Ad Manager ad, rewarded interstitial or available IronSource video ends the
        // backup early as a success.
        if (isRewardAdExist()) {
            adsLoadListener.onAdLoaded(screen, AdsName.AD_MOB.getValue(), trackingScreen)
            return
        }

        val configAds = ConfigAds.getInstance()
        // The DTO's otherReward is used only when its idAds has text; e.g. otherReward.idAds "" or
        // null selects mOtherRewardedAds, while a non-blank id selects otherReward itself.
        val otherRewardAds = if (configAds.mOtherAdsDto?.otherReward?.idAds.isNullOrBlank()) {
            configAds.mOtherRewardedAds
        } else {
            configAds.mOtherAdsDto?.otherReward ?: configAds.mOtherRewardedAds
        }
        // A blank network name or unit id in the chosen config reports failure, since there is
        // nothing to load.
        if (otherRewardAds.adsName.isBlank() || otherRewardAds.idAds.isBlank()) {
            adsLoadListener.onAdFailed(screen, AdsName.AD_MOB.getValue(), trackingScreen)
            return
        }
        // Loading goes ahead only when a connection is available and neither the
        // "KEY_APP_REMOVE_ADS" nor the "KEY_APP_PURCHASE" preference is true.
        val enable = UtilsAds.isConnectionAvailable(activity)
                && !BaseAdsPreferences.getInstance().getBoolean("KEY_APP_REMOVE_ADS", false)
                && !BaseAdsPreferences.getInstance().getBoolean("KEY_APP_PURCHASE", false)
        if (!enable) {
            adsLoadListener.onAdFailed(screen, AdsName.AD_MOB.getValue(), trackingScreen)
            return
        }

        // This listener forwards backup results to adsLoadListener, replacing the platform with
        // the AdMob name and the param with the original screen; onAdStartLoad is dropped.
        mBackupLoadAdListener = object : LoadAdsListener {
            override fun onAdStartLoad(param: String, typeAds: String, trackingScreen: String) {
            }

            override fun onAdFailed(param: String, typeAds: String, trackingScreen: String) {
                adsLoadListener.onAdFailed(screen, AdsName.AD_MOB.getValue(), trackingScreen)
            }

            override fun onAdLoaded(param: String, typeAds: String, trackingScreen: String) {
                adsLoadListener.onAdLoaded(screen, AdsName.AD_MOB.getValue(), trackingScreen)
            }

            override fun onAdShowFailed(param: String, typeAds: String, trackingScreen: String) {
                adsLoadListener.onAdShowFailed(screen, AdsName.AD_MOB.getValue(), screen)
            }

            override fun onAdDismiss(param: String, typeAds: String, trackingScreen: String) {
                adsLoadListener.onAdDismiss(screen, AdsName.AD_MOB.getValue(), trackingScreen)
            }
        }

        // Only the AdMob and Ad Manager names are served as backups; any other name in the config
        // reports failure instead of loading.
        when (otherRewardAds.adsName) {
            AdsName.AD_MOB.getValue() -> {
                // isBackup = true sends the result to mBackupLoadAdListener, and a failure ends
                // there instead of calling loadBackupRewardAds again.
                loadRewardAdsMod(activity, screen, otherRewardAds.idAds, true)
            }

            AdsName.AD_MANAGER.getValue() -> {
                loadRewardAdsManager(activity, screen, otherRewardAds.idAds, true)
            }

            else -> {
                adsLoadListener.onAdFailed(screen, AdsName.AD_MOB.getValue(), trackingScreen)
            }
        }
    }

    /**
     * Main entry point for loading. After the activity and held-ad checks it takes the config
     * entry for the IN_APP screen and passes it to the loader for its network and ad type; unknown
     * networks go to the backup.
     */
    fun loadRewardAds(
        activity: Activity,
        screen: String,
        rewardedAdsList: ArrayList<RewardedAdsDetails>,
        trackingScreen: String = screen
    ) {
        val activityRef = WeakReference(activity).get()
        if (activityRef == null) {
            adsLoadListener.onAdFailed(screen, AdsName.AD_MOB.getValue(), trackingScreen)
            return
        }
        // If an ad is already held, it is reported as loaded under the AdMob name, whichever
        // network supplied it.
        if (isRewardAdExist()) {
            adsLoadListener.onAdLoaded(screen, AdsName.AD_MOB.getValue(), trackingScreen)
            return
        }

        // The entry is matched on ScreenAds.IN_APP, not on the screen argument, so every caller
        // loads the same configured unit; e.g. a list whose only entry has a different screenName
        // yields null and a failure.
        val rewardAds =
            rewardedAdsList.firstOrNull { screenAds -> screenAds.screenName == ScreenAds.IN_APP.getValue() }
        if (rewardedAdsList.isEmpty() || rewardAds == null) {
            adsLoadListener.onAdFailed(screen, AdsName.AD_MOB.getValue(), trackingScreen)
            return
        }
        // Same gate as the backup: a connection must be available and both the remove-ads and
        // purchase preferences must be false.
        val enable = UtilsAds.isConnectionAvailable(activity)
                && !BaseAdsPreferences.getInstance().getBoolean("KEY_APP_REMOVE_ADS", false)
                && !BaseAdsPreferences.getInstance().getBoolean("KEY_APP_PURCHASE", false)
        if (!enable) {
            adsLoadListener.onAdFailed(screen, AdsName.AD_MOB.getValue(), trackingScreen)
            return
        }

        val otherAdsName = rewardAds.adsName
        Log.e(LOG_TAG, "otherAdsName = $otherAdsName")
        // The network name selects the loader; for AdMob and Ad Manager the adsType also selects a
        // rewarded interstitial or a plain rewarded ad.
        when (otherAdsName) {
            AdsName.AD_MOB.getValue() -> {
                if (rewardAds.adsType == AdsType.REWARD_INTERSTITIAL_AD.getValue()) {
                    loadRewardedInterstitialAds(activity, screen, rewardAds.idAds)
                } else {
                    loadRewardAdsMod(activity, screen, rewardAds.idAds)
                }
            }

            AdsName.AD_MANAGER.getValue() -> {
                if (rewardAds.adsType == AdsType.REWARD_INTERSTITIAL_AD.getValue()) {
                    loadRewardedInterstitialAdsManager(activity, screen, rewardAds.idAds)
                } else {
                    loadRewardAdsManager(activity, screen, rewardAds.idAds)
                }
            }

            AdsName.AD_IRON.getValue() -> {
                loadRewardedIronAds(activity, screen, rewardAds.idAds)
            }
            AdsName.AD_MAX.getValue() -> {
                loadRewardedMaxAds(activity, screen, rewardAds.idAds)
            }
            else -> {
                // An unrecognised network name falls through to the backup config instead of
                // failing at once.
                loadBackupRewardAds(activity, screen)
            }
        }
    }

    /**
     * Shows the first available ad in this order: AdMob/Ad Manager rewarded, rewarded
     * interstitial, ready MAX ad, IronSource video. placementName is used only for IronSource, and
     * rewards reach the matching callback property.
     */
    fun showRewardedAds(activity: Activity, screen: String, placementName: String) {
        val activityRef = WeakReference(activity).get()

        if (activityRef == null) {
            adsLoadListener.onAdShowFailed(screen, AdsName.AD_MOB.getValue(), screen)
            return
        }
        // Purchase or remove-ads users get a show failure even when an ad is loaded.
        if (BaseAdsPreferences.getInstance()
                .getBoolean("KEY_APP_REMOVE_ADS", false) ||
            BaseAdsPreferences.getInstance().getBoolean("KEY_APP_PURCHASE", false)
        ) {
            adsLoadListener.onAdShowFailed(screen, AdsName.AD_MOB.getValue(), screen)
            return
        }
        if (mRewardedAd != null) {
            // The user-earned-reward callback forwards the RewardItem to onRewardedListener;
            // clearing the field is left to the dismiss callback set at load time.
            mRewardedAd?.show(activityRef) {
                onRewardedListener?.invoke(it)
            }
        } else if (mRewardedInterstitialAd != null) {
            mRewardedInterstitialAd?.show(activityRef) {
                onRewardedListener?.invoke(it)
            }
        } else if (mRewardedMaxAd?.isReady == true) {
            mRewardedMaxAd?.showAd()
        } else if (IronSource.isRewardedVideoAvailable()) {
            // IronSource shows by placement name, and its reward arrives through
            // onRewardedVideoAdRewarded and onPlacementListener.
            IronSource.showRewardedVideo(placementName)
        } else {
            // With nothing loaded the user sees a short toast, and the caller gets a show failure
            // under the AdMob name.
            Toast.makeText(
                activity,
                "Ad is not available, please wait and try again",
                Toast.LENGTH_SHORT
            ).show()
            adsLoadListener.onAdShowFailed(screen, AdsName.AD_MOB.getValue(), screen)
        }
    }

    companion object {
        private const val LOG_TAG = "RewardedManager"

        /**
         * The single shared instance; because of this, the stored ads and callback properties are
         * shared by every caller.
         */
        private var instance: RewardedAdsControl? = null

        /**
         * Synchronized so that concurrent first calls create only one instance; later calls return
         * it unchanged and ignore the listener they pass.
         */
        @Synchronized
        fun getInstance(adsLoadListener: LoadAdsListener): RewardedAdsControl {
            if (instance == null) {
                instance = RewardedAdsControl(adsLoadListener)
            }
            return instance!!
        }
    }

    /**
     * Called with the RewardItem when an AdMob or Ad Manager rewarded ad or a rewarded
     * interstitial grants a reward; null means the reward is ignored.
     */
    var onRewardedListener: ((reward: RewardItem?) -> Unit)? = null
    /**
     * Called with the IronSource Placement when an IronSource video grants a reward, before the
     * REWARDED event is logged.
     */
    var onPlacementListener: ((placement: Placement?) -> Unit)? = null
    /**
     * Called with the MaxReward when a MAX rewarded ad grants a reward, before the REWARDED event
     * is logged.
     */
    var onRewardedMaxListener: ((reward: MaxReward?) -> Unit)? = null
}
