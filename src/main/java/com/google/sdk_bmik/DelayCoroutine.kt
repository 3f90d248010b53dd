/*
 * Suspends the calling coroutine for three seconds and does nothing else.
 */
package com.google.sdk_bmik

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(3000L)
    }
}
