package com.google.sdk_bmik

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

// Remote config settings: minimum fetch interval 300 s, fetch timeout 10 s.
internal object RemoteConfigSettingsInit : (FirebaseRemoteConfigSettings.Builder) -> Unit {
    override fun invoke(it: FirebaseRemoteConfigSettings.Builder) {
        it.apply {
            // Fetches requested within 300 s (5 min) of the last one are answered from the cached
            // values.
            minimumFetchIntervalInSeconds = 300
            fetchTimeoutInSeconds = 10
        }
    }
}
