package com.google.sdk_bmik

/** Asks the listener to show. */
class ShowAdsCallback(
    private val listener: AdsCallback
) : () -> Unit {
    /**
     * Holds no state. Every call forwards to requestShow.
     */
    override fun invoke() {
        listener.requestShow()
    }
}
