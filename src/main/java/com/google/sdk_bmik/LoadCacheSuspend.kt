/*
 * Runs the controller's remote config initialization on the IO dispatcher as a suspend call,
 * moving that work off the caller's dispatcher.
 */
package com.google.sdk_bmik

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadCacheSuspend(private val controller: AdMobController, private val context: Context) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            controller.initRemoteConfig(context)
        }
    }
}
