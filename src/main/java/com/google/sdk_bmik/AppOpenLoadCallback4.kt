/*
 * Marks the shared done flag on start or result and forwards onStart once through the shared
 * callback reference, clearing it afterwards so later events reach nothing.
 */
package com.google.sdk_bmik

import kotlin.jvm.internal.Ref

/** handle callback of appopen */
class AppOpenLoadCallback4(
    private val done: Ref.BooleanRef,
    private val callbackRef: Ref.ObjectRef<AdsStateCallback?>,
    private val notifyOnFail: Ref.BooleanRef
) : AdsStateCallback {
    override fun onStart() {
        done.element = true
        callbackRef.element?.onStart()
        callbackRef.element = null
    }

    override fun onResult(isSuccess: Boolean) {
        done.element = true
        // A result forwards onStart only when notifyOnFail is set, whatever isSuccess is.
        if (notifyOnFail.element) {
            callbackRef.element?.onStart()
            callbackRef.element = null
        }
        AdLogger.logDebug("AppOpenAdmob loadFirstAds fetAdsSequent, onAdsLoadFail")
    }
}
