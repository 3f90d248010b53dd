/*
 * Initializes the ad controller with the given activity when start is called.
 */
package com.google.sdk_bmik

import android.app.Activity

class AdsActivityInitializer(
    private val adsManager: AdMobController,
    private val activity: Activity
) {
    suspend fun start() {
        adsManager.initialize(activity)
    }
}
