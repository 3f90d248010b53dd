/*
 * Receives Firebase Remote Config real-time updates. Errors are only logged. Each update launches
 * a RemoteConfigUpdateHandler run in the AdMobController's coroutine scope, so processing happens
 * asynchronously and follows that scope's lifetime.
 */
package com.google.sdk_bmik

import android.content.Context
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import kotlinx.coroutines.launch

class RemoteConfigUpdateListener(private val scopeOwner: AdMobController, private val context: Context) : ConfigUpdateListener {
    override fun onError(error: FirebaseRemoteConfigException) {
        AdLogger.logDebug("OnConfigUpdate keys: $error")
    }

    override fun onUpdate(configUpdate: ConfigUpdate) {
        AdLogger.logDebug("OnConfigUpdate keys: ${configUpdate.updatedKeys}")
        scopeOwner.coroutineScope.launch {
            RemoteConfigUpdateHandler(
                remoteHandler = scopeOwner,
                appContext = context,
                configUpdate = configUpdate
            ).run()
        }
    }
}
