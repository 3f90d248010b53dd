/*
 * Receives full-screen events for one shown open ad and passes them to tracking, to the open-ad
 * presenter and to an optional per-call listener. Every event except a click sets the shared shown
 * flag, so the code holding that ref can tell the ad reached the screen stage. For dismiss, show
 * failure and show, the presenter's own listener is told before the per-call one, and presenter
 * must also be a BaseOpenAds or the cast throws. A dismissal clears the showing state and starts
 * loading the next ad.
 */
package com.google.sdk_bmik

import android.app.Activity
import com.meltato.android.sdk.listener.ShowOpenAdsListener
import com.meltato.android.sdk.model.dto.ActionAdsName
import com.meltato.android.sdk.model.dto.ActionWithAds
import com.meltato.android.sdk.model.dto.AdsScriptName
import com.meltato.android.sdk.model.dto.OpenAdsLoadedItem
import com.meltato.android.sdk.model.dto.SDKErrorCode
import com.meltato.android.sdk.model.dto.StatusAdsResult
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import kotlin.jvm.internal.Ref

class OpenAdCallback(
    private val shown: Ref.BooleanRef,
    private val activity: Activity,
    private val screen: String,
    private val trackingId: String,
    private val item: OpenAdsLoadedItem,
    private val scriptName: AdsScriptName,
    private val presenter: OpenAdManager,
    private val listener: ShowOpenAdsListener?
) : FullScreenContentCallback() {

    override fun onAdClicked() {
        super.onAdClicked()
        SDKTrackingController.trackingAllAds(
            activity ,
            ActionAdsName.OPEN,
            StatusAdsResult.CLICKED,
            screen,
            ActionWithAds.SHOW_ADS,
            trackingId,
            item.adsId,
            scriptName.value
        )
    }

    override fun onAdDismissedFullScreenContent() {
        shown.element = true

        SDKTrackingController.trackingAllAds(
            activity ,
            ActionAdsName.OPEN,
            StatusAdsResult.CLOSE,
            screen,
            ActionWithAds.SHOW_ADS,
            trackingId,
            item.adsId,
            scriptName.value
        )
        // Showing state is cleared before the listeners run, so they already see no ad on screen.
        presenter.setAdsShowing(false)

        (presenter as BaseOpenAds).listener?.onAdsDismiss()
        listener?.onAdsDismiss()

        // The reload uses the presenter's current tag, the flag set to true and the same screen.
        presenter.loadAdsFromConfig(presenter.adsTag, true, screen)
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        shown.element = true
        // Unlike a dismissal, a show failure starts no reload.
        presenter.setAdsShowing(false)
        SDKTrackingController.trackingAllAds(
            activity,
            ActionAdsName.OPEN,
            StatusAdsResult.SHOW_FAIL,
            screen,
            ActionWithAds.SHOW_ADS,
            trackingId,
            item.adsId,
            scriptName.value
        )
        AdLogger.logDebug(
            "AppOpenAdmob onAdFailedToShowFullScreenContent ${adError
            .toString()}"
        )
        (presenter as BaseOpenAds).listener?.onAdsShowFail(SDKErrorCode.SHOWING_FAIL.code)
        listener?.onAdsShowFail(SDKErrorCode.SHOWING_FAIL.code)
    }

    override fun onAdImpression() {
        shown.element = true

        super.onAdImpression()
        SDKTrackingController.trackingAllAds(
            activity,
            ActionAdsName.OPEN,
            StatusAdsResult.IMPRESSION,
            screen,
            ActionWithAds.SHOW_ADS,
            trackingId,
            item.adsId,
            scriptName.value
        )
    }

    override fun onAdShowedFullScreenContent() {
        shown.element = true
        AdLogger.logDebug("AppOpenAdmob onAdShowedFullScreenContent")
        // Marked as showing before the listeners are told, the reverse of the order used on
        // dismissal.
        presenter.setAdsShowing(true)

        (presenter as BaseOpenAds).listener?.onAdsShowed(item.priority)
        listener?.onAdsShowed(item.priority)

        // Goes through EventTracker rather than SDKTrackingController so that the extra ads_from
        // pair, taken from the loaded item, is sent with the event.
        EventTracker.trackAdsActionWithId(
            activity,
            ActionAdsName.OPEN,
            StatusAdsResult.SHOWED,
            screen,
            ActionWithAds.SHOW_ADS,
            trackingId,
            item.adsId.toString(),
            scriptName.value,
            "ads_from" to item.adsFrom
        )
    }
}
