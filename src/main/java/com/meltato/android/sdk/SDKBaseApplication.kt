/*
 * Decides whether a resume ad may be scheduled when the app returns to the foreground, and tracks
 * network reachability from startup on. onCreate publishes this object as the singleton, takes one
 * network reading, then registers a system network callback to keep that state current.
 * onAppForeground reads flags that start false and the current activity reference, and bails out
 * early unless all of them allow it. The companion singleton builds a new instance when none has
 * been stored.
 */
package com.meltato.android.sdk

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import com.meltato.android.sdk.core.CoreAdsApplication
import com.meltato.android.sdk.model.dto.SDKNetworkType
import com.meltato.android.sdk.utils.UtilsAds
import com.google.sdk_bmik.LoadingDialogFragment
import com.google.sdk_bmik.AdLogger

open class SDKBaseApplication : CoreAdsApplication() {
    var connectivityManager: ConnectivityManager? = null
    var networkConnectivityCallback: ConnectivityManager.NetworkCallback? = null
    var mDialogLoading: LoadingDialogFragment? = null
    var mEnableShowResumeAds = false
    var mIsLoadingAds = false
    /**
     * Delay in milliseconds passed to postDelayed before the resume-ad step runs on the main
     * thread.
     */
    var delayHandlerShowResumeAds = 200L
    /**
     * Matched by exact class in onAppForeground, so a subclass of a listed activity does not
     * qualify.
     */
    var mActivityEnableShowResumeAd: ArrayList<Class<*>> = arrayListOf()
    var mCustomOnNetworkConnectivityCallback: ArrayList<ConnectivityManager.NetworkCallback> = arrayListOf()
    var isInternetAvailable: Boolean = true
    var mSDKNetworkType: SDKNetworkType = SDKNetworkType.TypeOther


    override fun onAppForeground(owner: LifecycleOwner) {
        // Checks run in this order: ads loading, feature disabled, no current activity, activity
        // not registered. Each one logs and exits early.
        if (mIsLoadingAds) {
            AdLogger.logDebug("resumeOpenAds, LoadingAds")
            return
        }
        if (!mEnableShowResumeAds) {
            AdLogger.logDebug("resumeOpenAds,enableShowAds=${mEnableShowResumeAds}")
            return
        }
        val currentActivity = mCurrentActivity?.get()
        currentActivity?.let { mContext ->
            // Resume ads are only shown on activities registered for them
            val activity =
                mActivityEnableShowResumeAd.firstOrNull { it == mContext::class.java }
            if (activity == null) {
                AdLogger.logDebug("resumeOpenAds, no activity show resume ads")
                // This return leaves onAppForeground itself, because let is inline.
                return
            }
            Handler(Looper.getMainLooper()).postDelayed({
            }, delayHandlerShowResumeAds)
        } ?: run {
            AdLogger.logDebug("resumeOpenAds,no activity found")
        }
    }

    override fun onCreate() {
        // Set before super.onCreate() so that any getInstance() call made during base-class setup
        // returns this object instead of building a new, detached one.
        instance = this
        super.onCreate()

        Log.d("bmik_sdk", "SDK version: 2.1.44")

        mSDKNetworkType = UtilsAds.isInternetAvailable(this)
        // Every network type other than NotConnect counts as available, so TypeOther gives true.
        isInternetAvailable =
            !(mSDKNetworkType == SDKNetworkType.NotConnect)

        connectivityManager = this.getSystemService(Context.CONNECTIVITY_SERVICE)
                as? ConnectivityManager
        networkConnectivityCallback = NetworkStateCallback(this)

        // Any exception thrown while registering is swallowed, so onCreate still finishes even
        // without a live callback.
        runCatching {
            // registerDefaultNetworkCallback exists only from API 24, so older devices register an
            // explicit request for cellular, Wi-Fi or Ethernet networks with internet capability.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                val networkRequest = NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)
                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .build()
                networkConnectivityCallback?.let {
                    connectivityManager?.registerNetworkCallback(
                        networkRequest,
                        it
                    )
                }
            } else {
                networkConnectivityCallback?.let {
                    connectivityManager?.registerDefaultNetworkCallback(
                        it
                    )
                }
            }
        }

        SDKBaseController.getInstance().addContainAdActivity("PremiumActivity")
        SDKBaseController.getInstance().mEnableDebugMode = false
    }

    companion object {
        private var sInstance: SDKBaseApplication? = null

        /** The same object as getInstance(), for Kotlin callers that read or set it as a property. */
        @get:JvmName("instanceProperty")
        @set:JvmName("setInstanceProperty")
        var instance: SDKBaseApplication
            get() = getInstance()
            set(value) {
                sInstance = value
            }

        /**
         * Returns null when reading the application context throws, for example on a fallback
         * instance from getInstance() that has no context.
         */
        fun context(): Context? {
            return try {
                getInstance().applicationContext
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Synchronized so concurrent first calls create at most one fallback instance. The
         * instance setter writes sInstance without taking this lock.
         */
        @Synchronized
        fun getInstance(): SDKBaseApplication {
            return sInstance ?: SDKBaseApplication().also {
                sInstance = it
            }
        }
    }
}
