/*
 * Holds a no-argument function and runs it each time invoke is called.
 */
package com.ik.bm.bloodpressure.ui.fmHome

class OpenHeartMainAction(private val openHeartMain: () -> Unit) : () -> Unit {
    override fun invoke() {
        openHeartMain()
    }
}
