package com.google.sdk_bmik

/**
 * No-op callback that ignores the boolean result.
 */
object IgnoreBooleanCallback : (Boolean) -> Unit {
    /**
     * A shared stateless instance. The value is discarded where a callback is required.
     */
    override fun invoke(value: Boolean) {
    }
}
