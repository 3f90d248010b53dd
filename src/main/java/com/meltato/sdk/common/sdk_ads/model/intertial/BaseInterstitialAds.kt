/*
 * Holds an ad object of type T and a showing flag; setting the flag to true schedules a
 * main-thread reset to false after 60 seconds, and setting it false cancels that pending reset.
 */
package com.meltato.sdk.common.sdk_ads.model.intertial

import android.os.Handler
import android.os.Looper

open class BaseInterstitialAds<T>{
   var mAdsObject: T? = null
   private var mAdsLoadingHandler: Handler? = Handler(Looper.getMainLooper())

    // Resets the showing flag if it was not cleared within the timeout
    private val mAdsLoadingRunner: Runnable = object : Runnable {
        override fun run() {
            isAdsShowing = false
        }
    }
    var isAdsShowing: Boolean = false
        set(value) {
            if (value) {
                // Clearing first leaves a single pending reset, so each new true restarts the full
                // 60 000 ms window.
                mAdsLoadingHandler?.removeCallbacks(mAdsLoadingRunner)
                mAdsLoadingHandler?.postDelayed(mAdsLoadingRunner, 60 * 1000L)
            } else {
                mAdsLoadingHandler?.removeCallbacks(mAdsLoadingRunner)
            }
            field = value
        }

    var mIsFullADsLoading : Boolean = false



}
