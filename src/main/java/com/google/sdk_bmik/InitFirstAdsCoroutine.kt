/*
 * Wraps a controller and an activity so that a suspend call runs the controller's first-ads
 * initialization.
 */
package com.google.sdk_bmik

import android.app.Activity
import com.meltato.android.sdk.SDKBaseController

class InitFirstAdsCoroutine(
    val controller: SDKBaseController,
    val activity: Activity
) {
    suspend fun run() {
        controller.initActionFirstAds(activity)
    }
}
