package com.ik.bm.bloodpressure.base.model

/**
 * A stored countdown. id is null until the timer is first saved.
 */
data class Timer(
    var id: Int?,
    val seconds: Int = 0,
    val state: TimerState = TimerState.Idle,
    val label: String = "",
    val createdAt: Long = System.currentTimeMillis()
)
