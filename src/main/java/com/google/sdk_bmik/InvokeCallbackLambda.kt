/*
 * Calls the optional callback with true when invoked; a null callback means nothing happens.
 */
package com.google.sdk_bmik

class InvokeCallbackLambda(private val callback: ((Boolean) -> Unit)?) : Function0<Unit> {
    override fun invoke() {
        callback?.invoke(true)
    }
}
