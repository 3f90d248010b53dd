/*
 * A callable that forwards each invocation to onAdDismissed on the optional holder.
 */
package com.google.sdk_bmik

internal class DismissAction(private val target: AdHolder?) : () -> Unit {
    override fun invoke() {
        target?.onAdDismissed()
    }
}
