package com.belnoren.commons.extensions

import android.widget.TextView
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.ik.bm.bloodpressure.base.BaseFragment

/**
 * Posted to a stress screen's gender button: shows the label of gender code [gender] as the
 * gender dialog hands it out (1, 2, anything else as the third row).
 */
class StressResultGenderRunnable(
    private val button: TextView,
    private val gender: Int,
    private val fragment: BaseFragment<*>
) : Runnable {
    override fun run() {
        button.text = when (gender) {
            1 -> fragment.getStringRes(R.string.a2q)
            2 -> fragment.getStringRes(R.string.a2p)
            else -> fragment.getStringRes(R.string.a2r)
        }
    }
}
