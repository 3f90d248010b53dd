package com.google.sdk_bmik

internal class CallbackLambda (private val func: AdsCallback) :  () -> Unit  {
    override fun invoke() {
        // Always reports false to the given callback.
        AdsCallbackHelper.notifyCallback(func, false)
    }
}
