/*
 * Forwards the lifecycle of an Ad Manager native ad to SDK tracking and to an optional
 * BaseAdsTracker. Every tracker call passes the loader's current isLoading flag. On load, it hides
 * a placeholder view, logs LOADED and runs a one-shot action held in a shared Ref, then reports
 * the ad as showed. On failure, it logs LOAD_FAIL, reports a show failure and destroys the
 * NativeAdView held in the other Ref, if there is one.
 */
package com.google.sdk_bmik

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.android.sdk.model.dto.ActionAdsName
import com.meltato.android.sdk.model.dto.AdsName
import com.meltato.android.sdk.model.dto.StatusAdsResult
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAdView
import kotlin.jvm.internal.Ref

internal class NativeAdListener4(
    val container: ViewGroup,
    val activity: Activity,
    val nativeAdLoader: NativeAdLoader5,
    val pendingOdValue: Ref.ObjectRef<Function0<Unit>?>,
    val safeCallback: BaseAdsTracker?,
    val tempAdView: Ref.ObjectRef<*>
) : AdListener() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        SDKTrackingController.logEventAds(
            ActionAdsName.NATIVE,
            StatusAdsResult.LOAD_FAIL,
            AdsName.AD_MANAGER.value,
            nativeAdLoader.adUnitId
        )
        // Logs the message, then the full error on the next line.
        AdLogger.logDebug("Native Ad Manager onAdFailedToLoad," + loadAdError.message + " \n" + loadAdError)
        // With no tracker supplied, only logging and cleanup happen.
        safeCallback?.onAdsShowFail(loadAdError, nativeAdLoader.isLoading)
        (tempAdView.element as NativeAdView?)?.destroy()

    }

    override fun onAdImpression() {
        super.onAdImpression()
        // An impression is forwarded as requestHide.
        safeCallback?.requestHide(nativeAdLoader.isLoading)
    }


    override fun onAdClicked() {
        super.onAdClicked()
        // A click is forwarded as requestLoad.
        safeCallback?.requestLoad(nativeAdLoader.isLoading)
    }

    override fun onAdClosed() {
        super.onAdClosed()
        // Closing is forwarded as requestShow.
        safeCallback?.requestShow(nativeAdLoader.isLoading)
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        // The container may lack a view with this id; the safe call then skips hiding.
        container.findViewById<View>(R.id.a7u)?.visibility = View.GONE
        AdLogger.logDebug("Native Ad Manager onAdLoaded")
        SDKTrackingController.logEventAds(
            ActionAdsName.NATIVE,
            StatusAdsResult.LOADED,
            AdsName.AD_MANAGER.value,
            nativeAdLoader.adUnitId
        )
        // Runs the pending action at most once; clearing it next stops a later onAdLoaded from
        // repeating it.
        pendingOdValue.element?.invoke()
        pendingOdValue.element = null
        safeCallback?.onAdsShowed(nativeAdLoader.isLoading)
    }

    override fun onAdOpened() {
        super.onAdOpened()
    }
}
