package com.google.sdk_bmik

/**
 * Action that notifies [adListener], if any.
 */
class DismissAdAction(val adListener: AdHolder?) : () -> Unit {
    /**
     * Does nothing when no listener was given.
     */
    override fun invoke() {
        this.adListener?.onAdsLoadFail()
    }
}
