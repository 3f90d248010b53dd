/*
 * Suspend block that runs the controller's pending init-success action once, then clears the
 * listener so later runs do nothing.
 */
package com.google.sdk_bmik

import kotlinx.coroutines.CoroutineScope

class InitSuccessNotifier(
    private val adsManager: AdMobController,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        adsManager.onDataInitSuccessListener?.action?.invoke()
        adsManager.onDataInitSuccessListener = null
    }
}
