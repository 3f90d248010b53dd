/*
 * Fires the controller's pending data-init success action, if one is set, as a suspend block.
 */
package com.google.sdk_bmik

import kotlinx.coroutines.CoroutineScope

internal class ClearDataInitListenerCoroutine(
    private val adsManager: AdMobController
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        clearListener()
    }

    fun clearListener() {
        adsManager.onDataInitSuccessListener?.action?.invoke()
        // Cleared after firing, so a second run finds null and does nothing.
        adsManager.onDataInitSuccessListener = null
    }
}
