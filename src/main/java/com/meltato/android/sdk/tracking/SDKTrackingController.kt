/*
 * Sends ad and purchase events to three sinks: Firebase Analytics bundles for ad revenue, Adjust
 * events for purchases and custom tokens, and EventTracker for app-flow and ad-action events. Each
 * method is a stateless static entry point that builds its payload and forwards it at once, and
 * none needs another to be called first. The Firebase and Adjust paths do nothing on a blank token
 * or missing context, and most of them swallow exceptions. The EventTracker paths pass the context
 * and values straight through, and the trackingAllAds overloads differ only in how they build the
 * ad value string.
 */
package com.meltato.android.sdk.tracking

import android.content.Context
import android.os.Bundle
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.meltato.android.sdk.SDKBaseApplication
import com.meltato.android.sdk.model.dto.ActionAdsName
import com.meltato.android.sdk.model.dto.ActionWithAds
import com.meltato.android.sdk.model.dto.AdsPlatformFormatName
import com.meltato.android.sdk.model.dto.AdsPlatformName
import com.meltato.android.sdk.model.dto.StatusAdsResult
import com.meltato.android.sdk.model.dto.TrackingEventName
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.sdk_bmik.EventTracker

/**
 * The SDK's tracking calls: Firebase Analytics, Adjust and the SDK's own events.
 */
object SDKTrackingController {
    /**
     * Logs an "ad_impression" event to Firebase with the currency always set to USD. A null
     * context leaves nothing logged, and any exception while building or logging is dropped.
     */
    @JvmStatic
    fun measureAdRevenue(
        context: Context?,
        ad_platform: String?,
        ad_unit_name: String?,
        ad_format: String?,
        ad_source: String?,
        revenue: Double
    ) {
        try {
            val firebaseAnalytics = context?.let {
                FirebaseAnalytics.getInstance(it)
            }
            val bundle = Bundle().apply {
                putString("ad_platform", ad_platform)
                putString("ad_unit_name", ad_unit_name)
                putString("ad_format", ad_format)
                putString("ad_source", ad_source)
                putDouble("value", revenue)
                putString("currency", "USD")
            }
            firebaseAnalytics?.logEvent("ad_impression", bundle)
        } catch (_: Exception) {
        }
    }

    @JvmStatic
    fun trackingCustomAdjust(eventToken: String?) {
        // A null, empty or whitespace-only token returns before Adjust is called.
        if (eventToken.isNullOrBlank()) return
        Adjust.trackEvent(AdjustEvent(eventToken))
    }

    @JvmStatic
    fun trackingAdjustPurchaseNew(
        eventToken: String?, product_id: String, orderId: String?,
        purchase_time: String, productType: String?, purchaseToken: String?
    ) {
        if (eventToken.isNullOrBlank()) return
        // Collects the purchase details as Adjust partner parameters, whose values may be null.
        // The outer runCatching covers building the map and the inner one keeps a failure in the
        // Adjust call from escaping.
        kotlin.runCatching {
            val eventParameters: MutableMap<String, String?> = HashMap()
            eventParameters["product_id"] = product_id
            eventParameters["orderId"] = orderId
            eventParameters["purchase_time"] = purchase_time
            eventParameters["product_type"] = productType
            eventParameters["purchaseToken"] = purchaseToken

            kotlin.runCatching {
                val adjustEvent = AdjustEvent(eventToken)
                adjustEvent.partnerParameters = eventParameters
                Adjust.trackEvent(adjustEvent)
            }
        }
    }

    @JvmStatic
    fun trackingAdjustPurchase(
        revenue: Double,
        currency: String?,
        eventToken: String?
    ) {
        if (eventToken.isNullOrBlank()) return
        kotlin.runCatching {
            val adjustEvent = AdjustEvent(eventToken)
            // Divides by one million, so a revenue of 1990000 is reported as 1.99 in the given
            // currency.
            val convertedRevenueFloat = revenue / 1000000
            adjustEvent.setRevenue(convertedRevenueFloat, currency)
            Adjust.trackEvent(adjustEvent)
        }
    }

    @JvmStatic
    fun trackingCustomPaidAd(
        context: Context?,
        adsPlatformName: AdsPlatformName,
        ad_platform_value: String?,
        value: Double,
        currency: String?,
        ad_unit_name: String?,
        ad_source: String?,
        adsPlatformFormatName: AdsPlatformFormatName,
        ad_format_value: String?
    ) {
        try {
            // A null context falls back to the context from SDKBaseApplication, and logging is
            // skipped only when both are null.
            val ad_context = context ?: SDKBaseApplication.context()
            val firebaseAnalytics = ad_context?.let {
                FirebaseAnalytics.getInstance(it)
            }
            val bundle = Bundle().apply {
                putString("ad_platform", adsPlatformName.value)
                putString("ad_platform_value", ad_platform_value)
                putString("currency", currency)
                putDouble("value", value)
                putString("ad_unit_name", ad_unit_name)
                putString("ad_source", ad_source)
                // The platform and the format are each sent twice: once as the enum's value, and
                // once as the caller's raw string under the key ending in _value.
                putString("ad_format", adsPlatformFormatName.value)
                putString("ad_format_value", ad_format_value)
            }
            // This is logged under a different event name from the "ad_impression" event in
            // measureAdRevenue.
            firebaseAnalytics?.logEvent("paid_ad_impression", bundle)
        } catch (_: Exception) {
        }
    }

    @JvmStatic
    fun trackingFlowApp(context: Context?, vararg params: Pair<String, String>) {
        // The spread operator forwards the pairs unchanged as varargs.
        EventTracker.trackFlowStart(
            context,
            *params
        )
    }

    @JvmStatic
    fun trackingAllApp(context: Context?, eventName: String, vararg params: Pair<String, String>) {
        EventTracker.trackAllAppEvent(
            context,
            eventName,
            *params
        )
    }

    @JvmStatic
    fun trackingAllApp(context: Context?, eventName: TrackingEventName, vararg params: Pair<String, String>) {
        // Shares its name with the String overload; a TrackingEventName argument selects this one,
        // which calls a different EventTracker method.
        EventTracker.trackTrackingEvent(
            context,
            eventName,
            *params
        )
    }

    @JvmStatic
    fun trackingAllAds(
        context: Context?, actionName: ActionAdsName, statusResult: StatusAdsResult,
        screen: String, actionWithAds: ActionWithAds, adPlacement: String?,
        adsPlatformName: String?
    ) {
        // With no value given, the ad value is sent as the string "0".
        EventTracker.trackAdsActionWithId(
            context,
            actionName,
            statusResult,
            screen,
            actionWithAds,
            adPlacement,
            "0",
            adsPlatformName
        )
    }

    @JvmStatic
    fun trackingAllAds(
        context: Context?, actionName: ActionAdsName, statusResult: StatusAdsResult,
        screen: String, actionWithAds: ActionWithAds, adPlacement: String?,
        adsValue: Long, adsPlatformName: String?
    ) {
        // The numeric value is sent as its decimal string, so 1500 becomes "1500".
        EventTracker.trackAdsActionWithId(
            context,
            actionName,
            statusResult,
            screen,
            actionWithAds,
            adPlacement,
            adsValue.toString(),
            adsPlatformName
        )
    }

    @JvmStatic
    fun trackingAllAds(
        context: Context?, actionName: ActionAdsName, statusResult: StatusAdsResult,
        screen: String, actionWithAds: ActionWithAds, adPlacement: String?,
        adsValue: String?, adsPlatformName: String?
    ) {
        // A null value becomes the empty string, not the "0" that the overload without a value
        // sends.
        EventTracker.trackAdsActionWithId(
            context,
            actionName,
            statusResult,
            screen,
            actionWithAds,
            adPlacement,
            adsValue ?: "",
            adsPlatformName
        )
    }

    @JvmStatic
    fun trackingAllAds(context: Context?, actionName: ActionAdsName, statusResult: StatusAdsResult,
                       screen: String, actionWithAds: ActionWithAds, vararg params: Pair<String, String>) {
        // Extra key-value pairs take the place of the placement, value and platform arguments used
        // by the other overloads.
        EventTracker.trackAdsActionMulti(
            context,
            actionName,
            statusResult,
            screen,
            actionWithAds, *params
        )
    }

    @JvmStatic
    fun logEventAds(
        actionName: ActionAdsName, statusResult: StatusAdsResult,
        type: String, screen: String,
    ) {
        // Intentionally does nothing.
    }
}
