/*
 * Handles the result of an app open ad load made for one OpenAdsItemDetails entry, updating
 * appOpenAdmob's mIsLoadingAds flag and mListOpenAd list. Failure clears the flag, tells the
 * optional listener, logs the entry's priority and records LOAD_FAIL tracking. Success attaches a
 * paid-event listener that reports revenue, stores the ad with the entry's priority and keeps the
 * list sorted. Only then does it clear the flag, notify the listener and record LOADED tracking.
 * Unlike FetchAdNormalCallback, it has no action callback and takes the context for paid tracking
 * from its constructor.
 */
package com.meltato.sdk.common.sdk_ads.model.open_ads

import android.content.Context
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.meltato.sdk.common.sdk_ads.MyAdsApp
import com.meltato.sdk.common.sdk_ads.listener.LoadOpenAdsListener
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.ActionWithAds
import com.meltato.sdk.common.sdk_ads.model.dto.AdsPlatformFormatName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsPlatformName
import com.meltato.sdk.common.sdk_ads.model.dto.OpenAdsItemDetails
import com.meltato.sdk.common.sdk_ads.model.dto.OpenAdsLoadedItem
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * context is used only for paid-ad tracking; the load tracking calls use MyAdsApp.context()
 * instead.
 */
class LoadAdsNextCallback(
    private val appOpenAdmob: AppOpenAdmob,
    private val callbackLoadAds: LoadOpenAdsListener?,
    private val openItemAd: OpenAdsItemDetails,
    private val trackingScreen: String,
    private val adsName: String,
    private val adsCustomId: Long,
    private val context: Context
) : AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        // The flag is cleared before the listener is told, so the listener sees loading as
        // finished.
        appOpenAdmob.mIsLoadingAds = false
        callbackLoadAds?.onAdsLoadFail(false)

        logi("AppOpenManager loadAdsNext onAdFailedToLoad priority:${openItemAd.priority}")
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
        super.onAdLoaded(ad)
        ad.onPaidEventListener =
            OnPaidEventListener { adValue ->
                logi("AppOpenManager loadAdsNext OnPaidEventListener ")
                val adjustAdRevenue = AdjustAdRevenue("admob_sdk")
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
                    context,
                    AdsPlatformName.AD_MANAGER,
                    adValue.valueMicros / 1000_000.toDouble(),
                    adValue.currencyCode,
                    ad.adUnitId,
                    ad.responseInfo.mediationAdapterClassName ?: "unknown",
                    AdsPlatformFormatName.OPEN_AD
                )
            }
        // The stored priority comes from openItemAd, so after sorting, an ad with priority 3 sits
        // ahead of ads with priority 2 or 0.
        appOpenAdmob.mListOpenAd.add(
            OpenAdsLoadedItem(
                adsCustomId,
                ad,
                openItemAd.priority,
                System.currentTimeMillis()
            )
        )
        // Errors while sorting are swallowed, so the flag reset, the listener call and the
        // tracking below always run.
        try {
            if (appOpenAdmob.mListOpenAd.size > 1) {
                appOpenAdmob.mListOpenAd.sortWith(OpenAdsPriorityComparator())
            }
        } catch (igno: Throwable) {
        }
        logi("AppOpenManager loadAdsNext onAdLoaded priority:${openItemAd.priority}")
        // Here the flag is cleared after the ad is stored and sorted, which is later than in
        // FetchAdNormalCallback.
        appOpenAdmob.mIsLoadingAds = false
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
