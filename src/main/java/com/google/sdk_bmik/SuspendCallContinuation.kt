@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.google.sdk_bmik

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Holds the state of one owner.process call across suspensions. The saved arguments and labelState
 * stay on this object, so they are still there when invokeSuspend re-enters process.
 */
class SuspendCallContinuation(
    val owner: AdMobController,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var savedArg1: Any? = null
    var savedArg2: Any? = null
    var savedArg3: Any? = null
    var savedArg4: Any? = null
    var labelState: Int = 0
    var result: Any? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Keeps the raw result, as the resumed suspend function reads it.
        this.result = result.value
        // The sign bit marks the call as a resumption.
        this.labelState = this.labelState or Int.MIN_VALUE
        return owner.process(null, this)
    }
}
