package com.ik.bm.bloodpressure.base.utils

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * Runs f for all elements concurrently and returns results in input order. The first failure
 * cancels the rest and is rethrown.
 */
suspend fun Iterable<Any?>.pMap(f: suspend (Any?) -> Any): List<Any> = coroutineScope {
    map { async { f(it) } }.awaitAll()
}
