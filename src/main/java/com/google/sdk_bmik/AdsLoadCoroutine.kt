/*
 * Suspend callable that runs CacheAdsValidationTask on the IO dispatcher, sharing the caller's
 * result and flag refs with it, then loads ads.
 */
package com.google.sdk_bmik

import android.content.Context
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers

internal class AdsLoadCoroutine(private val adsController: AdMobController, private val context: Context, private val resultRef: Ref.ObjectRef<Any>, private val flagRef: Ref.BooleanRef)  {
    suspend operator fun invoke() {
        kotlinx.coroutines.withContext(Dispatchers.IO) {
            CacheAdsValidationTask(this@AdsLoadCoroutine.adsController, this@AdsLoadCoroutine.resultRef, this@AdsLoadCoroutine.context, this@AdsLoadCoroutine.flagRef).invoke()
        }
        // Runs only after withContext returns, so loading always follows the validation step.
        this.adsController.loadAds(this.context, true)
    }
}
