// the continuation base classes are internal to the standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.app.shared.common.internal.utils

import android.view.View
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.functions.Function2

/**
 * A compiled suspend lambda extends BaseContinuationImpl, so its own create builds a fresh
 * continuation bound to receiver and completion; any other function type goes through the standard
 * library wrapper below.
 */
fun Function2<*, *, *>.createCoroutineUnintercepted(
    receiver: Any?,
    completion: Continuation<*>
): Continuation<*> {
    return if (this is BaseContinuationImpl)
        create(receiver, completion)
    else {
        // a plain function is wrapped in a continuation by the standard library
        @Suppress("UNCHECKED_CAST")
        (this as suspend Any?.() -> Any?).createCoroutineUnintercepted(receiver, completion as Continuation<Any?>)
    }
}
/**
 * Only a ContinuationImpl can be wrapped by its context's interceptor; any other continuation is
 * returned unchanged.
 */
fun Continuation<*>.intercepted(): Continuation<*> =
    (this as? ContinuationImpl)?.intercepted() ?: this

/**
 * Checks run in priority order: detachment wins over visibility, and alpha counts only once
 * visibility is VISIBLE, so a detached GONE view reports "notAttached"; null means no check
 * matched.
 */
fun View.getInvisibilityReason(): String?{
    if (!isAttachedToWindow) {
        return "notAttached"
    }  else if (visibility == View.INVISIBLE) {
        return "viewInvisible"
    } else if (visibility == View.GONE) {
        return "viewGone"
    } else if (visibility != View.VISIBLE) {
        return "viewNotVisible"
    } else if (alpha == 0f) {
        return "viewAlphaZero"
    }
    return null
}
