/*
 * Creates an AdMob banner view for one AdsDetail, starts its load, attaches its listeners and
 * reports each paid impression of that banner to Adjust and Firebase Analytics. The class is a
 * one-argument function, so it can be passed wherever a callback taking the detail is expected,
 * and invoke forwards to loadBanner. Revenue reporting sits in the companion so that
 * DispatchingListener, under classId 0, can call it without a loader instance.
 */
package com.google.sdk_bmik

import android.app.Activity
import android.os.Bundle
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.meltato.android.sdk.model.dto.AdsDetail
import com.meltato.android.sdk.model.dto.AdsPlatformFormatName
import com.meltato.android.sdk.model.dto.AdsPlatformName
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.firebase.analytics.FirebaseAnalytics
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class AdmobBannerLoader(
    @JvmField val activity: Activity,
    @JvmField val adSizeProvider: AdmobBannerAds,
    @JvmField val adStorage: AdsCallback,
    @JvmField val adCallback: AdsToggle
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    /**
     * A null detail does nothing. Otherwise each call builds a new AdView, sized by adSizeProvider
     * for this activity and bound to detail.idAds as its unit id.
     */
    fun loadBanner(detail: AdsDetail?) {
        detail?.let {
            val adView = AdView(activity)
            adView.adSize = adSizeProvider.getAdSize(activity)
            adView.adUnitId = it.idAds
            val adRequest = AdRequest.Builder().build()
            adView.loadAd(adRequest)

            adView.onPaidEventListener = DispatchingListener(activity, it, adView)

            // The dismiss handler and the load-success handler are boxed in Ref.ObjectRef holders
            // and handed to BannerAdListener3 together with adCallback. The success handler
            // carries the size provider, the detail, the view and adStorage.
            val adListener = BannerAdListener3(adCallback, Ref.ObjectRef<DismissAction>().also { ref ->
                ref.element = DismissAction(adStorage)
            }, Ref.ObjectRef<AdLoadSuccessLambda>().also { ref ->
                ref.element = AdLoadSuccessLambda(adSizeProvider, it, adView, adStorage)
            })

            adView.adListener = adListener
        }
    }

    override fun invoke(p1: Any?) {
        loadBanner(p1 as AdsDetail?)
    }

    companion object {
        @JvmStatic
        fun trackPaidImpression(activity: Activity, detail: AdsDetail, adView: AdView, value: AdValue) {
            val adjustAdRevenue = AdjustAdRevenue("admob_sdk")
            adjustAdRevenue.setRevenue(value.valueMicros.toDouble() / 1000000, value.currencyCode)
            val adsPlatformName = AdsPlatformName.AD_MOB
            val adValue = value.valueMicros.toDouble() / 1000000
            val currencyCode = value.currencyCode
            val idAds = detail.idAds
            // The ad source falls back to "unknown" when the view has no response info or no
            // adapter class name.
            val mediationAdapterClassName = adView.responseInfo?.mediationAdapterClassName ?: "unknown"
            val adsPlatformFormatName = AdsPlatformFormatName.BANNER
            // Any exception from Firebase logging is caught and dropped, so the Adjust revenue
            // event below is still sent.
            try {
                val firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
                if (firebaseAnalytics != null) {
                    val params = Bundle()
                    params.putString(FirebaseAnalytics.Param.AD_PLATFORM, adsPlatformName.value)
                    params.putString(FirebaseAnalytics.Param.AD_PLATFORM + "_value", "Admob")
                    // A null currency code is reported to Firebase as USD.
                    params.putString(FirebaseAnalytics.Param.CURRENCY, currencyCode ?: "USD")
                    params.putDouble(FirebaseAnalytics.Param.VALUE, adValue)
                    params.putString(FirebaseAnalytics.Param.AD_UNIT_NAME, idAds)
                    params.putString(FirebaseAnalytics.Param.AD_SOURCE, mediationAdapterClassName)
                    params.putString(FirebaseAnalytics.Param.AD_FORMAT, adsPlatformFormatName.value)
                    params.putString(FirebaseAnalytics.Param.AD_FORMAT + "_value", "Banner")
                    firebaseAnalytics.logEvent("paid_ad_impression", params)
                }
            } catch (e: Exception) {
            }
            Adjust.trackAdRevenue(adjustAdRevenue)
        }
    }
}
