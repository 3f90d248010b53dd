package com.ik.bm.bloodpressure.base.customchart

/**
 * Told which bar of a column chart was tapped; position is the bar's index in the chart's list.
 */
interface OnBarClickedListener {
    fun onBarClicked(position: Int)
}
