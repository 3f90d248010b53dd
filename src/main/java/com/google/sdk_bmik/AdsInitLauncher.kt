/*
 * Runs the ad initialization coroutine for a context on the IO dispatcher and suspends the caller
 * until it finishes.
 */
package com.google.sdk_bmik

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AdsInitLauncher(
    private val adsManager: AdMobController,
    private val context: Context
) {
    suspend fun start() {
        withContext(Dispatchers.IO) {
            AdsInitCoroutine(adsManager, context).invoke()
        }
    }
}
