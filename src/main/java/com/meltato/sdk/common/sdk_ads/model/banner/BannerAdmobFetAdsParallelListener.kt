/*
 * Connects AdMob banner events to the SDK. Load success and load failure each run a callback held
 * in a shared Ref.ObjectRef, and then clear it. Opening, closing, clicking and impressions are
 * logged through TrackingManager with the AdMob name and "ads_banner". Close, click and impression
 * are also forwarded to the optional BannerEventListener.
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

class BannerAdmobFetAdsParallelListener(private val callback: BannerEventListener?, private val screen: String, private val itemAds: AdsDetail, private val trackingScreen: String, private val weakContext: Activity, private val onAdsLoadFail: Ref.ObjectRef<(() -> Unit)?>, private val onAdsLoaded: Ref.ObjectRef<(() -> Unit)?>) : AdListener() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        // Each callback runs at most once
        onAdsLoadFail.element?.invoke()
        // Clearing the shared holder, not a local copy, means every other holder of this ObjectRef
        // also sees the failure callback as used up.
        onAdsLoadFail.element = null
    }

    override fun onAdLoaded() {
        onAdsLoaded.element?.invoke()
        // A repeated onAdLoaded call on this view then finds null and does nothing.
        onAdsLoaded.element = null
    }

    override fun onAdOpened() {
        // Opening is only logged; no listener method exists for it here.
        TrackingManager.logEventAds(weakContext, ActionAdsName.BANNER, StatusAdsResult.SHOWED, AdsName.AD_MOB.value, "ads_banner")
    }

    override fun onAdClosed() {
        callback?.onAdBannerClose(screen, itemAds.adsType, trackingScreen)
        TrackingManager.logEventAds(weakContext, ActionAdsName.BANNER, StatusAdsResult.CLOSE, AdsName.AD_MOB.value, "ads_banner")
    }

    override fun onAdClicked() {
        TrackingManager.logEventAds(weakContext, ActionAdsName.BANNER, StatusAdsResult.CLICKED, AdsName.AD_MOB.value, "ads_banner")
        callback?.onAdBannerClicked(screen, AdsName.AD_MOB.value, trackingScreen)
    }

    override fun onAdImpression() {
        TrackingManager.logEventAds(weakContext, ActionAdsName.BANNER, StatusAdsResult.IMPRESSION, AdsName.AD_MOB.value, "ads_banner")
        callback?.onAdImpression(screen, AdsName.AD_MOB.value, trackingScreen)
    }
}
