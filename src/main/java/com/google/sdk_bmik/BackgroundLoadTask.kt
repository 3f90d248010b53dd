/*
 * Runs DelayCoroutine on the Default dispatcher, then calls dismissSafely on the caller's context.
 */
package com.google.sdk_bmik

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class BackgroundLoadTask(
    private val loader: LoadingDialogFragment
) {

    suspend fun run() {
        withContext(Dispatchers.Default) {
            DelayCoroutine()
        }
        loader.dismissSafely()
    }
}
