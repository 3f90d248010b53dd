/*
 * Forwards invoke() straight to the stored function and adds no behaviour.
 */
package com.ik.bm.bloodpressure.ui.fmHome

class OpenBmiMainActionTwo(private val openBmiMain: () -> Unit) : () -> Unit {
    override fun invoke() {
        openBmiMain()
    }
}
