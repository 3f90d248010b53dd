package com.ik.bm.bloodpressure.base.helpers

/**
 * Process-wide stopwatch state; the app checks it when going to or coming back from the background.
 */
object Stopwatch {
    enum class State { RUNNING, PAUSED, STOPPED }

    var state = State.STOPPED
}
