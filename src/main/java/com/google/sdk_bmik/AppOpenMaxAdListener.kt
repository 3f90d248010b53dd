/*
 * Handles AppLovin MAX app-open ad events for an AppOpenMaxAds owner, updating its state and
 * notifying its listeners. A successful load appends an OpenAdsLoadedItem to the owner's listeners
 * list, keeps that list ordered, and signals loadCallback. A failed load reports onResult(false).
 * Display, hide and display-failure events update isAdsShowing and are forwarded to both
 * owner.listener and owner.showListener, and hiding starts a new load so another ad is ready for
 * the next open. Every event except a click is also sent through SDKTrackingController with the
 * screen name and placement.
 */
package com.google.sdk_bmik

import android.content.Context
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAppOpenAd
import com.meltato.android.sdk.listener.ShowOpenAdsListener
import com.meltato.android.sdk.model.dto.ActionAdsName
import com.meltato.android.sdk.model.dto.ActionWithAds
import com.meltato.android.sdk.model.dto.AdsScriptName
import com.meltato.android.sdk.model.dto.OpenAdsLoadedItem
import com.meltato.android.sdk.model.dto.SDKErrorCode
import com.meltato.android.sdk.model.dto.StatusAdsResult
import com.meltato.android.sdk.tracking.SDKTrackingController

class AppOpenMaxAdListener(
    private val owner: AppOpenMaxAds,
    private val startLoadTime: Long,
    private val appOpenAd: MaxAppOpenAd?,
    private val nameId: String,
    private val loadCallback: AdsStateCallback?,
    private val screenName: String,
    private val adPlacement: String
) : MaxAdListener {
    override fun onAdLoaded(maxAd: MaxAd) {
        AdLogger.logDebug("AppOpenMax onAdLoaded ")
        // isAdsDismissed is reset on both load success and load failure.
        owner.isAdsDismissed = false
        // adsId is when the load started; loadedTime is when it finished.
        owner.listeners.add(
            OpenAdsLoadedItem(
                adsId = startLoadTime,
                loadedAd = appOpenAd,
                priority = 0,
                loadedTime = System.currentTimeMillis(),
                statusPriority = "ads_normal",
                adsFrom = nameId
            )
        )
        // Sorting only runs when the list holds two or more items, and any exception from the
        // comparator is swallowed, so the new item stays in the list and the callbacks below still
        // run.
        try {
            if (owner.listeners.size > 1) {
                owner.listeners.sortWith(OpenAdsPriorityComparatorAlt())
            }
        } catch (e: Throwable) {
        }
        // On success loadCallback receives onStart, not onResult(true); only a failed load uses
        // onResult.
        loadCallback?.onStart()
        SDKTrackingController.trackingAllAds(
            owner.contextRef.get(),
            ActionAdsName.OPEN,
            StatusAdsResult.LOADED,
            screenName,
            ActionWithAds.LOAD_ADS,
            adPlacement,
            startLoadTime,
            AdsScriptName.OPEN_MAX_NORMAL.value
        )
    }

    override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
        owner.isAdsDismissed = false
        loadCallback?.onResult(false)
        AdLogger.logDebug("AppOpenMax onAdFailedToLoad ")
        SDKTrackingController.trackingAllAds(
            owner.contextRef.get(),
            ActionAdsName.OPEN,
            StatusAdsResult.LOAD_FAIL,
            screenName,
            ActionWithAds.LOAD_ADS,
            adPlacement,
            startLoadTime,
            AdsScriptName.OPEN_MAX_NORMAL.value
        )
    }

    override fun onAdDisplayed(maxAd: MaxAd?) {
        AdLogger.logDebug("AppOpenMax onAdShowedFullScreenContent")
        owner.isAdsShowing = true
        owner.listener?.onAdsShowed(0)
        owner.showListener?.onAdsShowed(0)
        // Show-phase tracking passes 0 where load events pass startLoadTime.
        SDKTrackingController.trackingAllAds(
            owner.contextRef.get(),
            ActionAdsName.OPEN,
            StatusAdsResult.SHOWED,
            screenName,
            ActionWithAds.SHOW_ADS,
            adPlacement,
            0,
            AdsScriptName.OPEN_MAX_NORMAL.value
        )
    }

    override fun onAdHidden(maxAd: MaxAd?) {
        SDKTrackingController.trackingAllAds(
            owner.contextRef.get(),
            ActionAdsName.OPEN,
            StatusAdsResult.CLOSE,
            screenName,
            ActionWithAds.SHOW_ADS,
            adPlacement,
            0,
            AdsScriptName.OPEN_MAX_NORMAL.value
        )
        // isAdsShowing is cleared before the listeners hear of the dismissal, so they already see
        // the ad as no longer showing.
        owner.isAdsShowing = false
        owner.listener?.onAdsDismiss()
        owner.showListener?.onAdsDismiss()
        // The reload uses the owner's adsTag together with this listener's screenName and nameId.
        owner.loadAd(owner.adsTag, true, screenName, nameId)
    }

    override fun onAdDisplayFailed(maxAd: MaxAd?, error: MaxError?) {
        SDKTrackingController.trackingAllAds(
            owner.contextRef.get(),
            ActionAdsName.OPEN,
            StatusAdsResult.SHOW_FAIL,
            screenName,
            ActionWithAds.SHOW_ADS,
            adPlacement,
            0,
            AdsScriptName.OPEN_MAX_NORMAL.value
        )
        AdLogger.logDebug("AppOpenMax onAdFailedToShowFullScreenContent $error")
        // Both listeners receive the code of SDKErrorCode.SHOWING_FAIL, and isAdsShowing is left
        // unchanged here.
        owner.listener?.onAdsShowFail(SDKErrorCode.SHOWING_FAIL.code)
        owner.showListener?.onAdsShowFail(SDKErrorCode.SHOWING_FAIL.code)
    }

    /**
     * Clicks are neither tracked nor forwarded.
     */
    override fun onAdClicked(maxAd: MaxAd?) {}
}
