package com.google.sdk_bmik

/**
 * Action that notifies [adListener], if any.
 */
class DismissAdAction(val adListener: AdsCallback?) : () -> Unit {
    /**
     * Does nothing when no listener was given.
     */
    override fun invoke() {
        this.adListener?.onAdsDismiss()
    }
}
