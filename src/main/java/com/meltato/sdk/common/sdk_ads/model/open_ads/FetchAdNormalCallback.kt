/*
 * Handles the result of an app open ad load for appOpenAdmob, updating its mIsLoadingAds flag and
 * its mListOpenAd list. On failure it clears the flag, notifies both callbacks and records
 * LOAD_FAIL tracking. On success it clears the flag and reports "loaded". It then attaches a
 * paid-event listener that reports revenue, stores the ad at priority 0 and keeps the list sorted
 * by priority. Only after that does it notify the listener and record LOADED tracking.
 */
package com.meltato.sdk.common.sdk_ads.model.open_ads

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.meltato.sdk.common.sdk_ads.MyAdsApp
import com.meltato.sdk.common.sdk_ads.listener.LoadOpenAdsListener
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.ActionWithAds
import com.meltato.sdk.common.sdk_ads.model.dto.AdsPlatformFormatName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsPlatformName
import com.meltato.sdk.common.sdk_ads.model.dto.OpenAdsLoadedItem
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * callbackAds receives "load_fail" or "loaded" and has the same (String) -> Unit shape as the
 * load-time trackers in this package. callbackLoadAds may be null and is then skipped.
 */
class FetchAdNormalCallback(
    private val appOpenAdmob: AppOpenAdmob,
    private val callbackLoadAds: LoadOpenAdsListener?,
    private val callbackAds: ((actionCallback: String) -> Unit),
    private val trackingScreen: String,
    private val adsName: String,
    private val adsCustomId: Long
) : AppOpenAd.AppOpenAdLoadCallback() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        // The flag is cleared before any callback runs, so the callbacks already see loading as
        // finished.
        appOpenAdmob.mIsLoadingAds = false
        callbackLoadAds?.onAdsLoadFail(false)
        callbackAds.invoke("load_fail")
        logi("AppOpenManager onAdFailedToLoad ")
        TrackingManager.trackingAllAds(
            MyAdsApp.context(),
            ActionAdsName.OPEN,
            StatusAdsResult.LOAD_FAIL,
            trackingScreen,
            ActionWithAds.LOAD_ADS,
            adsName, adsCustomId
        )
        TrackingManager.logEventAds(
            MyAdsApp.context(),
            ActionAdsName.OPEN,
            StatusAdsResult.LOAD_FAIL,
            adsName,
            trackingScreen
        )
    }

    override fun onAdLoaded(ad: AppOpenAd) {
        logi("AppOpenManager onAdLoaded ")
        super.onAdLoaded(ad)
        appOpenAdmob.mIsLoadingAds = false
        callbackAds.invoke("loaded")
        // The paid listener is attached before the ad is stored, so revenue from a later show of
        // this ad gets reported.
        ad.onPaidEventListener =
            OnPaidEventListener { adValue ->
                logi("AppOpenManager OnPaidEventListener ")
                val adjustAdRevenue = AdjustAdRevenue("admob_sdk")
                // Micros become currency units here: 1500000 micros gives 1.5 in
                // adValue.currencyCode, while the custom revenue event below gets the raw micros.
                adjustAdRevenue.setRevenue(
                    adValue.valueMicros.toDouble() / 1000_000,
                    adValue.currencyCode
                )
                Adjust.trackAdRevenue(adjustAdRevenue)
                TrackingManager.trackCustomEventRevenue(
                    adValue.valueMicros,
                    adValue.currencyCode
                )
                TrackingManager.trackingCustomPaidAd(
                    appOpenAdmob.mContext.get(),
                    AdsPlatformName.AD_MANAGER,
                    adValue.valueMicros / 1000_000.toDouble(),
                    adValue.currencyCode,
                    ad.adUnitId,
                    ad.responseInfo.mediationAdapterClassName ?: "unknown",
                    AdsPlatformFormatName.OPEN_AD
                )
            }
        // Ads loaded through this path are stored with priority 0 and the time they loaded.
        appOpenAdmob.mListOpenAd.add(
            OpenAdsLoadedItem(
                adsCustomId,
                ad,
                0,
                System.currentTimeMillis()
            )
        )
        try {
            // Sorting puts higher priority first. Any Throwable thrown while sorting is ignored,
            // so the listener and the tracking below still run.
            if (appOpenAdmob.mListOpenAd.size > 1) {
                appOpenAdmob.mListOpenAd.sortWith(OpenAdsPriorityComparator())
            }
        } catch (igno: Throwable) {
        }

        callbackLoadAds?.onAdsLoaded()

        TrackingManager.trackingAllAds(
            MyAdsApp.context(),
            ActionAdsName.OPEN,
            StatusAdsResult.LOADED,
            trackingScreen,
            ActionWithAds.LOAD_ADS,
            adsName, adsCustomId
        )
        TrackingManager.logEventAds(
            MyAdsApp.context(),
            ActionAdsName.OPEN,
            StatusAdsResult.LOADED,
            adsName,
            trackingScreen
        )
    }
}
