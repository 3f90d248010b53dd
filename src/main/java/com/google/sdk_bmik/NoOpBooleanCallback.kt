package com.google.sdk_bmik

/**
 * Callback that ignores the boolean it receives.
 */
object NoOpBooleanCallback : (Boolean) -> Unit {
    /**
     * Empty body, so the boolean is dropped with no effect.
     */
    override fun invoke(value: Boolean) {}
}
