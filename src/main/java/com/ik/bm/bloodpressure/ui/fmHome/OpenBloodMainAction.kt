/*
 * Wraps a no-argument function as a () -> Unit whose invoke calls it unchanged.
 */
package com.ik.bm.bloodpressure.ui.fmHome

class OpenBloodMainAction(private val openBloodMain: () -> Unit) : () -> Unit {
    override fun invoke() {
        openBloodMain()
    }
}
