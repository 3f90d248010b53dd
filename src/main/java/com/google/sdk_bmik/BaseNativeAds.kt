/*
 * Holds loaded native ads and a loading flag guarded by a timeout: arming posts timeoutRunnable on
 * the handler after timeoutMillis, and when it fires onTimeout clears the flag and the pending
 * callback.
 */
package com.google.sdk_bmik

import android.os.Handler
import com.meltato.android.sdk.model.dto.BaseLoadedAdsDto

abstract class BaseNativeAds {

    var loadedAds = ArrayList<BaseLoadedAdsDto>()
    // The setter has its own JVM name: setLoading(Boolean) below arms the timeout as well.
    @set:JvmName("setLoadingFlag")
    var isLoading: Boolean = false

    /** The name the loaders use; writing it arms or clears the timeout like setLoading. */
    var mOnAdsLoading: Boolean
        get() = isLoading
        set(value) = setLoading(value)

    /**
     * When this is null, no timeout is posted and the flag clears only through an explicit false.
     */
    val handler: Handler? by lazy(MainHandlerProvider4)
    var timeoutRunnable = Runnable { onTimeout() }
    /**
     * Read when the callback is posted, so a change applies only to the next arming.
     */
    var timeoutMillis: Long = 60000


    fun addAd(item: BaseLoadedAdsDto) {
        loadedAds.add(item)
    }

    fun removeAd(item: BaseLoadedAdsDto) {
        loadedAds.remove(item)
    }


    protected fun onTimeout() {
        setLoading(false)
        scheduleTimeout(false)
    }

    fun scheduleTimeout(start: Boolean) {
        AdLogger.logDebug("BaseNativeAds BaseNativeAds: set OnAdsLoading=${start}")
        if (start) {
            // Removing before posting restarts the countdown on repeated starts instead of
            // stacking callbacks.
            handler?.removeCallbacks(timeoutRunnable)
            handler?.postDelayed(timeoutRunnable, timeoutMillis)
        } else {
            handler?.removeCallbacks(timeoutRunnable)
        }
    }

    fun setLoading(start: Boolean) {
        AdLogger.logDebug("BaseNativeAds BaseNativeAds: set OnAdsLoading=${start}")
        if (start) {
            handler?.removeCallbacks(timeoutRunnable)
            handler?.postDelayed(timeoutRunnable, timeoutMillis)
        } else {
            handler?.removeCallbacks(timeoutRunnable)
        }
        // The flag is set after the timer is handled.
        isLoading = start
    }
}
