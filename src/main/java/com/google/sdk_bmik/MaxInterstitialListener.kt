/*
 * Forwards MAX interstitial callbacks to an AdsEventTracker, tagging each with the AD_MAX name and
 * the script name. Load events carry the screen given at construction. Display, hide, click and
 * show-failure events take the second value of the holder's lastAdInfo instead. adUnitLabel
 * appears only in log text.
 */
package com.google.sdk_bmik

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.meltato.android.sdk.model.dto.AdsName
import com.meltato.android.sdk.model.dto.AdsScriptName

// Interstitial MaxAdListener that logs each event and reports it to [listener].
internal class MaxInterstitialListener(
    private val adUnitLabel: String,
    private val listener: AdsEventTracker,
    private val trackingScreen: String,
    private val scriptName: AdsScriptName,
    private val adsHolder: MaxInterstitialManager,
) : MaxAdListener {
    override fun onAdLoaded(maxAd: MaxAd) {
        AdLogger.logDebug("InterstitialMax onAdLoaded MAX:$adUnitLabel")
        listener.trackLoaded(
            AdsName.AD_MAX.value, trackingScreen,
            scriptName.value
        )
    }

    /**
     * Reads lastAdInfo when the callback fires, so the value reflects whatever the holder holds at
     * display time.
     */
    override fun onAdDisplayed(maxAd: MaxAd) {
        AdLogger.logDebug("InterstitialMax onAdDisplayed MAX:$adUnitLabel")
        listener.trackOpened(
            AdsName.AD_MAX.value,
            adsHolder.lastAdInfo.second,
            scriptName.value
        )
    }

    override fun onAdHidden(maxAd: MaxAd) {
        listener.trackClosed(
            AdsName.AD_MAX.value,
            adsHolder.lastAdInfo.second,
            scriptName.value
        )
        AdLogger.logDebug("InterstitialMax onAdHidden MAX:$adUnitLabel")
    }

    /**
     * Unlike the other callbacks, clicks are tracked without a log line.
     */
    override fun onAdClicked(maxAd: MaxAd) {
        listener.trackClicked(
            AdsName.AD_MAX.value,
            adsHolder.lastAdInfo.second,
            scriptName.value
        )
    }

    /**
     * Failures reach the tracker only when it is an AdMaxListener; other trackers get no call and
     * the failure is only logged.
     */
    override fun onAdLoadFailed(adUnitId: String, maxError: MaxError) {
        (listener as? AdMaxListener)?.trackLoadFailed(AdsName.AD_MAX.value, trackingScreen, scriptName.value)
        AdLogger.logDebug("InterstitialMax onAdLoadFailed MAX:$adUnitLabel,error:$maxError")
    }

    override fun onAdDisplayFailed(maxAd: MaxAd, maxError: MaxError) {
        listener.trackShowFailed(
            AdsName.AD_MAX.value,
            adsHolder.lastAdInfo.second,
            scriptName.value
        )
        AdLogger.logDebug("InterstitialMax onAdDisplayFailed MAX:$adUnitLabel")
    }
}
