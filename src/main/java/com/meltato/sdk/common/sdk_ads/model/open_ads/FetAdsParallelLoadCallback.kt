/*
 * Handles one app-open ad's load result within a group requested together, where all instances
 * share a reply counter, a status list, a fired-once flag and one AppOpenAdmob. Each reply marks
 * its entry in countListAds and bumps the counter. Listeners are told once, either when all
 * itemAdSize replies are in or when an entry ahead of this one has loaded. A loaded ad is stored
 * in admob.mListOpenAd and re-sorted by priority, and every reply is tracked.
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
import com.meltato.sdk.common.sdk_ads.model.dto.OpenAdsCheckLoadedItem
import com.meltato.sdk.common.sdk_ads.model.dto.OpenAdsItemDetails
import com.meltato.sdk.common.sdk_ads.model.dto.OpenAdsLoadedItem
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback
import kotlin.jvm.internal.Ref

internal class FetAdsParallelLoadCallback(
    private val countCallback: Ref.IntRef,
    private val countListAds: ArrayList<OpenAdsCheckLoadedItem>,
    private val itemAdSize: Int,
    private val admob: AppOpenAdmob,
    private val mCallbackIsCall: Ref.BooleanRef,
    private val callbackAds: (String) -> Unit,
    private val callbackLoadAds: LoadOpenAdsListener?,
    private val trackingScreen: String,
    private val adsName: String,
    private val adsCustomId: Long,
    private val openItemAd: OpenAdsItemDetails,
    private val context: Context
) : AppOpenAdLoadCallback() {
  @Override
  public override fun onAdFailedToLoad(loadAdError: LoadAdError) {
    super.onAdFailedToLoad(loadAdError)
    // Failures and successes both count, so with three ads the counter reaches itemAdSize only
    // after the third reply.
    countCallback.element++

    var item = countListAds.firstOrNull { it.openAdId == openItemAd.idAds }
    // isLoadedSuccess stays unchanged, so the success checks, which need both flags, pass over a
    // failed entry.
    item?.isLoaded = true

    if (countCallback.element == itemAdSize) {
      admob.mIsLoadingAds = false
      // The shared flag stops a second notification after an early report.
      if (!mCallbackIsCall.element) {
        mCallbackIsCall.element = true

        // Once all replies are in, a success anywhere in the list counts, not only one ahead of
        // this ad.
        val item = countListAds.firstOrNull { it.isLoadedSuccess && it.isLoaded }
        if (item != null) {
          callbackAds.invoke("loaded")
          callbackLoadAds?.onAdsLoaded()
        } else {
          callbackAds.invoke("load_fail")
          callbackLoadAds?.onAdsLoadFail(false)
        }
      }
    } else {
      // Look for a higher-priority ad (earlier in the list) that already loaded
      val index = countListAds.indexOfFirst { it.openAdId == openItemAd.idAds }
      var isFound = false
      // An index of -1 gives an empty range. Example: in [A, B, C], B fails after A has loaded, so
      // loaded is reported before C replies.
      for(i in 0 until index) {
        val item = countListAds.getOrNull(i)
        if (item?.isLoaded==true && item.isLoadedSuccess) {
          isFound = true
          break
        }
      }

      if (isFound) {
        // Loading counts as finished even though later ads may still reply.
        admob.mIsLoadingAds = false
        if (!mCallbackIsCall.element) {
          mCallbackIsCall.element = true
          callbackAds.invoke("loaded")
          callbackLoadAds?.onAdsLoaded()
        }
      }
    }

    TrackingManager.trackingAllAds(
        MyAdsApp.context(),
        ActionAdsName.OPEN,
        StatusAdsResult.LOAD_FAIL,
        trackingScreen,
        ActionWithAds.LOAD_ADS,
        adsName,
        adsCustomId
    )

    TrackingManager.logEventAds(MyAdsApp.context(), ActionAdsName.OPEN, StatusAdsResult.LOAD_FAIL, adsName, trackingScreen)
  }

  @Override
  public override fun onAdLoaded(ad: AppOpenAd) {
    super.onAdLoaded(ad)

    ad.setOnPaidEventListener{
      val adjustAdRevenue = AdjustAdRevenue("admob_sdk")
      // Micros are divided by a million, so 1,500,000 micros become 1.5 in the given currency.
      adjustAdRevenue.setRevenue(it.valueMicros.toDouble() / 1000000, it.currencyCode)
      Adjust.trackAdRevenue(adjustAdRevenue)
      TrackingManager.trackCustomEventRevenue(it.valueMicros, it.currencyCode)

      // The mediation adapter class name may be null and is then reported as unknown.
      val loadedAdapterResponseInfo = ad.responseInfo.mediationAdapterClassName

      TrackingManager.trackingCustomPaidAd(
          context,
          AdsPlatformName.AD_MANAGER,
          it.valueMicros.toDouble() / 1000000,
          it.currencyCode,
          ad?.adUnitId,
          loadedAdapterResponseInfo ?: "unknown",
          AdsPlatformFormatName.OPEN_AD
      )
    }

    // The ad is stored before any listener is told, so onAdsLoaded can already find it in
    // mListOpenAd.
    admob.mListOpenAd.add(OpenAdsLoadedItem(adsCustomId, ad, openItemAd.priority, System.currentTimeMillis()))
    // Any exception from sorting is swallowed, so counting and reporting still run.
    runCatching {
      if (admob.mListOpenAd.size > 1) admob.mListOpenAd.sortWith(
          FetAdsParallelLoadedComparator<OpenAdsLoadedItem>()
      )
    }

    countCallback.element++

    var item = countListAds.firstOrNull { it.openAdId == openItemAd.idAds }
    item?.let {
      it.isLoaded = true
      it.isLoadedSuccess = true
    }
    if (countCallback.element == itemAdSize) {
      admob.mIsLoadingAds = false
      if (!mCallbackIsCall.element) {
        mCallbackIsCall.element = true
        callbackAds.invoke("loaded")
        callbackLoadAds?.onAdsLoaded()
      }
    } else {
      // Look for a higher-priority ad (earlier in the list) that already loaded
      val index = countListAds.indexOfFirst { it.openAdId == openItemAd.idAds }
      var isFound = false
      // An ad whose entry is first in the list finds nothing here. It is reported when the counter
      // completes or when a later reply finds it.
      for(i in 0 until index) {
        val item = countListAds.getOrNull(i)
        if (item?.isLoaded==true && item.isLoadedSuccess) {
          isFound = true
          break
        }
      }

      if (isFound) {
        admob.mIsLoadingAds = false
        if (!mCallbackIsCall.element) {
          mCallbackIsCall.element = true
          callbackAds.invoke("loaded")
          callbackLoadAds?.onAdsLoaded()
        }
      }
    }

    // Tracking runs on every reply, whether or not this one notified the listeners.
    TrackingManager.trackingAllAds(
        MyAdsApp.context(),
        ActionAdsName.OPEN,
        StatusAdsResult.LOADED,
        trackingScreen,
        ActionWithAds.LOAD_ADS,
        adsName,
        adsCustomId
    )

    TrackingManager.logEventAds(MyAdsApp.context(), ActionAdsName.OPEN, StatusAdsResult.LOADED, adsName, trackingScreen)
  }
}
