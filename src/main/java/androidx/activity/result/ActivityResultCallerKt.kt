/*
 * Registers a contract together with a fixed input, so the returned launcher takes Unit and the
 * caller launches it without supplying input. The contract's result is forwarded to the given
 * callback.
 */
package androidx.activity.result

import androidx.activity.result.contract.ActivityResultContract

public fun <I : Any?, O : Any?> ActivityResultCaller.registerForActivityResult(`contract`: ActivityResultContract<I?, O?>, `input`: I?, `registry`: ActivityResultRegistry, `callback`: (O?) -> Unit): ActivityResultLauncher<Unit> {
    val launcher = registerForActivityResult(contract, registry) { callback(it) }
    return ActivityResultCallerLauncher(launcher, contract, input)
}

/**
 * Same as the overload above, but registers through the caller's default registry instead of an
 * explicit one.
 */
public fun <I : Any?, O : Any?> ActivityResultCaller.registerForActivityResult(`contract`: ActivityResultContract<I?, O?>, `input`: I?, `callback`: (O?) -> Unit): ActivityResultLauncher<Unit> {
    val launcher = registerForActivityResult(contract) { callback(it) }
    return ActivityResultCallerLauncher(launcher, contract, input)
}
