/*
 * Keeps countdown timers as one JSON array string in private shared preferences. Each public
 * TimerHelper call is a read-modify-write handed to runInBackground, whose result reaches the
 * caller later on the main thread. The executor lives in the companion object, so helpers built
 * separately still share one queue and keep call order between them.
 */
package com.ik.bm.bloodpressure.base.extension

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.ik.bm.bloodpressure.base.model.Timer
import com.ik.bm.bloodpressure.base.model.TimerState
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.Executors

/**
 * Builds a new helper on every access, falling back to this context when applicationContext is
 * null.
 */
val Context.timerHelper: TimerHelper get() = TimerHelper(applicationContext ?: this)

/**
 * Stores the timers as a JSON list in the "timers_sf" preferences. Reads and writes run on one
 * background thread, in call order; every callback runs on the main thread.
 */
class TimerHelper(private val context: Context) {

    fun getTimers(callback: (timers: List<Timer>) -> Unit) {
        runInBackground({ readTimers() }, callback)
    }

    /**
     * The callback is not called when no timer has that id.
     */
    fun getTimer(timerId: Int, callback: (timer: Timer) -> Unit) {
        runInBackground({ readTimers().firstOrNull { it.id == timerId } }) { timer ->
            timer?.let(callback)
        }
    }

    /**
     * A timer without an id gets the next free one.
     */
    fun insertOrUpdateTimer(timer: Timer, callback: (id: Int) -> Unit = {}) {
        runInBackground({
            val timers = readTimers().toMutableList()
            // Stored ids 1, 4 and 2 give a new id of 5, and an empty list gives 1; gaps below the
            // maximum are never filled.
            val id = timer.id ?: ((timers.mapNotNull { it.id }.maxOrNull() ?: 0) + 1)
            // Removing the old entry first makes this an update; the saved timer then moves to the
            // end of the list.
            timers.removeAll { it.id == id }
            timers.add(timer.copy(id = id))
            writeTimers(timers)
            id
        }, callback)
    }

    fun deleteTimer(timerId: Int, callback: () -> Unit = {}) {
        // The list is rewritten and the callback runs even when no timer had that id.
        runInBackground({ writeTimers(readTimers().filter { it.id != timerId }) }) { callback() }
    }

    private fun <T> runInBackground(work: () -> T, callback: (T) -> Unit) {
        executor.execute {
            val result = work()
            // If work throws, nothing is posted and the callback never runs.
            Handler(Looper.getMainLooper()).post { callback(result) }
        }
    }

    private fun readTimers(): List<Timer> {
        // No stored key means no timers yet; a malformed string makes JSONArray throw.
        val json = prefs().getString(KEY_TIMERS, null) ?: return emptyList()
        val array = JSONArray(json)
        return (0 until array.length()).map { i ->
            val o = array.getJSONObject(i)
            val duration = o.optLong("duration")
            val tick = o.optLong("tick")
            // Any other state text, or none, reads back as Idle, and duration and tick are then
            // dropped.
            val state = when (o.optString("state")) {
                "running" -> TimerState.Running(duration, tick)
                "paused" -> TimerState.Paused(duration, tick)
                else -> TimerState.Idle
            }
            // getInt makes an entry without an id throw; the other fields fall back to 0 or empty
            // text.
            Timer(o.getInt("id"), o.optInt("seconds"), state, o.optString("label"), o.optLong("createdAt"))
        }
    }

    private fun writeTimers(timers: List<Timer>) {
        val array = JSONArray()
        timers.forEach { timer ->
            val o = JSONObject()
            o.put("id", timer.id)
            o.put("seconds", timer.seconds)
            o.put("label", timer.label)
            o.put("createdAt", timer.createdAt)
            when (val state = timer.state) {
                is TimerState.Running -> o.put("state", "running").put("duration", state.duration).put("tick", state.tick)
                is TimerState.Paused -> o.put("state", "paused").put("duration", state.duration).put("tick", state.tick)
                TimerState.Idle -> o.put("state", "idle")
            }
            array.put(o)
        }
        // apply updates the in-memory preferences at once, so the next read on the executor
        // already sees this list.
        prefs().edit().putString(KEY_TIMERS, array.toString()).apply()
    }

    private fun prefs() = context.getSharedPreferences("timers_sf", Context.MODE_PRIVATE)

    companion object {
        private const val KEY_TIMERS = "timers"
        // Shared by every TimerHelper and never shut down.
        private val executor = Executors.newSingleThreadExecutor()
    }
}
