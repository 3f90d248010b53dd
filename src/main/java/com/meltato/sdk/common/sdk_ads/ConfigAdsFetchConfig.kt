package com.meltato.sdk.common.sdk_ads

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fetches all remote config on the IO dispatcher, then clears the fetch flag
 * and runs the pending first ad load once.
 */
suspend fun ConfigAds.fetchRemoteConfig(context: Context) {
    withContext(Dispatchers.IO) {
        getAllRemoteConfig(context)
    }

    // Cleared before the pending load runs, which is then dropped so it never repeats.
    onFetchConfig = false
    firstLoadAds?.invoke()
    firstLoadAds = null
}
