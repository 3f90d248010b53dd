package com.ik.bm.bloodpressure.base.utils

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Runs f for all elements concurrently and returns results in input order. The first failure
 * cancels the rest and is rethrown.
 */
suspend fun Iterable<Any?>.pMap(f: suspend (Any?) -> Any): List<Any> = coroutineScope {
    map { async { f(it) } }.awaitAll()
}

/** A date picker's day (its UTC midnight) as the first millisecond of that day here. */
fun Long.pickedDayStart(): Long = this - TimeZone.getDefault().getOffset(this)

/** A date picker's day (its UTC midnight) as the last millisecond of that day here, so the whole day counts. */
fun Long.pickedDayEnd(): Long = pickedDayStart() + TimeUnit.DAYS.toMillis(1) - 1
