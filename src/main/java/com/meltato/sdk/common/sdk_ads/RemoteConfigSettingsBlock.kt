/*
 * Remote Config settings: a new fetch is allowed at most once every 3600 seconds (60 minutes), and
 * each fetch times out after 8 seconds.
 */
package com.meltato.sdk.common.sdk_ads

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

internal val RemoteConfigSettingsBlock: (FirebaseRemoteConfigSettings.Builder.() -> Unit) = {
    setMinimumFetchIntervalInSeconds(
        60.minutes.inWholeSeconds
    )
    setFetchTimeoutInSeconds(
        8.seconds.inWholeSeconds
    )
}
