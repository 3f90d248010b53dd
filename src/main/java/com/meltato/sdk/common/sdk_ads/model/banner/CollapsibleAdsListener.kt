/*
 * Relays AdMob events for a collapsible banner to the SDK's tracking and banner listener. Most
 * events are logged through TrackingManager under the "ads_banner" screen and then forwarded to
 * mAdsListener with the screen, the AdMob name and trackingScreen. A failed load does not report
 * failure directly: it asks admob to show a regular banner in the same container instead. Only
 * that fallback's result reaches mAdsListener as loaded or failed.
 */
package com.meltato.sdk.common.sdk_ads.model.banner

import android.app.Activity
import android.view.ViewGroup
import com.meltato.sdk.common.sdk_ads.listener.BannerEventListener
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsDetail
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.meltato.sdk.common.sdk_ads.model.dto.CommonAdsAction
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/**
 * weakContext is used only for tracking, while activity and viewContain are used only when the
 * fallback banner is shown.
 */
internal class CollapsibleAdsListener(
    private val mAdsListener: BannerEventListener,
    private val screen: String,
    private val adsDetail: AdsDetail,
    private val trackingScreen: String,
    private val weakContext: Activity,
    private val admob: BannerAdmob,
    private val activity: Activity,
    private val viewContain: ViewGroup,
) : AdListener() {

    /**
     * The click is logged before the listener hears of it.
     */
    override fun onAdClicked() {
        TrackingManager.logEventAds(
            weakContext,
            actionName = ActionAdsName.BANNER,
            status = StatusAdsResult.CLICKED,
            adsName = AdsName.AD_MOB.value,
            "ads_banner"
        )
        mAdsListener.onAdBannerClicked(screen, AdsName.AD_MOB.value, trackingScreen)
    }

    /**
     * Unlike the other events, the listener is told first and gets adsDetail.adsType rather than
     * the AdMob name; tracking follows.
     */
    override fun onAdClosed() {
        mAdsListener.onAdBannerClose(
            screen,
            adsDetail.adsType,
            trackingScreen)
        TrackingManager.logEventAds(
            weakContext,
            actionName = ActionAdsName.BANNER,
            status = StatusAdsResult.CLOSE,
            adsName = AdsName.AD_MOB.value,
            "ads_banner"
        )
    }

    /**
     * Logs LOAD_FAIL and calls onAdBannerFailed on the listener only if the fallback banner also
     * fails, so one collapsible failure can still end as a loaded banner.
     */
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        TrackingManager.logEventAds(
            weakContext,
            actionName = ActionAdsName.BANNER,
            status = StatusAdsResult.LOAD_FAIL,
            adsName = AdsName.AD_MOB.value,
            "ads_banner"
        )
        // Fall back to a regular banner when the collapsible one fails
        admob.showAds(
            activity = activity,
            container = viewContain,
            screen = screen,
            addAnim = false,
            mAdsListener = this.mAdsListener,
            onAdsLoadDone = CommonAdsAction {
                // A fallback that succeeds is reported exactly like a collapsible load, so the
                // listener cannot tell the two apart.
                mAdsListener.onAdBannerLoaded(screen, AdsName.AD_MOB.value, trackingScreen)
            },
            onAdsLoadFail = CommonAdsAction {
                mAdsListener.onAdBannerFailed(screen, AdsName.AD_MOB.value, trackingScreen)
            }
        )
    }

    /**
     * Logs IMPRESSION, then forwards it.
     */
    override fun onAdImpression() {
        TrackingManager.logEventAds(
            weakContext,
            actionName = ActionAdsName.BANNER,
            status = StatusAdsResult.IMPRESSION,
            adsName = AdsName.AD_MOB.value,
            "ads_banner"
        )
        mAdsListener.onAdImpression(screen, AdsName.AD_MOB.value, trackingScreen)
    }

    /**
     * Logs LOADED, then forwards it.
     */
    override fun onAdLoaded() {
        TrackingManager.logEventAds(
            weakContext,
            actionName = ActionAdsName.BANNER,
            status = StatusAdsResult.LOADED,
            adsName = AdsName.AD_MOB.value,
            "ads_banner"
        )
        mAdsListener.onAdBannerLoaded(screen, AdsName.AD_MOB.value, trackingScreen)
    }

    /**
     * Only logged as SHOWED; mAdsListener gets no opened callback from this class.
     */
    override fun onAdOpened() {
        TrackingManager.logEventAds(
            weakContext,
            actionName = ActionAdsName.BANNER,
            status = StatusAdsResult.SHOWED,
            adsName = AdsName.AD_MOB.value,
            "ads_banner"
        )
    }
}
