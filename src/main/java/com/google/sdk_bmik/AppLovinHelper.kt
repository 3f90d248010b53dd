/*
 * Wraps AppLovin startup and Adjust attribution logging. initAppLovin sets the SDK instance's
 * mediation provider, then starts initialization with a callback that only logs completion.
 * Failures during setup are caught and logged at debug level instead of propagating.
 */
package com.google.sdk_bmik

import com.adjust.sdk.AdjustAttribution
import android.content.Context
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration

object AppLovinHelper {

    /**
     * 初始化 AppLovin SDK
     * @param activity 上下文
     */
    fun initAppLovin(activity: Context) {
        try {
            AdLogger.logDebug("AppLovinSdk start init")
            val settings = AppLovinSdk.getInstance(activity)
            settings.setMediationProvider("max")
            AppLovinSdk.initializeSdk(activity) { onSdkInitialized(it) }
        } catch (th: Throwable) {
            AdLogger.logDebug("AppLovinSdk init fail:${th.message}")

        }
    }

    /**
     * Adjust's attribution listener (set in CoreAdsApplication): logs each attribution change.
     */
    fun fetchAdjustDeviceIdentifier(attribution: AdjustAttribution?) {
        AdLogger.logDebug("Adjust attribution changed: $attribution")
    }

    /**
     * AppLovin SDK 初始化回调
     */
    fun onSdkInitialized(appLovinSdkConfiguration: AppLovinSdkConfiguration) {
        AdLogger.logDebug("AppLovinSdk initialized")
    }

    /**
     * 检查 AppLovin SDK 是否可用
     */
    fun isInitialized(): Boolean {
        // The result depends only on whether the class can be loaded, not on whether initAppLovin
        // has run or finished; each outcome is logged.
        try {
            // 使用反射检查 AppLovinSdk 类是否存在
            Class.forName(AppLovinSdk::class.java.name)
            AdLogger.logDebug("AppLovinSdk has Init")
            return true
        } catch (th: Throwable) {
            AdLogger.logDebug("AppLovinSdk not Init")
            return false
        }
    }

}
