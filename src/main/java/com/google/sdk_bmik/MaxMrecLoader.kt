/*
 * Function object that takes an ad detail and either reports a load failure or builds an AppLovin
 * MAX MREC view for it, tracks the load start and begins loading. The view's revenue listener
 * sends each paid event to onRevenuePaid, which reports it to Adjust and to the SDK tracking
 * controller. Load results are handled by NativeMaxAdViewListener, which gets the success action
 * through a shared Ref holder.
 */
package com.google.sdk_bmik

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils
import com.meltato.android.sdk.model.dto.ActionAdsName
import com.meltato.android.sdk.model.dto.ActionWithAds
import com.meltato.android.sdk.model.dto.AdsDetail
import com.meltato.android.sdk.model.dto.AdsPlatformFormatName
import com.meltato.android.sdk.model.dto.AdsPlatformName
import com.meltato.android.sdk.model.dto.AdsScriptName
import com.meltato.android.sdk.model.dto.BaseLoadedAdsDto
import com.meltato.android.sdk.model.dto.StatusAdsResult
import com.meltato.android.sdk.tracking.SDKTrackingController
import kotlin.jvm.internal.Ref

class MaxMrecLoader(
    private val activity: Activity,
    private val trackingName: String,
    private val loader: BannerAdsManager,
    private val callback: AdHolder?,
    private val listener: AdsToggle?,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // The argument is cast to nullable AdsDetail, so a non-null value of any other type throws
        // ClassCastException.
        loadMrec(p1 as AdsDetail?)
    }

    private fun loadMrec(detail: AdsDetail?) {
        if (detail == null) {
            // A null detail ends the attempt here, before any tracking or loading flag is set.
            callback?.let { it.onAdsLoadFail() }
            return
        }
        SDKTrackingController.trackingAllAds(
            activity,
            ActionAdsName.NATIVE,
            StatusAdsResult.START_LOAD,
            trackingName,
            ActionWithAds.LOAD_ADS,
            "before_load_ads_name",
            AdsScriptName.NATIVE_MAX_NORMAL.value,
        )
        loader.setLoading(true)
        // The height is 250 dp converted to pixels for the activity's density, which is the MREC
        // height; the width fills the parent.
        val minHeightPx = AppLovinSdkUtils.dpToPx(activity, 250)
        val newWidth = ViewGroup.LayoutParams.MATCH_PARENT
        val adView = MaxAdView(detail.idAds, MaxAdFormat.MREC, activity).apply {
            id = ViewCompat.generateViewId()
            layoutParams = FrameLayout.LayoutParams(newWidth, minHeightPx)
            gravity = Gravity.CENTER
            // Revenue events reuse the same activity and detail, so the paid event is tagged with
            // this detail's ad id.
            setRevenueListener { ad -> onRevenuePaid(activity, detail, ad) }
        }
        // Wraps the view as not yet loaded under the detail's ad id.
        val maxAdDetail = BaseLoadedAdsDto(detail.idAds, false, adView)
        // Shared holder that the view listener reads when the ad finishes loading
        val holder = Ref.ObjectRef<(() -> Unit)?>()
        // The success action is stored before the listener is attached, so it is already in place
        // when loadAd can report back.
        holder.element = BannerAdLoadedLambda(maxAdDetail, callback, loader, adView)
        adView.setListener(NativeMaxAdViewListener(holder, listener, adView, maxAdDetail, callback))
        adView.loadAd()
    }

    companion object {
        /**
         * Reports one paid event three ways: an Adjust revenue record in USD with network, unit
         * and placement, a measurement call labelled applovin, and a custom paid-ad event tagged
         * as native that uses unknown when the network name is null.
         */
        fun onRevenuePaid(activity: Activity, detail: AdsDetail, ad: MaxAd) {
            val adjustAdRevenue = AdjustAdRevenue("applovin_max_sdk")
            adjustAdRevenue.setRevenue(ad.revenue, "USD")
            adjustAdRevenue.setAdRevenueNetwork(ad.networkName)
            adjustAdRevenue.setAdRevenueUnit(ad.adUnitId)
            adjustAdRevenue.setAdRevenuePlacement(ad.placement)
            Adjust.trackAdRevenue(adjustAdRevenue)
            SDKTrackingController.measureAdRevenue(
                activity,
                "applovin",
                ad.adUnitId,
                ad.format.label,
                ad.networkName,
                ad.revenue
            )
            SDKTrackingController.trackingCustomPaidAd(
                activity,
                AdsPlatformName.AD_MAX,
                "Applovin",
                ad.revenue,
                "USD",
                detail.idAds,
                ad.networkName ?: "unknown",
                AdsPlatformFormatName.NATIVE,
                "Native"
            )
        }
    }
}
