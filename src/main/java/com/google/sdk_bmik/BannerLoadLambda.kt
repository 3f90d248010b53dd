/*
 * Builds an AdMob banner from a fetched ads config, starts its load, and attaches revenue
 * reporting and load listeners to it. The config arrives untyped through invoke. The controller
 * supplies the banner size and holds the loading flag, which is set before the request starts.
 * Each paid event on the banner sends revenue to Adjust and logs a paid_ad_impression event to
 * Firebase Analytics.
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
import kotlin.jvm.internal.Ref
import com.google.android.gms.ads.OnPaidEventListener
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Called with the fetched ads config. A null config means no banner is built: the loading flag
 * is cleared and the load failure is reported to the callbacks.
 */
class BannerLoadLambda(
    private val controller: AdmobBannerAds,
    private val activity: Activity,
    private val callbacks: AdHolder?,
    private val loadCallback: AdsToggle?
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        // The untyped argument is cast with as, so null reaches the null branch, but any non-null
        // value that is not an AdsDetail throws ClassCastException.
        loadBanner(p1 as AdsDetail?)
    }

    private fun loadBanner(details: AdsDetail?) {
        if (details != null) {
            controller.setAdsLoading(true)
            val adView = AdView(activity)
            // The controller derives the banner size from the activity.
            val adsSize = controller.getAdSize(activity)
            adView.setAdSize(adsSize)
            val adUnitId = details.idAds
            adView.adUnitId = adUnitId
            adView.loadAd(AdRequest.Builder().build())
            adView.onPaidEventListener = OnPaidEventListener { adValue ->
                trackBannerPaidEvent(
                    activity,
                    details,
                    adView,
                    adValue
                )
            }

            val loadedAction = BannerAdLoaded(controller, details, adView, callbacks)
            val dismissAction = DismissAdAction(callbacks)

            // Each action sits in its own Ref.ObjectRef holder whose element is a var, so the
            // listener gets a slot it can read, invoke or clear later.
            adView.adListener = BannerAdListener(loadCallback, controller,
                Ref.ObjectRef<(() -> Unit)?>().also { it.element = dismissAction },
                Ref.ObjectRef<(() -> Unit)?>().also { it.element = loadedAction })
        } else {
            controller.setAdsLoading(false)
            callbacks?.onAdsLoadFail()
        }
    }

    companion object {
        private fun trackBannerPaidEvent(
            context: Activity,
            adsDetail: AdsDetail,
            adView: AdView,
            adValue: AdValue
        ) {
            val adjustRevenue = AdjustAdRevenue("admob_sdk")
            // Micros are millionths of the currency unit: valueMicros 2_500_000 becomes 2.5 for
            // Adjust.
            val valueMicrosDouble = adValue.valueMicros.toDouble() / 1_000_000.0
            adjustRevenue.setRevenue(valueMicrosDouble, adValue.currencyCode)

            val adsPlatformName = AdsPlatformName.AD_MOB
            val adsPlatformString = "Admob"
            val currencyCode = adValue.currencyCode
            val valueMicrosValue =
                adValue.valueMicros.toDouble() / 1_000_000.0
            val adUnitName = adsDetail.idAds
            val adFormatName = AdsPlatformFormatName.BANNER
            val adFormatString = "Banner"

            // responseInfo may be null, and the adapter class name may be absent; in either case
            // the ad source falls back to unknown.
            val tempAdSourceValue = adView.responseInfo?.mediationAdapterClassName
            val adSourceValue = tempAdSourceValue ?: "unknown"

            // Exceptions from the Firebase lookup or logging are swallowed, so the Adjust revenue
            // below is still tracked.
            try {
                val firebaseAnalytics = FirebaseAnalytics.getInstance(context)

                val paidAdImpressionParams = Bundle().apply {
                    putString("ad_platform", adsPlatformName.value)
                    putString("ad_platform_value", adsPlatformString)
                    // A null currency code is sent to Firebase as USD, while Adjust above received
                    // the raw value.
                    putString("currency", currencyCode ?: "USD")
                    putDouble("value", valueMicrosValue)
                    putString("ad_unit_name", adUnitName)
                    putString("ad_source", adSourceValue)
                    putString("ad_format", adFormatName.value)
                    putString("ad_format_value", adFormatString)
                }

                firebaseAnalytics?.logEvent("paid_ad_impression", paidAdImpressionParams)
            } catch (e: Exception) {
                // No op
            }

            Adjust.trackAdRevenue(adjustRevenue)
        }
    }
}
