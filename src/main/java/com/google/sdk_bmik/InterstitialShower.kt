/*
 * Suspend block that gets an interstitial controller bound to the activity and loads the
 * controller's otherFullAds through it as backup ads; nothing happens when no controller is
 * returned.
 */
package com.google.sdk_bmik

import android.app.Activity
import com.meltato.android.sdk.SDKBaseController
import kotlinx.coroutines.CoroutineScope

class InterstitialShower(
    private val controller: SDKBaseController,
    private val activity: Activity,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        controller.getInterAdsController(activity)?.loadBackupAdsWithId(
            activity = activity,
            adsDto = controller.otherFullAds,
        )
    }
}
