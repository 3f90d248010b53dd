/*
 * An AdMob listener that runs a caller-supplied load or fail callback at most once and reports
 * every other banner event to TrackingManager and the BannerEventListener. The two callbacks sit
 * in Ref.ObjectRef boxes shared with the code that created them, so nulling a box here is also
 * visible there. Unlike the listener built inline in BannerAdmobLoadAdsLambda, it does not touch
 * any loading flag.
 */
package com.meltato.sdk.common.sdk_ads.model.banner

import android.app.Activity
import com.meltato.sdk.common.sdk_ads.listener.BannerEventListener
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsDetail
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import kotlin.jvm.internal.Ref

class BannerAdmobLoadAdsNextAdListener(
    private val mAdsListener: BannerEventListener,
    private val screen: String,
    private val itemAds: AdsDetail,
    private val trackingScreen: String,
    private val activity: Activity,
    private val onAdsLoadFail: Ref.ObjectRef<(() -> Unit?)?>,
    private val onAdsLoaded: Ref.ObjectRef<(() -> Unit?)?>
) : AdListener() {

    override fun onAdLoaded() {
        // An empty box is skipped. Clearing it after the first call turns any later onAdLoaded
        // into a no-op.
        onAdsLoaded.element?.invoke()
        onAdsLoaded.element = null
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        // Same one-shot rule as onAdLoaded, applied to the failure box independently.
        onAdsLoadFail.element?.invoke()
        onAdsLoadFail.element = null
    }

    override fun onAdOpened() {
        TrackingManager.logEventAds(
            activity,
            ActionAdsName.BANNER,
            StatusAdsResult.SHOWED,
            AdsName.AD_MOB.value,
            "ads_banner"
        )
    }

    override fun onAdClicked() {
        TrackingManager.logEventAds(
            activity,
            ActionAdsName.BANNER,
            StatusAdsResult.CLICKED,
            AdsName.AD_MOB.value,
            "ads_banner"
        )
        mAdsListener.onAdBannerClicked(screen, AdsName.AD_MOB.value, trackingScreen)
    }

    override fun onAdClosed() {
        // Passes the entry's adsType, not the AdMob name that the click and impression events
        // send.
        mAdsListener.onAdBannerClose(screen, itemAds.adsType, trackingScreen)
        TrackingManager.logEventAds(
            activity,
            ActionAdsName.BANNER,
            StatusAdsResult.CLOSE,
            AdsName.AD_MOB.value,
            "ads_banner"
        )
    }

    override fun onAdImpression() {
        TrackingManager.logEventAds(
            activity,
            ActionAdsName.BANNER,
            StatusAdsResult.IMPRESSION,
            AdsName.AD_MOB.value,
            "ads_banner"
        )
        mAdsListener.onAdImpression(screen, AdsName.AD_MOB.value, trackingScreen)
    }
}
