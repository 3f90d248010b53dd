/*
 * Runs CacheLoadCoroutine on the IO dispatcher and waits for it, then calls the countdown timer's
 * onFinish only if mDataHasCache is set after that load.
 */
package com.google.sdk_bmik

import android.app.Activity
import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CountdownFinishTask(
    private val adsManager: AdMobController,
    private val context: Context,
    private val activity: Activity
) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            CacheLoadCoroutine(adsManager, context, activity).load()
        }
        if (adsManager.mDataHasCache) {
            adsManager.countDownTimer?.onFinish()
        }
    }
}
