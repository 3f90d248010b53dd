/*
 * Reports each ad lifecycle event to TrackingManager.trackingAllAds, using the context from
 * MyAdsApp and the screen, action and ad name fixed at construction. Each callback sends its own
 * StatusAdsResult but always tags the action as ActionWithAds.LOAD_ADS and ignores its own
 * arguments. Subclasses override the open callbacks; an override that does not call super stops
 * that event from being tracked.
 */
package com.meltato.sdk.common.sdk_ads.listener

import android.view.ViewGroup
import com.meltato.sdk.common.sdk_ads.MyAdsApp
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.ActionWithAds
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.google.android.gms.ads.LoadAdError

/**
 * The three constructor values go unchanged into every tracking call, so one instance reports for
 * a single screen and ad.
 */
abstract class AdsEventListener(
    val trackingScreen: String,
    val actionAdsName: ActionAdsName,
    val adsNAme: String
) {

    /**
     * Clicks are tagged LOAD_ADS, the same action as every other event here.
     */
    open fun onAdClicked(param: String, typeAds : String) {
        TrackingManager.trackingAllAds(
            MyAdsApp.context(),
            actionAdsName,
            StatusAdsResult.CLICKED,
            trackingScreen,
            ActionWithAds.LOAD_ADS,
            adsNAme,
        )
    }

    open fun onAdClosed(param: String, typeAds : String) {
        TrackingManager.trackingAllAds(
            MyAdsApp.context(),
            actionAdsName,
            StatusAdsResult.CLOSE,
            trackingScreen,
            ActionWithAds.LOAD_ADS,
            adsNAme,
        )
    }

    /**
     * None of the four arguments reaches tracking, including error, so only LOAD_FAIL and the
     * constructor values are recorded.
     */
    open fun onAdFailedToLoad(
        placementName: String?,
        typeAds : String?,
        viewGroup: ViewGroup?,
        error: LoadAdError?,
    ) {
        TrackingManager.trackingAllAds(
            MyAdsApp.context(),
            actionAdsName,
            StatusAdsResult.LOAD_FAIL,
            trackingScreen,
            ActionWithAds.LOAD_ADS,
            adsNAme,
        )
    }

    open fun onAdImpression(param: String, typeAds : String) {
        TrackingManager.trackingAllAds(
            MyAdsApp.context(),
            actionAdsName,
            StatusAdsResult.IMPRESSION,
            trackingScreen,
            ActionWithAds.LOAD_ADS,
            adsNAme,
        )
    }

    /**
     * viewGroup is not used in this base version.
     */
    open fun onAdLoaded(
        placementName: String?,
        typeAds : String?,
        viewGroup: ViewGroup?,
    ) {
        TrackingManager.trackingAllAds(
            MyAdsApp.context(),
            actionAdsName,
            StatusAdsResult.LOADED,
            trackingScreen,
            ActionWithAds.LOAD_ADS,
            adsNAme,
        )
    }

    open fun onAdOpened(param: String, typeAds : String) {
        TrackingManager.trackingAllAds(
            MyAdsApp.context(),
            actionAdsName,
            StatusAdsResult.OPENED,
            trackingScreen,
            ActionWithAds.LOAD_ADS,
            adsNAme,
        )
    }


}
