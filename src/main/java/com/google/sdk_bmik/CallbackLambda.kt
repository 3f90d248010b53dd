/*
 * Zero-argument callback that calls adHolder.onAdsLoaded with false.
 */
package com.google.sdk_bmik

internal class CallbackLambda (private val adHolder: AdHolder) :  () -> Unit  {
    override fun invoke() {
        adHolder.onAdsLoaded(false)
    }
}
