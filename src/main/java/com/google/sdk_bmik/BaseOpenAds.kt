/*
 * Holds the shared state of an open-ads implementation: load and show flags, the loaded-ad list, a
 * weakly held context and a main-thread handler. Subclasses supply showAds. The two setters mark
 * an ad as showing and start a 60-second timer on the handler that clears the flag again, so the
 * flag does not stay true if no call clears it. isWithinHours checks the age of a wall-clock
 * timestamp.
 */
package com.google.sdk_bmik

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.meltato.android.sdk.listener.ShowOpenAdsListener
import com.meltato.android.sdk.model.dto.OpenAdsLoadedItem
import java.lang.ref.WeakReference
import java.util.Date

abstract class BaseOpenAds(
    private val contextRef: WeakReference<Context>,
) {
    var adsController: AdsStateCallback? = null
    var listener: ShowOpenAdsListener? = null
    var isAdsDismissed: Boolean = false

    var isAdsLoading: Boolean = false
    // The setters get other JVM names so that they do not clash with setAdsShowing/Timed below.
    @set:JvmName("assignAdsShowing")
    var isAdsShowing: Boolean = false
    @set:JvmName("assignAdsShowingTimed")
    var isAdsShowingTimed: Boolean = false
    var adsTag: String = ""
    val listeners = arrayListOf<OpenAdsLoadedItem>()
    /** The loaded open ads under the name the load callbacks use. */
    val loadedAds: ArrayList<OpenAdsLoadedItem> get() = listeners


    /**
     * Created on first use on the main looper, so the reset tasks run on the main thread whichever
     * thread sets the flag.
     */
    val handler: Handler? by lazy {
        Handler(Looper.getMainLooper())
    }


    private val resetShowingTask: Runnable = Runnable {
        isAdsShowingTimed = false
    }

    private val resetShowingDelayTask = Runnable {
        isAdsShowing = false
    }

    abstract fun showAds(canReload: Boolean = false) : Boolean

    fun setAdsShowing(showing: Boolean){
        AdLogger.logDebug("BaseOpenAds Open ads: set isAdsShowing=$showing")
        if (showing) {
            // Removing before posting restarts the timer: setting true at 0 s and again at 30 s
            // clears the flag at 90 s, not 60 s.
            handler?.removeCallbacks(resetShowingDelayTask)
            // schedule a reset of the flag after 60 seconds
            handler?.postDelayed(resetShowingDelayTask, 60000);
        } else {
            // Setting false also cancels the pending reset, so no timer stays queued.
            handler?.removeCallbacks(resetShowingDelayTask)
        }
        isAdsShowing = showing
    }

    fun setAdsShowingTimed(showing: Boolean){
        AdLogger.logDebug("BaseOpenAds Open ads: set isAdsShowing=$showing")
        if (showing) {
            handler?.removeCallbacks(resetShowingTask)
            // schedule a reset of the flag after 60 seconds
            handler?.postDelayed(resetShowingTask, 60000);
        } else {
            handler?.removeCallbacks(resetShowingTask)
        }
        isAdsShowingTimed = showing
    }

    /**
     * Compares in milliseconds: hours = 4 gives a window of 14,400,000 ms, and a timestamp exactly
     * that old returns false because the check is strict. A timestamp in the future gives a
     * negative difference and returns true.
     */
    fun isWithinHours(hours: Long, timeStamp: Long): Boolean {
        val currentTime = Date().time
        val timeWithinMillis = hours * 3600000
        val difference = currentTime - timeStamp
        return difference < timeWithinMillis
    }

}
