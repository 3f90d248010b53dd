/*
 * Suspend wrapper whose invoke and execute both pass the string to onNameLoaded on the caller's
 * coroutine.
 */
package com.google.sdk_bmik

// Hands [value] to [store].
internal class SaveValueCoroutine(
    private val store: StringListCallback<*>,
    private val value: String,
) { suspend operator fun invoke() = execute()

    suspend fun execute() {
        store.onNameLoaded(value)
    }
}
