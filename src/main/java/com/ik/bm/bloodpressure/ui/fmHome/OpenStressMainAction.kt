/*
 * Wraps a no-argument function as a () -> Unit whose invoke calls it unchanged.
 */
package com.ik.bm.bloodpressure.ui.fmHome

class OpenStressMainAction(private val openStressMain: () -> Unit) : () -> Unit {
    override fun invoke() {
        openStressMain()
    }
}
