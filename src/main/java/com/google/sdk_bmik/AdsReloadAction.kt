package com.google.sdk_bmik

// Calls requestLoad on [controller] with its default flag.
internal class AdsReloadAction(private val controller: AdsCallback) : () -> Unit {
    /**
     * Wrapping the call as a () -> Unit lets callers pass it on as a plain callback.
     */
    override fun invoke() { AdsCallbackHelper.requestLoad(controller) }
}
