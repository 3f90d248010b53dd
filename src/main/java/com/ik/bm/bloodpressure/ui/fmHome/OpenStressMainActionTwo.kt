/*
 * Forwards invoke() straight to the stored function and adds no behaviour.
 */
package com.ik.bm.bloodpressure.ui.fmHome

class OpenStressMainActionTwo(private val openStressMain: () -> Unit) : () -> Unit {
    override fun invoke() {
        openStressMain()
    }
}
