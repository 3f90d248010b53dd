/*
 * A suspend function object that calls prepare on the held SDKBaseController when it runs in a
 * coroutine.
 */
package com.google.sdk_bmik

import android.app.Activity
import com.meltato.android.sdk.SDKBaseController
import kotlinx.coroutines.CoroutineScope

class ShowAdsSuspendLambda(
    val controller: SDKBaseController,
    val activity: Activity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        controller.prepare()
    }
}
