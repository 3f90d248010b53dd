// Stand-in for Firebase Remote Config's real-time update types (not served by the registry): never fired here.
package com.google.firebase.remoteconfig

class ConfigUpdate(val updatedKeys: Set<String>)

interface ConfigUpdateListener {
    fun onUpdate(configUpdate: ConfigUpdate)

    fun onError(error: FirebaseRemoteConfigException)
}
