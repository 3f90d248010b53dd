package com.google.sdk_bmik

internal class CallbackLambda (private val func: AdHolder) :  () -> Unit  {
    override fun invoke() {
        // Always reports false to the given callback.
        func.onAdsLoaded(false)
    }
}
