/*
 * Suspending coroutine block that passes its fixed list of ads to the callback's onItemsLoaded
 * when invoked.
 */
package com.google.sdk_bmik

import kotlinx.coroutines.CoroutineScope

class AdsListSaveLambda(
    val repository: StringListCallback,
    val ads: List<Any?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        repository.onItemsLoaded(ads)
    }
}
