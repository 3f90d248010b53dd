/*
 * Reports ad lifecycle events to SDKTrackingController, one method per outcome, each with a fixed
 * status and a load-or-show action. The abstract base keeps the screen, ad name and ad id as
 * mutable state. Each tracking method first overwrites that state with any non-blank arguments it
 * receives, then reports the merged values. A blank argument reuses the value from the constructor
 * or from an earlier call, so the order of calls decides what later events report. actionAdsName
 * is set at construction and is not changed by these methods.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.SDKBaseApplication
import com.meltato.android.sdk.model.dto.ActionAdsName
import com.meltato.android.sdk.model.dto.ActionWithAds
import com.meltato.android.sdk.model.dto.StatusAdsResult
import com.meltato.android.sdk.tracking.SDKTrackingController

/**
 * The constructor values are the starting state that blank arguments fall back to. adsId may stay
 * null for every event if no call ever supplies a non-blank id.
 */
abstract class BaseAdsTracker2(
    var trackingScreen: String,
    var actionAdsName: ActionAdsName,
    var adsName: String,
    var adsId: String?
) : AbstractAdsUnit() {
    /**
     * Reports a CLICKED status under SHOW_ADS. For example, if the tracker was built with screen
     * "home", then trackClicked("", "", null) reports "home", the stored ad name and the stored id
     * unchanged.
     */
    open fun trackClicked(adsName: String, trackingScreen: String, adsId: String?) {
        if (adsName.isNotBlank())
            this.adsName = adsName
        if (trackingScreen.isNotBlank())
            this.trackingScreen = trackingScreen
        // A null or blank id keeps the previously stored id, so an id given to one event persists
        // into later events from this instance.
        if (!adsId.isNullOrBlank()) {
            this.adsId = adsId
        }
        // Sends the merged field values, not the raw arguments, using the application context
        // rather than an activity.
        SDKTrackingController.trackingAllAds(
            SDKBaseApplication.context(),
            actionAdsName,
            StatusAdsResult.CLICKED,
            this.trackingScreen,
            ActionWithAds.SHOW_ADS,
            this.adsName,
            this.adsId,
        )
    }

    /**
     * Reports a CLOSE status under SHOW_ADS, after the same non-blank merge into the stored
     * fields.
     */
    open fun trackClosed(adsName: String, trackingScreen: String, adsId: String?) {
        if (adsName.isNotBlank())
            this.adsName = adsName
        if (trackingScreen.isNotBlank())
            this.trackingScreen = trackingScreen
        if (!adsId.isNullOrBlank()) {
            this.adsId = adsId
        }
        SDKTrackingController.trackingAllAds(
            SDKBaseApplication.context(),
            actionAdsName,
            StatusAdsResult.CLOSE,
            this.trackingScreen,
            ActionWithAds.SHOW_ADS,
            this.adsName,
            this.adsId,
        )
    }

    /**
     * Reports an IMPRESSION status under SHOW_ADS, after the same merge.
     */
    open fun trackImpression(adsName: String, trackingScreen: String, adsId: String?) {
        if (adsName.isNotBlank())
            this.adsName = adsName
        if (trackingScreen.isNotBlank())
            this.trackingScreen = trackingScreen
        if (!adsId.isNullOrBlank()) {
            this.adsId = adsId
        }
        SDKTrackingController.trackingAllAds(
            SDKBaseApplication.context(),
            actionAdsName,
            StatusAdsResult.IMPRESSION,
            this.trackingScreen,
            ActionWithAds.SHOW_ADS,
            this.adsName,
            this.adsId,
        )
    }

    /**
     * Reports a LOAD_FAIL status under LOAD_ADS, which is what separates load outcomes from show
     * outcomes in the tracked data.
     */
    open fun trackLoadFailed(adsName: String, trackingScreen: String, adsId: String?) {
        if (adsName.isNotBlank())
            this.adsName = adsName
        if (trackingScreen.isNotBlank())
            this.trackingScreen = trackingScreen
        if (!adsId.isNullOrBlank()) {
            this.adsId = adsId
        }
        SDKTrackingController.trackingAllAds(
            SDKBaseApplication.context(),
            actionAdsName,
            StatusAdsResult.LOAD_FAIL,
            this.trackingScreen,
            ActionWithAds.LOAD_ADS,
            this.adsName,
            this.adsId,
        )
    }

    /**
     * Reports a LOADED status under LOAD_ADS, after the same merge.
     */
    open fun trackLoaded(adsName: String, trackingScreen: String, adsId: String?) {
        if (adsName.isNotBlank())
            this.adsName = adsName
        if (trackingScreen.isNotBlank())
            this.trackingScreen = trackingScreen
        if (!adsId.isNullOrBlank()) {
            this.adsId = adsId
        }
        SDKTrackingController.trackingAllAds(
            SDKBaseApplication.context(),
            actionAdsName,
            StatusAdsResult.LOADED,
            this.trackingScreen,
            ActionWithAds.LOAD_ADS,
            this.adsName,
            this.adsId,
        )
    }

    /**
     * Reports a SHOW_FAIL status under SHOW_ADS, after the same merge.
     */
    open fun trackShowFailed(adsName: String, trackingScreen: String, adsId: String?) {
        if (adsName.isNotBlank())
            this.adsName = adsName
        if (trackingScreen.isNotBlank())
            this.trackingScreen = trackingScreen
        if (!adsId.isNullOrBlank()) {
            this.adsId = adsId
        }
        SDKTrackingController.trackingAllAds(
            SDKBaseApplication.context(),
            actionAdsName,
            StatusAdsResult.SHOW_FAIL,
            this.trackingScreen,
            ActionWithAds.SHOW_ADS,
            this.adsName,
            this.adsId,
        )
    }

    /**
     * Reports a SHOWED status under SHOW_ADS. Like the other methods, it leaves the merged values
     * stored for the next event.
     */
    open fun trackShowed(adsName: String, trackingScreen: String, adsId: String?) {
        if (adsName.isNotBlank())
            this.adsName = adsName
        if (trackingScreen.isNotBlank())
            this.trackingScreen = trackingScreen
        if (!adsId.isNullOrBlank()) {
            this.adsId = adsId
        }
        SDKTrackingController.trackingAllAds(
            SDKBaseApplication.context(),
            actionAdsName,
            StatusAdsResult.SHOWED,
            this.trackingScreen,
            ActionWithAds.SHOW_ADS,
            this.adsName,
            this.adsId,
        )
    }
}
