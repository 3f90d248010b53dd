/*
 * Logs each AdMob native-banner lifecycle event through logEventAds, using the NATIVE_BANNER
 * action, the AdMob name and trackingScreen2. It then passes most events to an optional
 * BaseAdsTracker along with adHolder's current isLoading value. The native ad and the load
 * callback sit in Ref.ObjectRef cells shared with the creator, so this listener can destroy that
 * ad or use up that callback after they were set elsewhere.
 */
package com.google.sdk_bmik

import android.app.Activity
import com.meltato.android.sdk.model.dto.ActionAdsName
import com.meltato.android.sdk.model.dto.AdsName
import com.meltato.android.sdk.model.dto.StatusAdsResult
import com.meltato.android.sdk.tracking.SDKTrackingController.logEventAds
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import kotlin.jvm.internal.Ref

internal class NativeBannerAdListener(
    private val activity: Activity,
    private val trackingScreen2: String,
    private val listener: BaseAdsTracker?,
    private val adHolder: NativeBannerAdLoader,
    private val adViewRef: Ref.ObjectRef<NativeAd?>,
    private val loadCallbackRef: Ref.ObjectRef<(() -> Unit)?>,
) : AdListener() {
    override fun onAdClicked() {
        logEventAds(
            ActionAdsName.NATIVE_BANNER,
            StatusAdsResult.CLICKED,
            AdsName.AD_MOB.value,
            trackingScreen2
        )
        // Click, close and impression each call a different listener request, while onAdOpened
        // only logs.
        listener?.requestLoad(adHolder.isLoading)
    }

    override fun onAdClosed() {
        logEventAds(
            ActionAdsName.NATIVE_BANNER,
            StatusAdsResult.CLOSE,
            AdsName.AD_MOB.value,
            trackingScreen2
        )

        listener?.requestShow(adHolder.isLoading)
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        logEventAds(
            ActionAdsName.NATIVE_BANNER,
            StatusAdsResult.LOAD_FAIL,
            AdsName.AD_MOB.value,
            trackingScreen2
        )
        AdLogger.logDebug("NativeBanner_Admob_onAdFailedToLoad: $loadAdError")
        listener?.onAdsShowFail(loadAdError, adHolder.isLoading)
        // Destroys whatever native ad the shared ref holds when the load fails. A null element
        // means there is nothing to release.
        adViewRef.element?.destroy()
    }

    override fun onAdImpression() {
        logEventAds(
            ActionAdsName.NATIVE_BANNER,
            StatusAdsResult.IMPRESSION,
            AdsName.AD_MOB.value,
            trackingScreen2
        )
        listener?.requestHide(adHolder.isLoading)
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        logEventAds(
            ActionAdsName.NATIVE_BANNER,
            StatusAdsResult.LOADED,
            AdsName.AD_MOB.value,
            trackingScreen2
        )
        // The callback runs and is then cleared, so one registration fires on a single load. Later
        // loads find null and skip it until the ref is set again.
        loadCallbackRef.element?.invoke()
        loadCallbackRef.element = null
        listener?.onAdsShowed(adHolder.isLoading)
        AdLogger.logDebug("NativeBanner_Admob_onAdLoaded")
    }

    override fun onAdOpened() {
        logEventAds(
            ActionAdsName.NATIVE_BANNER,
            StatusAdsResult.SHOWED,
            AdsName.AD_MOB.value,
            trackingScreen2
        )
    }
}
