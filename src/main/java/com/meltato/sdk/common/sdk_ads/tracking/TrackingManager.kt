/*
 * Sends ad and app analytics events to Firebase Analytics and ad revenue to Adjust, from a single
 * object that keeps no state of its own. The revenue methods build an AdjustEvent and send non-USD
 * amounts at once. For USD they add to a running sum held in ConfigAds.instance.mSumRevenue and
 * send it only once it passes a threshold from remote config. The logging methods fill a Bundle
 * with connection status, ad or screen details and caller values, then log it under an event name,
 * and their Firebase steps catch exceptions. trackingCustomPaidAd feeds both sides: it logs a
 * Firebase paid_ad_impression and then takes the Adjust revenue path.
 */
package com.meltato.sdk.common.sdk_ads.tracking

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.meltato.sdk.common.sdk_ads.ConfigAds
import com.meltato.sdk.common.sdk_ads.MyAdsApp
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.ActionWithAds
import com.meltato.sdk.common.sdk_ads.model.dto.AdsPlatformFormatName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsPlatformName
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.model.dto.TrackingEventName
import com.meltato.sdk.common.sdk_ads.utils.UtilsAds
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Locale

object TrackingManager {
    /**
     * The currency check ignores case, so "usd" and "Usd" also take the summing path. The sum is a
     * Float in ConfigAds and is shared with the micros overload, so both overloads add to the same
     * running total.
     */
    fun trackCustomEventRevenue(revenue: Double, currency : String, token: String = "kkzrb0") {
        val adjustEvent = AdjustEvent(token)
        // USD revenue is summed up and only sent once the sum passes the configured threshold
        if (currency.lowercase(Locale.ROOT) == "USD".lowercase(Locale.ROOT)) {
            ConfigAds.instance.mSumRevenue += revenue.toFloat();
            // The threshold comes from remote config and falls back to 0.01 when the key is
            // missing or not a Double. With 0.004 per call, the third call makes the sum 0.012,
            // which passes 0.01, so the summed revenue is sent and the sum resets.
            val mTotalEventRevenue = (ConfigAds.instance.mOtherConfig.get("total_rev_push_event") as? Double) ?: 0.01;
            // The comparison is strictly greater than, so a sum exactly equal to the threshold
            // stays pending until a later call adds more. When it is sent, the whole sum goes out
            // as one event's revenue and then resets to 0, so the separate amounts are never
            // reported one by one.
            if (ConfigAds.instance.mSumRevenue > mTotalEventRevenue) {
                adjustEvent.setRevenue(ConfigAds.instance.mSumRevenue.toDouble(), currency)
                Adjust.trackEvent(adjustEvent)
                ConfigAds.instance.mSumRevenue = 0f
            }

        } else {
            adjustEvent.setRevenue(revenue, currency)
            Adjust.trackEvent(adjustEvent)
        }
    }

    /**
     * This overload takes revenue in micros: 2,500,000 micros becomes 2.5. The division is done as
     * Float, so the amount carries Float precision before it joins the same shared sum.
     */
    fun trackCustomEventRevenue(
        revenueMicros: Long,
        currency: String,
        token: String = "kkzrb0"
    ) {
        val adjustEvent = AdjustEvent(token)
        val revenue = revenueMicros.toFloat() / 1000000
        // USD revenue is summed up and only sent once the sum passes the configured threshold
        if (currency.lowercase(Locale.ROOT) == "USD".lowercase(Locale.ROOT)) {
            ConfigAds.instance.mSumRevenue += revenue
            val mTotalEventRevenue =
                (ConfigAds.instance.mOtherConfig.get("total_rev_push_event") as? Double) ?: 0.01;
            if (ConfigAds.instance.mSumRevenue > mTotalEventRevenue) {
                adjustEvent.setRevenue(ConfigAds.instance.mSumRevenue.toDouble(), currency)
                Adjust.trackEvent(adjustEvent)
                ConfigAds.instance.mSumRevenue = 0f
            }

        } else {
            // Non-USD amounts skip the sum and are sent at once, widened back to Double.
            adjustEvent.setRevenue(revenue.toDouble(), currency)
            Adjust.trackEvent(adjustEvent)
        }
    }

    /**
     * Maps an ad action and load result to an ad-status event. REWARDED becomes _ads_reward, FULL
     * becomes _force_ads, and any other action uses its own value. LOADED maps to _succeed and
     * LOAD_FAIL to _fail, and any other result logs nothing. For example, FULL with LOAD_FAIL logs
     * action_name _force_ads with status_result _fail.
     */
    fun logEventAds(
        context: Context?,
        actionName: ActionAdsName,
        statusResult: StatusAdsResult,
        type: String,
        screen: String
    ) {
        try {
            if (actionName == ActionAdsName.REWARDED && statusResult == StatusAdsResult.LOADED) {
                logEventCustomAds(context, "_ads_reward", "_succeed", screen)
            } else if (actionName == ActionAdsName.REWARDED && statusResult == StatusAdsResult.LOAD_FAIL) {
                logEventCustomAds(context, "_ads_reward", "_fail", screen)
            } else if (actionName == ActionAdsName.FULL && statusResult == StatusAdsResult.LOADED) {
                logEventCustomAds(context, "_force_ads", "_succeed", screen)
            } else if (actionName == ActionAdsName.FULL && statusResult == StatusAdsResult.LOAD_FAIL) {
                logEventCustomAds(context, "_force_ads", "_fail", screen)
            } else if (statusResult == StatusAdsResult.LOADED) {
                logEventCustomAds(context, actionName.value, "_succeed", screen)
            } else if (statusResult == StatusAdsResult.LOAD_FAIL) {
                logEventCustomAds(context, actionName.value, "_fail", screen)
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * With a null context no FirebaseAnalytics instance is made, so the Bundle is built but the
     * event is silently dropped.
     */
    fun logEventCustomAds(context: Context?, actionName: String, statusResult:String?, screen:String?){
        try {
            val params = Bundle()
            var mActivity: FirebaseAnalytics?  = null
            context?.let {
                mActivity = FirebaseAnalytics.getInstance(context)
            }

            params.putString("status_internet", if(UtilsAds.isConnectionAvailable(context)) "_yes" else "_no")
            params.putString("action_name", actionName)
            // The screen gets an underscore prefix, and by string templating a null screen gives
            // the text _null.
            params.putString("status_Ad_position", "_$screen")
            params.putString("status_result", statusResult)
            mActivity?.logEvent(TrackingEventName.AD_STATUS.value, params)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Logs an ad_impression event with the revenue of a single impression, with the currency fixed
     * to USD. A null context means nothing is logged, and any exception is swallowed without
     * printing anything.
     */
    fun measureAdRevenue(
        context: Context?,
        platform: String?,
        unitName: String?,
        format: String?,
        source: String?,
        revenue: Double
    ) {
        try {
            val mActivity = if (context != null) FirebaseAnalytics.getInstance(context) else null
            val params = Bundle()
            params.putString("ad_platform", platform) // Platform của quảng cáo
            params.putString("ad_unit_name", unitName) // Ad unit của quảng cáo
            params.putString("ad_format", format) // Format của quảng cáo
            params.putString("ad_source", source) // Nguồn quảng cáo
            params.putDouble("value", revenue) // Doanh thu trên 1 impression
            params.putString("currency", "USD") // Tiền tệ sử dụng (luôn là USD)
            mActivity?.logEvent("ad_impression", params)
        } catch (ex: Exception) {

        }
    }


    fun trackingAllAds(
        context: Context?,
        actionName: ActionAdsName,
        statusResult: StatusAdsResult,
        screen: String,
        actionWithAds: ActionWithAds,
        adsName: String? = null,
        adsCustomId: Long = 0
    ) {
        try {
            val params = Bundle()
            // Unlike logEventCustomAds, a null context falls back to the context from MyAdsApp, so
            // the event is still logged.
            val mActivity = FirebaseAnalytics.getInstance(context ?: MyAdsApp.context())
            params.putString(
                "status_internet",
                if (UtilsAds.isConnectionAvailable(context)) "_yes" else "_no"
            )
            params.putString("action_name", actionName.value)
            params.putString("status_Ad_position", "_$screen")
            params.putString("status_result", statusResult.value)
            // from holds the value of ConfigAds.instance.mKeyFromScreen at the moment of this
            // call.
            params.putString("from", ConfigAds.instance.mKeyFromScreen)
            params.putString("action_ads", actionWithAds.value)
            // A missing name becomes unknown, and the default id 0 is sent as the text 0, so every
            // event carries both keys.
            params.putString("ads_name", adsName ?: "unknown")
            params.putString("ads_custom_id", adsCustomId.toString())

            mActivity.logEvent(TrackingEventName.AD_TRACK.value, params)
            "trackingAllAds: ${actionName.value},$screen,${actionWithAds.value},$adsName,${statusResult.value},${adsCustomId}"
        } catch (ex: Exception) {
            ex.printStackTrace()

        }
    }

    /**
     * Logs an app event named by eventName with the device model, connection status and caller
     * pairs. Null values in the pairs are sent as unknown.
     */
    fun trackingAllApp(
        context: Context?,
        eventName: TrackingEventName,
        vararg params: Pair<String, String?>
    ) {
        try {
            val bundle = Bundle()
            val mActivity = FirebaseAnalytics.getInstance(context ?: MyAdsApp.context())
            bundle.putString("model_device", MyAdsApp.instance.mDeviceModel)
            bundle.putString(
                "status_internet",
                if (UtilsAds.isConnectionAvailable(context)) "_yes" else "_no"
            )
            params.forEach { (key, value) ->
                bundle.putString(key, value ?: "unknown")
            }
            // model_device is written again after the caller pairs, so a pair using that key
            // cannot replace the device model.
            bundle.putString("model_device", MyAdsApp.instance.mDeviceModel)
            mActivity.logEvent(eventName.value, bundle)
            Log.d("sdk_ads_tag", "trackingAllApp: $bundle")
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * The Firebase log and the Adjust call are kept apart. Exceptions in the Firebase part are
     * dropped, but the Adjust revenue call at the end sits outside the try, so it runs either way
     * and its own exceptions reach the caller.
     */
    fun trackingCustomPaidAd(
        context: Context?,
        adsPlatformName: AdsPlatformName,
        revenue: Double,
        currency: String?,
        adUnitName: String?,
        adSource: String?,
        adFormat: AdsPlatformFormatName
    ) {
        try {
            val mActivity =
                FirebaseAnalytics.getInstance(context ?: MyAdsApp.context())
            val firebaseParams = Bundle()
            firebaseParams.putString("ad_platform", adsPlatformName.value)
            firebaseParams.putString("currency", currency ?: "USD")
            firebaseParams.putDouble("value", revenue)
            firebaseParams.putString("ad_unit_name", adUnitName)
            firebaseParams.putString("ad_source", adSource)
            firebaseParams.putString("ad_format", adFormat.value)
            mActivity.logEvent("paid_ad_impression", firebaseParams)
        } catch (ex: Exception) {
        }
        // A null currency is treated as USD here, as it is in the Bundle, so it enters the summed
        // path of the Double overload.
        TrackingManager.trackCustomEventRevenue(revenue, currency ?: "USD")
    }

    /**
     * Logs a flow-start event. Caller pairs are written after model_device, so a pair can replace
     * it. They are written before status_internet, so a pair with that key is overwritten by the
     * live connection check.
     */
    fun trackingFlowApp(
        context: Context?, vararg params: Pair<String, String?>
    ) {
        try {
            val mActivity = FirebaseAnalytics.getInstance(context ?: MyAdsApp.context())
            val bundle = Bundle()
            bundle.putString("model_device", MyAdsApp.instance.mDeviceModel)
            params.forEach { (key, value) ->
                bundle.putString(key, value ?: "unknown")
            }
            bundle.putString(
                "status_internet",
                if (UtilsAds.isConnectionAvailable(context)) "_yes" else "_no"
            )
            mActivity.logEvent(TrackingEventName.FLOW_START.value, bundle)
            Log.d("sdk_ads_tag", "trackingFlowApp: $bundle")
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

}
