/*
 * Listens to the AdMob backup banner. Clicks, closes, impressions and opens are logged under
 * "backup_ads_banner". A load result clears admob's loading flag and runs a callback taken from a
 * shared holder, which may be a DefaultLoadedAction or DefaultLoadFailAction, then empties that
 * holder.
 */
package com.meltato.sdk.common.sdk_ads.model.banner

import android.app.Activity
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import kotlin.jvm.internal.Ref

/**
 * The Ref holders are shared with the caller, which can set or replace the callbacks after this
 * listener is created; the value is read only when the event arrives.
 */
class DefaultAdsListener(
    private val weakContext: Activity,
    private val admob: BannerAdmob,
    private val onAdsLoadFail: Ref.ObjectRef<(() -> Unit)?>,
    private val onAdsLoaded: Ref.ObjectRef<(() -> Unit)?>,
) : AdListener() {
    /**
     * Only tracked; no listener is notified of backup banner clicks.
     */
    override fun onAdClicked() {
        TrackingManager.logEventAds(
            weakContext,
            actionName = ActionAdsName.BANNER,
            status = StatusAdsResult.CLICKED,
            adsName = AdsName.AD_MOB.value,
            trackingScreen = "backup_ads_banner"
        )
    }

    override fun onAdClosed() {
        TrackingManager.logEventAds(
            weakContext, actionName = ActionAdsName.BANNER,
            status = StatusAdsResult.CLOSE,
            adsName = AdsName.AD_MOB.value,
            "backup_ads_banner"
        )
    }

    /**
     * The loading flag is cleared before the callback runs, so a callback that starts a new load
     * sees admob as idle. Load failure itself is not logged here and is left to the callback.
     */
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        admob.mOnAdsLoading = false
        // One-shot callback: run it once, then drop it
        onAdsLoadFail.element?.invoke()
        onAdsLoadFail.element = null
    }

    override fun onAdImpression() {
        TrackingManager.logEventAds(
            weakContext,
            actionName = ActionAdsName.BANNER,
            status = StatusAdsResult.IMPRESSION,
            adsName = AdsName.AD_MOB.value,
            trackingScreen = "backup_ads_banner"
        )
    }

    /**
     * Mirrors the failure path: clear the flag, run onAdsLoaded once, then set it to null so a
     * second onAdLoaded does nothing.
     */
    override fun onAdLoaded() {
        admob.mOnAdsLoading = false
        onAdsLoaded.element?.invoke()
        onAdsLoaded.element = null
    }

    /**
     * Logged as SHOWED with the backup tracking screen.
     */
    override fun onAdOpened() {
        TrackingManager.logEventAds(
            weakContext, actionName = ActionAdsName.BANNER,
            status = StatusAdsResult.SHOWED, adsName = AdsName.AD_MOB.value,
            trackingScreen = "backup_ads_banner"
        )
    }

}
