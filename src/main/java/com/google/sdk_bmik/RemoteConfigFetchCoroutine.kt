package com.google.sdk_bmik

import android.app.Activity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AdMobController.runRemoteConfigFetched(currentActivity: Activity) {
    AdLogger.logDebug("CoreController_ RemoteConfig onActivateComplete:onFetchConfig running")
    // Reading the fetched values runs on Dispatchers.IO and suspends until it finishes.
    withContext(Dispatchers.IO) { getAllRemoteConfig(currentActivity) }
    // Cleared only after the task returns; if it throws, the flag stays set.
    onFetchConfig = false
}
