/*
 * A suspending wrapper that passes remote-config setup to initConfig unchanged.
 */
package com.google.sdk_bmik

import android.content.Context

internal suspend fun AdMobController.initRemoteConfig(context: Context) {
    initConfig(context)
}
