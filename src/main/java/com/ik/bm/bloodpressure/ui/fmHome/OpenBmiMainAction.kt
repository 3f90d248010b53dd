/*
 * Exposes a stored no-argument function as a () -> Unit, forwarding each invoke.
 */
package com.ik.bm.bloodpressure.ui.fmHome

class OpenBmiMainAction(private val openBmiMain: () -> Unit) : () -> Unit {
    override fun invoke() {
        openBmiMain()
    }
}
