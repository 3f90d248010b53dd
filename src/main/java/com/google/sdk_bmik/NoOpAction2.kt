package com.google.sdk_bmik

/**
 * Does nothing when invoked; fills any place a no-argument callback is required.
 */
object NoOpAction2 : () -> Unit {
    override fun invoke() {

    }
}
