/*
 * Wraps a no-argument callback as a function object that runs it when invoked.
 */
package com.meltato.sdk.common.sdk_ads

class LoadFailedAction(val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback.invoke()
    }
}
