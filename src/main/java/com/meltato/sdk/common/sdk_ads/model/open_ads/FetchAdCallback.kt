/*
 * Handles the result of loading a single app-open ad for AppOpenAdmob. Either way it clears
 * admob.mIsLoadingAds, tells admob.mLoadCallback and sends the outcome to TrackingManager. On
 * success it first attaches a revenue listener and adds the ad to admob.mListOpenAd, sorted by
 * descending priority.
 */
package com.meltato.sdk.common.sdk_ads.model.open_ads

import android.content.Context

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.meltato.sdk.common.sdk_ads.MyAdsApp
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.ActionWithAds
import com.meltato.sdk.common.sdk_ads.model.dto.AdsPlatformFormatName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsPlatformName
import com.meltato.sdk.common.sdk_ads.model.dto.OpenAdsLoadedItem
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback

internal class FetchAdCallback(
    private val admob: AppOpenAdmob,
    private val adsName: String,
    private val trackingScreen: String,
    private val adsCustomId: Long
) : AppOpenAdLoadCallback() {
  @Override
  public override fun onAdFailedToLoad(p0: LoadAdError) {
    super.onAdFailedToLoad(p0)
    // The flag is cleared before the listener runs, so a listener reading mIsLoadingAds sees no
    // load in progress.
    admob.mIsLoadingAds = false
    admob.mLoadCallback?.onAdsLoadFail(false)

    TrackingManager.logEventAds(MyAdsApp.context(), ActionAdsName.OPEN, StatusAdsResult.LOAD_FAIL, adsName, trackingScreen)

    TrackingManager.trackingAllAds(
        MyAdsApp.context(),
        ActionAdsName.OPEN,
        StatusAdsResult.LOAD_FAIL,
        trackingScreen,
        ActionWithAds.LOAD_ADS,
        adsName,
        adsCustomId
    )
  }

  @Override
  public override fun onAdLoaded(appOpenAd: AppOpenAd) {
    super.onAdLoaded(appOpenAd)
    admob.mIsLoadingAds = false

    appOpenAd.setOnPaidEventListener{
      val adjustAdRevenue = AdjustAdRevenue("admob_sdk")
      // Revenue micros are divided by a million, so 250,000 micros are reported as 0.25 in
      // currencyCode.
      adjustAdRevenue.setRevenue(it.valueMicros.toDouble() / 1000000, it.currencyCode)
      Adjust.trackAdRevenue(adjustAdRevenue)

      TrackingManager.trackCustomEventRevenue(it.valueMicros, it.currencyCode)

      val loadedAdapterResponseInfo = appOpenAd.responseInfo.mediationAdapterClassName

      TrackingManager.trackingCustomPaidAd(
          admob.mContext.get() as Context,
          AdsPlatformName.AD_MANAGER,
          it.valueMicros.toDouble() / 1000000,
          it.currencyCode,
          appOpenAd?.adUnitId,
          loadedAdapterResponseInfo ?: "unknown",
          AdsPlatformFormatName.OPEN_AD
      )
    }

    // Priority is fixed at 0, so after the descending sort this ad sits behind any entry with a
    // positive priority.
    admob.mListOpenAd.add(OpenAdsLoadedItem(adsCustomId, appOpenAd, 0, System.currentTimeMillis()))
    runCatching {
      // Kotlin's sortWith is stable, so priority-0 ads keep their insertion order, and any sort
      // error is swallowed by runCatching.
      if (admob.mListOpenAd.size > 1) admob.mListOpenAd.sortWith(FetchAdLoadedComparator<OpenAdsLoadedItem>())
    }

    // The listener is notified only after the ad is already in mListOpenAd.
    admob.mLoadCallback?.onAdsLoaded()

    TrackingManager.logEventAds(MyAdsApp.context(), ActionAdsName.OPEN, StatusAdsResult.LOADED, adsName, trackingScreen)

    TrackingManager.trackingAllAds(
        MyAdsApp.context(),
        ActionAdsName.OPEN,
        StatusAdsResult.LOADED,
        trackingScreen,
        ActionWithAds.LOAD_ADS,
        adsName,
        adsCustomId
    )
  }
}
