/*
 * Reacts to the full-screen lifecycle events of one shown app-open ad, reporting each event
 * through TrackingManager. Every event except a click also updates state shared with the caller
 * and AppOpenAdmob: hasShowAds is a reference the caller holds, and admob.showingAd tracks whether
 * an open ad is on screen. Show, failure and dismissal notify both admob's callback and the
 * per-show listener. Dismissal and failure both drop the ad from admob's loaded list, but only
 * dismissal starts loading a replacement.
 */
package com.meltato.sdk.common.sdk_ads.model.open_ads

import android.app.Activity
import com.meltato.sdk.common.sdk_ads.listener.ShowOpenAdsListener
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.ActionWithAds
import com.meltato.sdk.common.sdk_ads.model.dto.OpenAdsLoadedItem
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.appopen.AppOpenAd
import kotlin.jvm.internal.Ref

class AppOpenFullScreenCallback(
  private val hasShowAds: Ref.BooleanRef,
  private val activity: Activity,
  private val trackingScreen: String,
  private val adsName: String,
  private val appOpenAd: OpenAdsLoadedItem<AppOpenAd>,
  private val admob: AppOpenAdmob,
  private val showAdsListener: ShowOpenAdsListener?
) : FullScreenContentCallback() {
  /**
   * A click is only reported; it leaves hasShowAds, showingAd and both listeners untouched.
   */
  override fun onAdClicked() {
    super.onAdClicked()
    TrackingManager.trackingAllAds(
      activity,
      ActionAdsName.OPEN,
      StatusAdsResult.CLICKED,
      trackingScreen,
      ActionWithAds.SHOW_ADS,
      adsName,
      appOpenAd.adsId
    )
  }

  override fun onAdDismissedFullScreenContent() {
    hasShowAds.element = true
    TrackingManager.trackingAllAds(
      activity,
      ActionAdsName.OPEN,
      StatusAdsResult.CLOSE,
      trackingScreen,
      ActionWithAds.SHOW_ADS,
      adsName,
      appOpenAd.adsId
    )
    TrackingManager.logEventAds(
      activity,
      ActionAdsName.OPEN,
      StatusAdsResult.CLOSE,
      adsName,
      trackingScreen
    )
    // An exception from the removal is swallowed, so the state reset, both callbacks and the
    // reload below still run.
    runCatching {
      admob.mListOpenAd.remove(appOpenAd)
    }
    // showingAd is cleared before the listeners are told, so code they run already sees that no
    // open ad is showing.
    admob.showingAd = false
    admob.mShowAdsCallback?.onAdsDismiss()
    showAdsListener?.onAdsDismiss()
    // The dismissed ad has been used up, so a new load starts with admob's stored ad id and the
    // same tracking screen.
    admob.loadInAppAds(admob.mAdsId, true, trackingScreen)
  }

  override fun onAdFailedToShowFullScreenContent(adError: AdError) {
    hasShowAds.element = true
    admob.showingAd = false
    TrackingManager.trackingAllAds(
      activity,
      ActionAdsName.OPEN,
      StatusAdsResult.SHOW_FAIL,
      trackingScreen,
      ActionWithAds.SHOW_ADS,
      adsName,
      appOpenAd.adsId
    )
    TrackingManager.logEventAds(
      activity,
      ActionAdsName.OPEN,
      StatusAdsResult.SHOW_FAIL,
      adsName,
      trackingScreen
    )
    // Unlike dismissal, a failure to show does not start a reload.
    admob.mShowAdsCallback?.onAdsShowFail()
    showAdsListener?.onAdsShowFail()
    runCatching {
      admob.mListOpenAd.remove(appOpenAd)
    }
  }

  override fun onAdImpression() {
    hasShowAds.element = true
    super.onAdImpression()
    TrackingManager.trackingAllAds(
      activity,
      ActionAdsName.OPEN,
      StatusAdsResult.IMPRESSION,
      trackingScreen,
      ActionWithAds.SHOW_ADS,
      adsName,
      appOpenAd.adsId
    )
  }

  override fun onAdShowedFullScreenContent() {
    hasShowAds.element = true
    admob.showingAd = true
    admob.mShowAdsCallback?.onAdsShowed()
    showAdsListener?.onAdsShowed()
    TrackingManager.trackingAllAds(
      activity,
      ActionAdsName.OPEN,
      StatusAdsResult.SHOWED,
      trackingScreen,
      ActionWithAds.SHOW_ADS,
      adsName,
      appOpenAd.adsId
    )
    TrackingManager.logEventAds(
      activity,
      ActionAdsName.OPEN,
      StatusAdsResult.SHOWED,
      adsName,
      trackingScreen
    )
  }
}
