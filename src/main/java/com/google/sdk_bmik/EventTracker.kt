/*
 * Builds analytics event bundles from screen names, ad actions and key-value pairs, sends them to
 * Firebase Analytics and holds an Adjust hook for ad clicks and impressions. Most methods get a
 * FirebaseAnalytics instance from the given context, fill a Bundle, log it and write a debug line.
 * The vararg-based methods and trackAdBundle fall back to the application context when the caller
 * passes null. Each method wraps its work in try/catch, so a failure only prints a stack trace or
 * is dropped, and it does not reach the caller. The two ad-action methods send their bundles
 * through trackAdBundle under one ad-tracking event name.
 */
package com.google.sdk_bmik

import android.content.Context
import android.os.Bundle
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.meltato.android.sdk.SDKBaseApplication
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.model.dto.ActionAdsName
import com.meltato.android.sdk.model.dto.ActionWithAds
import com.meltato.android.sdk.model.dto.StatusAdsResult
import com.meltato.android.sdk.model.dto.TrackingEventName
import com.meltato.android.sdk.utils.UtilsAds
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.concurrent.TimeUnit

/**
 * Firebase Analytics and Adjust event tracking helpers.
 */
object EventTracker {

    /** Ignore-ads user billing event */
    fun logUserBilling(context: Context?, value: String) {
        try {
            AdLogger.logDebug("logIgnoreUserBilling: $value")
            // With a null context no FirebaseAnalytics instance is created, so the safe call on
            // logEvent skips the event silently, while the debug line above is still written.
            val firebaseAnalytics = context?.let { FirebaseAnalytics.getInstance(it) }
            val bundle = Bundle().apply { putString("user_detail", value) }
            firebaseAnalytics?.logEvent("user_billing", bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Screen navigation event */
    fun logScreen(context: Context?, screen: String) {
        try {
            AdLogger.logDebug("logScreen: $screen")
            val firebaseAnalytics = context?.let { FirebaseAnalytics.getInstance(it) }
            val bundle = Bundle().apply { putString("screen", screen) }
            firebaseAnalytics?.logEvent("open_screen", bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Custom-named app event with internet status */
    fun trackAllAppEvent(context: Context?, eventName: String, vararg param: Pair<String, String?>) {
        try {
            val bundle = Bundle()
            // Falls back to the application-wide context when the caller passes null; if that is
            // also null, the event is dropped.
            val appContext = context ?: SDKBaseApplication.context()
            val firebaseAnalytics = appContext?.let { FirebaseAnalytics.getInstance(it) }
            // Internet status is stored here as the strings "_yes" or "_no", while
            // logEventFunction, logScreenAction and logScreenWithTime store it as a boolean under
            // the same key.
            bundle.putString("status_internet", if (UtilsAds.isConnectionAvailable()) "_yes" else "_no")
            // Caller pairs are written after status_internet, so a pair keyed "status_internet"
            // overwrites it; null values become "unknown".
            param.forEach { p ->
                bundle.putString(p.first, p.second ?: "unknown")
            }
            firebaseAnalytics?.logEvent(eventName, bundle)
            AdLogger.logDebug("trackingAllApp: ${bundle}")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Logs a function call under the given event name */
    fun logEventFunction(context: Context?, functionName: String, eventName: String, from: String) {
        // Runs before the try block, so anything it throws reaches the caller instead of being
        // caught below.
        ParameterChecks.checkParams(functionName, "function_name", eventName, "screen", from, "from")
        try {
            AdLogger.logDebug("logEventScreen: $functionName")
            val firebaseAnalytics = context?.let { FirebaseAnalytics.getInstance(it) }
            val havingInternet = UtilsAds.isConnectionAvailable()
            val bundle = Bundle().apply {
                putBoolean("status_internet", havingInternet)
                putString("function_name", functionName)
                putString("from", from)
            }
            firebaseAnalytics?.logEvent(eventName, bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Screen action with a status */
    fun logScreenAction(
        context: Context?,
        functionName: String,
        eventName: String,
        screen: String,
        status: String
    ) {
        ParameterChecks.checkParams(functionName, "function_name", eventName, "screen", screen, "detail")
        try {
            AdLogger.logDebug("logScreenAction: $functionName")
            val firebaseAnalytics = context?.let { FirebaseAnalytics.getInstance(it) }
            val havingInternet = UtilsAds.isConnectionAvailable()
            val bundle = Bundle().apply {
                putBoolean("status_internet", havingInternet)
                // Function and screen are merged into one value, e.g. "onClick" and "home" give
                // "onClick@home"; the screen has no key of its own.
                putString("function_name", "$functionName@$screen")
                putString("status", status)
                putLong("time_millis", System.currentTimeMillis())
            }
            firebaseAnalytics?.logEvent(eventName, bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** In-app flow step */
    fun trackFlowAppDetail(context: Context?, vararg param: Pair<String, String?>) {
        try {
            val appContext = context ?: SDKBaseApplication.context()
            val firebaseAnalytics = appContext?.let { FirebaseAnalytics.getInstance(it) }
            val bundle = Bundle()
            param.forEach { p ->
                bundle.putString(p.first, p.second ?: "unknown")
            }
            // "from" is written after the caller's pairs, so it replaces any caller pair with that
            // key; its value is the controller singleton's current from-screen field.
            bundle.putString("from", SDKBaseController.getInstance().mKeyFromScreen)
            // Unlike trackAllAppEvent, status_internet is set after the params here, so it wins
            // over a caller pair with the same key.
            bundle.putString("status_internet", if (UtilsAds.isConnectionAvailable()) "_yes" else "_no")
            firebaseAnalytics?.logEvent(TrackingEventName.FLOW_IN_APP.value, bundle)
            AdLogger.logDebug("trackingFlowApp: ${bundle}")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Screen navigation event with internet status and timestamp */
    fun logScreenWithTime(context: Context?, screen: String) {
        try {
            AdLogger.logDebug("logScreen: $screen")
            val firebaseAnalytics = context?.let { FirebaseAnalytics.getInstance(it) }
            val havingInternet = UtilsAds.isConnectionAvailable()
            val bundle = Bundle().apply {
                putBoolean("status_internet", havingInternet)
                putLong("time_millis", System.currentTimeMillis())
                putString("screen", screen)
            }
            firebaseAnalytics?.logEvent("open_screen", bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Flow start event */
    fun trackFlowStart(context: Context?, vararg param: Pair<String, String?>) {
        try {
            val appContext = context ?: SDKBaseApplication.context()
            val firebaseAnalytics = appContext?.let { FirebaseAnalytics.getInstance(it) }
            val bundle = Bundle()
            param.forEach { p ->
                bundle.putString(p.first, p.second ?: "unknown")
            }
            // As in trackFlowAppDetail, status_internet is written last and overrides a caller
            // pair of that name.
            bundle.putString("status_internet", if (UtilsAds.isConnectionAvailable()) "_yes" else "_no")
            firebaseAnalytics?.logEvent(TrackingEventName.FLOW_START.value, bundle)
            AdLogger.logDebug("trackingFlowApp: ${bundle}")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Generic tracking-event dispatcher */
    fun trackTrackingEvent(context: Context?, eventName: TrackingEventName, vararg param: Pair<String, String?>) {
        try {
            val bundle = Bundle()
            val appContext = context ?: SDKBaseApplication.context()
            val firebaseAnalytics = appContext?.let { FirebaseAnalytics.getInstance(it) }
            bundle.putString("status_internet", if (UtilsAds.isConnectionAvailable()) "_yes" else "_no")
            param.forEach { p ->
                bundle.putString(p.first, p.second ?: "unknown")
            }
            firebaseAnalytics?.logEvent(eventName.value, bundle)
            AdLogger.logDebug("trackingAllApp: ${bundle}")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** "retention" — day-N retention event */
    fun logRetention(context: Context?) {
        try {
            val firebaseAnalytics = context?.let { FirebaseAnalytics.getInstance(it) }
            val bundle = Bundle()
            // Falls back to the current time when the package lookup fails or yields null, which
            // makes the day count 0 and the tag "d0".
            val firstTime = try {
                context?.packageManager?.getPackageInfo(context.packageName, 0)?.firstInstallTime
                    ?: System.currentTimeMillis()
            } catch (e: Exception) {
                System.currentTimeMillis()
            }
            // Counts whole days since install, truncated: 36 hours gives 1.
            val daysSinceFirstOpen = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - firstTime)
            // Days 8 to 13 share one fixed tag and days 14 to 29 another; any other count gets its
            // own tag, e.g. 5 days gives "d5" and 45 gives "d45".
            val tag = when {
                daysSinceFirstOpen in 8..13 -> "d\$8+"
                daysSinceFirstOpen in 14..29 -> "d\$14+"
                else -> "d$daysSinceFirstOpen"
            }
            bundle.putString("day", tag)
            firebaseAnalytics?.logEvent("retention", bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Ad-action tracker with custom id and script name */
    fun trackAdsActionWithId(
        context: Context?,
        actionName: ActionAdsName,
        statusResult: StatusAdsResult,
        screen: String,
        actionWithAds: ActionWithAds,
        adsName: String?,
        adsCustomId: String,
        scriptName: String?,
        vararg otherParam: Pair<String, String?>
    ) {
        try {
            val bundle = Bundle()
            val havingInternet = UtilsAds.isConnectionAvailable()
            bundle.putString("status_internet", if (havingInternet) "_yes" else "_no")
            bundle.putString("action_name", actionName.value)
            // The position is prefixed with an underscore, e.g. "home" becomes "_home".
            bundle.putString("status_Ad_position", "_$screen")
            bundle.putString("status_result", statusResult.value)
            bundle.putString("action_ads", actionWithAds.value)
            bundle.putString("ads_name", adsName ?: "unknown")
            // Custom id and script name are added only when non-blank, so an empty value leaves
            // the key absent rather than empty.
            if (adsCustomId.isNotBlank()) {
                bundle.putString("ads_custom_id", adsCustomId)
            }
            if (scriptName?.isNotBlank() == true) {
                bundle.putString("script_name", scriptName.toString())
            }
            if (otherParam.isNotEmpty()) {
                // Extra pairs go in as given, null values included, and after the fixed keys, so
                // they can override them; any failure here is swallowed and the bundle is still
                // sent.
                try {
                    otherParam.forEach { p ->
                        bundle.putString(p.first, p.second)
                    }
                } catch (e: Throwable) {}
            }

            // Sent only once the bundle is complete; the debug line below is built from the
            // arguments, not the bundle, so it leaves out otherParam.
            trackAdBundle(context, bundle)
            AdLogger.logDebug("trackingAllAds: " + actionName.value + "," + actionWithAds.value + "," + adsName + "," + statusResult.value + "," + screen + "," + adsCustomId + ",script_name=" + scriptName + "," + if (havingInternet) "_yes" else "_no")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Each status check sits in its own try block after the main one, so it still runs if
        // building or sending the bundle failed.
        try {
            if (statusResult == StatusAdsResult.CLICKED) {
                trackAdjustEvent("")
            }
        } catch (e: Throwable) {}
        try {
            if (statusResult == StatusAdsResult.IMPRESSION) {
                trackAdjustEvent("")
            }
        } catch (e: Throwable) {}
    }

    /** Ad-action tracker with extra attributes */
    fun trackAdsActionMulti(
        context: Context?,
        actionName: ActionAdsName,
        statusResult: StatusAdsResult,
        screen: String,
        actionWithAds: ActionWithAds,
        vararg multiValue: Pair<String, String?>
    ) {
        try {
            val bundle = Bundle()
            val havingInternet = UtilsAds.isConnectionAvailable()
            bundle.putString("status_internet", if (havingInternet) "_yes" else "_no")
            bundle.putString("action_name", actionName.value)
            bundle.putString("status_Ad_position", "_$screen")
            bundle.putString("status_result", statusResult.value)
            // "from" is set before the caller's pairs here, so a multiValue pair keyed "from"
            // replaces it.
            bundle.putString("from", SDKBaseController.getInstance().mKeyFromScreen)
            bundle.putString("action_ads", actionWithAds.value)
            // Unlike the other vararg methods, null values are stored as null rather than
            // "unknown".
            multiValue.forEach { p ->
                bundle.putString(p.first, p.second)
            }
            trackAdBundle(context, bundle)
            AdLogger.logDebug("trackingAllAds: " + actionName.value + "," + actionWithAds.value + "," + statusResult.value + "," + screen + ",multi=" + multiValue.toList() + "," + if (havingInternet) "_yes" else "_no")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            if (statusResult == StatusAdsResult.CLICKED) {
                trackAdjustEvent("")
            }
        } catch (e: Throwable) {}
        try {
            if (statusResult == StatusAdsResult.IMPRESSION) {
                trackAdjustEvent("")
            }
        } catch (e: Throwable) {}
    }

    /** Generic custom event */
    fun trackCustomEvent(context: Context?, eventName: String, vararg param: Pair<String, String?>) {
        // Same steps as trackAllAppEvent; only the debug tag differs.
        try {
            val bundle = Bundle()
            val appContext = context ?: SDKBaseApplication.context()
            val firebaseAnalytics = appContext?.let { FirebaseAnalytics.getInstance(it) }
            bundle.putString("status_internet", if (UtilsAds.isConnectionAvailable()) "_yes" else "_no")
            param.forEach { p ->
                bundle.putString(p.first, p.second ?: "unknown")
            }
            firebaseAnalytics?.logEvent(eventName, bundle)
            AdLogger.logDebug("customizeTracking: ${bundle}")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Logs a ready-made bundle under the AD_TRACK event name; any Throwable, not just Exception,
     * is discarded, so callers get no sign that the send failed.
     */
    fun trackAdBundle(context: Context?, bundle: Bundle) {
        try {
            val appContext = context ?: SDKBaseApplication.context()
            val firebaseAnalytics = appContext?.let { FirebaseAnalytics.getInstance(it) }
            firebaseAnalytics?.logEvent(TrackingEventName.AD_TRACK.value, bundle)
        } catch (e: Throwable) {}
    }

    fun trackAdjustEvent(token: String) {
        // A blank token returns before any AdjustEvent is built, so nothing is sent to Adjust.
        if (token.isBlank()) return
        Adjust.trackEvent(AdjustEvent(token))
    }
}
