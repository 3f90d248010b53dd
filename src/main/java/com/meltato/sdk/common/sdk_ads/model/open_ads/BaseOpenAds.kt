/*
 * Holds state shared by each app-open ad source with ad type T: an ad id, loading flags, a list of
 * ads, the listeners that AppOpenController copies in, and a showing flag. Setting isShowingAd to
 * true schedules a main-thread reset after 60 seconds, so a stuck flag cannot block later shows;
 * setting it false cancels the reset.
 */
package com.meltato.sdk.common.sdk_ads.model.open_ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.meltato.sdk.common.sdk_ads.listener.LoadOpenAdsListener
import com.meltato.sdk.common.sdk_ads.listener.ShowOpenAdsListener
import java.lang.ref.WeakReference
import java.util.Date

abstract class BaseOpenAds<T>(
    val context: WeakReference<Context>,
) {

    companion object {
        private const val LOG_TAG = "BaseOpenAds"

        private var instance: AppOpenController? = null
    }

    var mAdsId = ""
    var mHasBidFirstAds = false
    var mIsLoadingAds = false
    val mListOpenAd: ArrayList<T> = ArrayList()
    var mLoadCallback: LoadOpenAdsListener? = null
    var mShowAdsCallback: ShowOpenAdsListener? = null

    /**
     * Each true assignment removes any pending reset before posting a new one, so repeated sets
     * restart the single timer.
     */
    var isShowingAd = false
        set(value) {
            // While showing, reset the flag automatically after one minute
            if (value) {
                mAdsLoadingHandler?.removeCallbacks(mAdsLoadingRunner)
                mAdsLoadingHandler?.postDelayed(mAdsLoadingRunner, 60000)
            } else {
                mAdsLoadingHandler?.removeCallbacks(mAdsLoadingRunner)
            }
            field = value
        }

    /**
     * Built on the main looper, so the reset runs on the main thread whichever thread set the
     * flag.
     */
    private val mAdsLoadingHandler: Handler by lazy { Handler(Looper.getMainLooper()) }

    private var mAdsLoadingRunner: Runnable = Runnable {
        isShowingAd = false
    }

    abstract fun isAdAvailable(isPriorityHighFloor: Boolean = false): Boolean

    /**
     * For numHours 4 the limit is 14,400,000 ms, so a time 3 hours ago, 10,800,000 ms, gives true.
     */
    fun wasLoadTimeLessThanNHoursAgo(numHours: Long, mLastTimeShowOpenAds: Long): Boolean {
        val dateDifference: Long = Date().time - mLastTimeShowOpenAds
        val numMilliSecondsPerHour: Long = 3600000L
        return dateDifference < numMilliSecondsPerHour * numHours
    }
}
