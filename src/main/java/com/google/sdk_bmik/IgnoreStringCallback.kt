package com.google.sdk_bmik

/**
 * No-op callback that ignores the string result.
 */
object IgnoreStringCallback : (String) -> Unit {
    /**
     * A shared stateless instance. The string is discarded where a callback is required.
     */
    override fun invoke(it: String) {
    }
}
