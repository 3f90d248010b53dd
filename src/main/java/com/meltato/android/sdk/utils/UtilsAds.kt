package com.meltato.android.sdk.utils

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.TypedValue
import com.google.sdk_bmik.AdsPreferences
import com.meltato.android.sdk.SDKBaseApplication
import com.meltato.android.sdk.model.dto.SDKNetworkType

/**
 * Checks the SDK runs before loading or showing an ad: the network, the user's purchases and
 * the remote switch for the first ad.
 */
object UtilsAds {

    /** True when the remote config turned the ad at start off (stored by the config load). */
    @JvmStatic
    fun isDisableShowFirstAds(): Boolean {
        return AdsPreferences.instance.getBoolean("ADS_KEY_DISABLE_SHOW_FIRST_ADS", false)
    }

    /** The kind of network the device is on; NotConnect when none has internet. */
    @JvmStatic
    fun isInternetAvailable(context: Context?): SDKNetworkType {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return SDKNetworkType.NotConnect
        return try {
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork)
            when {
                capabilities == null ||
                    !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ->
                    SDKNetworkType.NotConnect
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> SDKNetworkType.TypeWifi
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> SDKNetworkType.TypeMobile
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> SDKNetworkType.TypeEthernet
                else -> SDKNetworkType.TypeOther
            }
        } catch (e: Exception) {
            SDKNetworkType.NotConnect
        }
    }

    @JvmStatic
    fun isConnectionAvailable(context: Context?): Boolean {
        return isInternetAvailable(context) != SDKNetworkType.NotConnect
    }

    /** Uses the application's own network state. */
    @JvmStatic
    fun isConnectionAvailable(): Boolean {
        return isConnectionAvailable(SDKBaseApplication.context())
    }

    /** Ads load only for a user who has not bought ad removal. */
    @JvmStatic
    fun checkHasLoadAds(context: Context?): Boolean {
        return context != null && !AdsPreferences.instance.hasIapPackage()
    }

    /** Ads show only for a user who has not bought ad removal (callers report USER_PREMIUM). */
    @JvmStatic
    fun checkHasShowAds(context: Context?): Boolean {
        return checkHasLoadAds(context)
    }

    @JvmStatic
    fun getMemoryDetail(activity: Activity): ActivityManager.MemoryInfo {
        val memoryInfo = ActivityManager.MemoryInfo()
        (activity.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)
            ?.getMemoryInfo(memoryInfo)
        return memoryInfo
    }

    /** Current time in seconds since the epoch (UTC), as text. */
    @JvmStatic
    fun getUTCTime(): String {
        return (System.currentTimeMillis() / 1000L).toString()
    }

    @JvmStatic
    fun dpToPx(dp: Int, context: Context): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics
        ).toInt()
    }
}
