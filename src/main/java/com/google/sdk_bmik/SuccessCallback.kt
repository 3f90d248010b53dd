/*
 * No-argument function object that passes true to the optional callback, and does nothing when the
 * callback is null.
 */
package com.google.sdk_bmik

class SuccessCallback(
    private val callback: ((Boolean) -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        callback?.invoke(true)
    }
}
