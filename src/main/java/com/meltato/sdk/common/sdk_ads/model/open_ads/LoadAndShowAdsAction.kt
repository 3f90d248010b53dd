/*
 * Wraps a deferred request to show an app open ad as a no-argument function, so it can be passed
 * wherever () -> Unit is expected.
 */
package com.meltato.sdk.common.sdk_ads.model.open_ads

import android.app.Activity
import com.meltato.sdk.common.sdk_ads.listener.ShowOpenAdsListener

internal class LoadAndShowAdsAction(
    private val appOpenAdmob: AppOpenAdmob,
    private val activity: Activity,
    private val delayTime: Long,
    private val trackingScreen: String,
    private val showAdsCallback: ShowOpenAdsListener)
    : () -> Unit {
    override fun invoke() {
        logi("AppOpenManager loadAndShowAds ads Available")
        // Each call reuses the same stored activity, delay, screen and listener.
        appOpenAdmob.showAdIfAvailable(
            activity,
            delayTime,
            trackingScreen,
            showAdsCallback,
            null
        )
    }
}
