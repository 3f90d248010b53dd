/*
 * Helpers that bridge RxJava and coroutine contexts: resolving a Scheduler from a Callable,
 * letting a single CoroutineContext.Element act as a one-entry context (fold, get, minusKey,
 * plus), picking the first decisive Gson reflection filter, and passing an error to the current
 * thread's uncaught exception handler. The element functions compare the element's own key with
 * the one asked for, so each behaves like a context that holds just that element. The functions
 * share no state.
 */
package com.app.shared.common.internal.utils

import com.google.gson.ReflectionAccessFilter
import io.reactivex.Scheduler
import io.reactivex.exceptions.CompositeException
import io.reactivex.exceptions.MissingBackpressureException
import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.internal.util.ExceptionHelper
import java.util.Objects
import java.util.concurrent.Callable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Any failure, including the NullPointerException from the null check, is routed through
 * ExceptionHelper.wrapOrThrow rather than thrown directly.
 */
fun Callable<*>.callRequireNonNull(): Scheduler {
    try {
        val scheduler = call()
        Objects.requireNonNull(scheduler, "Scheduler Callable result can't be null")
        return scheduler as Scheduler
    } catch (ex: Throwable) {
        throw ExceptionHelper.wrapOrThrow(ex)
    }
}

fun <R> CoroutineContext.Element.fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
    operation(initial, this)

public operator fun CoroutineContext.Element.get(key: CoroutineContext.Key<*>): CoroutineContext.Element? =
    if (this.key == key) this else null

 /**
  * Filters are consulted in list order and the first result other than INDECISIVE wins; an empty
  * or all-indecisive list yields ALLOW.
  */
 fun List<ReflectionAccessFilter>.getFilterResult(rawClass: Class<*>): ReflectionAccessFilter.FilterResult {
    for (filter in this) {
        val filterResult = filter.check(rawClass);
        if (filterResult != ReflectionAccessFilter.FilterResult.INDECISIVE) {
            return filterResult;
        }
    }
    return ReflectionAccessFilter.FilterResult.ALLOW;
}

public fun CoroutineContext.Element.minusKey(key: CoroutineContext.Key<*>): CoroutineContext =
    if (this.key == key) EmptyCoroutineContext else this

/**
 * Null becomes a NullPointerException, the listed exception types pass through unchanged, and any
 * other throwable is wrapped in UndeliverableException before being printed and handed to the
 * current thread's handler.
 */
fun onError(error: kotlin.Throwable?) {
    var error = error
    error = if (error == null) {
        NullPointerException(
            "onError called with null. Null values are generally not allowed in 2.x operators and sources."
        )
    } else if (error is OnErrorNotImplementedException ||
        error is MissingBackpressureException ||
        error is IllegalStateException ||
        error is NullPointerException ||
        error is IllegalArgumentException ||
        error is CompositeException
    ) {
        error
    } else {
        UndeliverableException(error)
    }
    error.printStackTrace()
    val currentThread = Thread.currentThread()
    currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, error)
}

/**
 * Adding the empty context returns this element; otherwise each element of other is added on top
 * of this one, so an entry in other with the same key replaces it.
 */
public operator fun CoroutineContext.Element.plus(other: CoroutineContext): CoroutineContext =
    if (other === EmptyCoroutineContext) this else other.fold<CoroutineContext>(this) { acc, element ->
        // adds each element of the other context on top of the accumulated one
        acc + element
    }
