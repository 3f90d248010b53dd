package com.google.sdk_bmik

import android.app.Activity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AdMobController.fetchRemoteConfig(currentActivity: Activity) {
    AdLogger.logDebug("CoreController_ RemoteConfig onActivateComplete:onFetchConfig running")
    // The fetch task runs on Dispatchers.IO and suspends until it finishes.
    withContext(Dispatchers.IO, RemoteFetchTask(this@fetchRemoteConfig, currentActivity))
    // Cleared only after the task returns; if it throws, the flag stays set.
    onFetchConfig = false
}
