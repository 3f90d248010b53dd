/*
 * Forwards a Remote Config update and the app context to the controller's handler so it runs
 * inside a suspend call.
 */
package com.google.sdk_bmik

import android.content.Context
import com.google.firebase.remoteconfig.ConfigUpdate

// Obsługa aktualizacji Remote Config w korutynie.
internal class RemoteConfigUpdateHandler(
    private val remoteHandler: AdMobController,
    private val appContext: Context,
    private val configUpdate: ConfigUpdate
) {
    suspend fun run() {
        remoteHandler.onUpdateRemoteConfig(appContext, configUpdate)
    }
}
