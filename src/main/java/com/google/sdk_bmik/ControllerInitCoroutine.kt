package com.google.sdk_bmik

import android.app.Activity
import com.meltato.android.sdk.SDKBaseController

/**
 * Runs the controller's suspend initialization. The activity is captured but not used.
 */
suspend fun initController(controller: SDKBaseController, activity: Activity) {
    // Suspends until initialize returns. The activity is not passed on.
    controller.initialize()
}
