/*
 * Messages about a stored timer, each naming it by timerId; Start, Pause and Finish also carry a
 * duration, while Refresh names no timer.
 */
package com.ik.bm.bloodpressure.base.model

/**
 * Timer events passed over EventBus; durations are in milliseconds.
 */
sealed class TimerEvent {
    data class Reset(val timerId: Int) : TimerEvent()
    data class Delete(val timerId: Int) : TimerEvent()
    data class Start(val timerId: Int, val duration: Long) : TimerEvent()
    data class Pause(val timerId: Int, val duration: Long) : TimerEvent()
    data class Finish(val timerId: Int, val duration: Long) : TimerEvent()
    object Refresh : TimerEvent()
}
