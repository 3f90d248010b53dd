/*
 * Reports ad lifecycle events to SDKTrackingController for one tracking screen and action name,
 * using the AdsToggle hooks as tracking points. The ad name and script name can be replaced after
 * construction through the setters, and every later event uses the current values. Each event is
 * sent with ActionWithAds.SHOW_ADS whatever the hook, and the Boolean arguments are ignored except
 * in requestHide.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.SDKBaseApplication
import com.meltato.android.sdk.model.dto.ActionAdsName
import com.meltato.android.sdk.model.dto.ActionWithAds
import com.meltato.android.sdk.model.dto.AdsScriptName
import com.meltato.android.sdk.model.dto.StatusAdsResult
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.google.android.gms.ads.LoadAdError

internal abstract class BaseAdsTracker(
    private var trackingScreen: String,
    private var actionAdsName: ActionAdsName,
    private var adsName: String,
    private var scriptName: AdsScriptName
): AdsToggle() {

    fun setAdsName(adsName: String){
        this.adsName = adsName
    }
    fun setScriptName(scriptName: AdsScriptName){
        this.scriptName = scriptName
    }

    /**
     * Sends a CLOSE status, so a banner listener that calls requestShow on dismissal records a
     * close.
     */
    override fun requestShow(flag: Boolean) {
        SDKTrackingController.trackingAllAds(
            SDKBaseApplication.context(),
            actionAdsName,
            StatusAdsResult.CLOSE,
            trackingScreen,
            ActionWithAds.SHOW_ADS,
            adsName,
            scriptName.value,
        )
    }

    /**
     * Records an IMPRESSION status, and unlike the other hooks passes labelled pairs for the ad
     * name, the script name and fromMultiType as the string "true" or "false".
     */
    override fun requestHide(fromMultiType: Boolean) {
        SDKTrackingController.trackingAllAds(
            SDKBaseApplication.context(),
            actionAdsName,
            StatusAdsResult.IMPRESSION,
            trackingScreen,
            ActionWithAds.SHOW_ADS,
            "ads_name" to adsName,
            "script_name" to scriptName.value,
            "from_multi_type" to if (fromMultiType) "true" else "false",
        )
    }

    open fun onAdsShowed(fromMulti: Boolean) {
        SDKTrackingController.trackingAllAds(
            SDKBaseApplication.context(),
            actionAdsName,
            StatusAdsResult.SHOWED,
            trackingScreen,
            ActionWithAds.SHOW_ADS,
            adsName,
            scriptName.value,
        )
    }

    /**
     * The error is not forwarded; only SHOW_FAIL with the current names is recorded.
     */
    open fun onAdsShowFail(error: LoadAdError?, fromMulti: Boolean) {
        SDKTrackingController.trackingAllAds(
            SDKBaseApplication.context(),
            actionAdsName,
            StatusAdsResult.SHOW_FAIL,
            trackingScreen,
            ActionWithAds.SHOW_ADS,
            adsName,
            scriptName.value,
        )
    }

    /**
     * Sends a CLICKED status, which matches a banner listener that calls requestLoad on a click.
     */
    override fun requestLoad(flag: Boolean) {
        SDKTrackingController.trackingAllAds(
            SDKBaseApplication.context(),
            actionAdsName,
            StatusAdsResult.CLICKED,
            trackingScreen,
            ActionWithAds.SHOW_ADS,
            adsName,
            scriptName.value,
        )
    }

    /**
     * Refresh requests record nothing.
     */
    override fun requestRefresh(flag: Boolean) {

    }

}
