/*
 * Holds the state that banner loaders share: a loading flag guarded by a fail-open timer, the
 * loaded items that floor loaders check against, and the adaptive banner size. Marking either kind
 * of loading as started arms one shared runnable on the main looper. Marking it finished cancels
 * that runnable, and when the timer fires it clears both loading states.
 */
package com.google.sdk_bmik

import android.app.Activity
import android.content.res.Resources
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import com.meltato.android.sdk.model.dto.BaseLoadedAdsDto
import com.google.android.gms.ads.AdSize

/**
 * Shared state of the banner ads: the loading flag with its fail-open timeout,
 * the loaded items and the adaptive banner size.
 */
abstract class BaseBannerAds {

    @JvmField
    var adsLoading: Boolean = false

    var pendingItems: ArrayList<BaseLoadedAdsDto> = arrayListOf()

    var loadedItems: ArrayList<BaseLoadedAdsDto> = arrayListOf()

    fun addItem(item: BaseLoadedAdsDto) {
        loadedItems.add(item)
    }

    fun removeItem(item: BaseLoadedAdsDto) {
        loadedItems.remove(item)
    }

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    fun getHandler() = mainHandler

    private val timeoutRunnable = Runnable { onTimeout() }

    /**
     * Read each time the timer is armed, so a change applies only from the next arming; the
     * default is 60 seconds.
     */
    var timeoutMillis: Long = 60000

    // Resets the loading state when a load did not finish in time
    fun onTimeout() {
        setAdsLoading(false)
        setOtherAdsLoading(false)
    }

    /**
     * Keeps no flag of its own; it only arms or cancels the shared timer, so a false here also
     * cancels a timer armed by setAdsLoading.
     */
    fun setOtherAdsLoading(otherAdsLoading: Boolean) {
        AdLogger.logDebug("BaseBannerAds BaseBannerAds: set OtherAdsLoading=$otherAdsLoading")
        if (otherAdsLoading) {
            getHandler()?.removeCallbacks(timeoutRunnable)
            getHandler()?.postDelayed(timeoutRunnable, timeoutMillis)
        } else {
            getHandler()?.removeCallbacks(timeoutRunnable)
        }
    }

    fun setAdsLoading(adsLoading: Boolean) {
        AdLogger.logDebug("BaseBannerAds BaseBannerAds: set OnAdsLoading=$adsLoading")
        if (adsLoading) {
            getHandler()?.removeCallbacks(timeoutRunnable)
            getHandler()?.postDelayed(timeoutRunnable, timeoutMillis)
        } else {
            getHandler()?.removeCallbacks(timeoutRunnable)
        }
        this.adsLoading = adsLoading
    }

    fun getAdSize(activity: Activity): AdSize {
        try {
            val display = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                activity.display
            } else {
                activity.windowManager?.defaultDisplay
            }
            var outMetrics = DisplayMetrics()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                outMetrics = Resources.getSystem().displayMetrics
                // On API 30 and above the system metrics are used first, and the display is
                // queried only when they report a zero density.
                if (outMetrics.density == 0f && display != null) {
                    display.getMetrics(outMetrics)
                }
            } else {
                display?.getMetrics(outMetrics)
            }
            val density = outMetrics.density
            val width = outMetrics.widthPixels.toFloat()
            if (width == 0f || density == 0f) {
                return AdSize.BANNER
            }
            // Converts pixels to dp for the adaptive size; for example, 1080 px at density 2.75
            // gives 392. A zero width or density, or any exception, falls back to the standard
            // banner size.
            val adWidth = (width / density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
        } catch (_: Exception) {
            return AdSize.BANNER
        }
    }
}
