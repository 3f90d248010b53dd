/*
 * Wraps the controller's `initActionFirstAds` call for the held activity as a suspend invocable
 * object.
 */
package com.google.sdk_bmik

import android.app.Activity
import com.meltato.android.sdk.SDKBaseController

internal class InitFirstAdsSuspend(private val controller: SDKBaseController, private val activity: Activity) {
    suspend operator fun invoke() {
        controller.initActionFirstAds(activity)
    }
}
