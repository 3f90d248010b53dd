/*
 * No-argument function object that reports failure to the wrapped callback.
 */
package com.google.sdk_bmik

class FailureCallback(
    private val callback: AdsCallback,
) : () -> Unit {
    override fun invoke() {
        callback.failure()
    }
}
