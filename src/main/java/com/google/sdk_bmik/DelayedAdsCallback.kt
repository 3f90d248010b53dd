/*
 * Forwards state events to a shared delegate and sets the shared finished flag on every event.
 * onStart always forwards and then drops the delegate. onResult forwards only when readyFlag is
 * set and otherwise keeps the delegate for a later event.
 */
package com.google.sdk_bmik

import kotlin.jvm.internal.Ref

class DelayedAdsCallback(
    private val finished: Ref.BooleanRef,
    private val delegateRef: Ref.ObjectRef<AdsStateCallback?>,
    private val readyFlag: Ref.BooleanRef
) : AdsStateCallback {

    override fun onStart() {
        finished.element = true
        delegateRef.element?.onStart()
        delegateRef.element = null
    }

    override fun onResult(isNext: Boolean) {
        finished.element = true
        // The result is only forwarded once the ready flag is set
        if (readyFlag.element) {
            delegateRef.element?.onResult(isNext)
            delegateRef.element = null
        }
    }
}
