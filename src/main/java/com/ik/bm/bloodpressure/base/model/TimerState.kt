package com.ik.bm.bloodpressure.base.model

/**
 * State of a stored countdown. duration is the full length in milliseconds and tick the time left
 * when the state was saved.
 */
sealed class TimerState {
    object Idle : TimerState()
    data class Running(val duration: Long, val tick: Long) : TimerState()
    data class Paused(val duration: Long, val tick: Long) : TimerState()
}
