/*
 * Starts the first ad at app launch, choosing between a full-screen ad and the open-ad path.
 */
package com.google.sdk_bmik

import android.app.Activity
import com.meltato.android.sdk.model.dto.AdsType
import com.meltato.android.sdk.model.dto.ScreenAds

class InitFirstAds(
    private val adsController: AdMobController,
    private val activity: Activity,
) {

    suspend operator fun invoke() {
        // Without full-ad details the open-ad type is forced, whatever firstAdsType says, so the
        // full-ad branch always has non-null details to pass.
        val type = if(adsController.getFullAds() == null) AdsType.OPEN_AD.value else adsController.firstAdsType
        AdLogger.logDebug("initActionFirstAds =$type")
        if (type == AdsType.FULL_AD.value) {
            // If no interstitial controller is returned, nothing is loaded and the open-ad path is
            // not tried either.
            adsController.getInterAdsController(activity)
                ?.loadFullFirstAds(
                    activity,
                    ScreenAds.START,
                    adsController.getFullAds(),
                    {
                        AdLogger.logDebug("initActionFirstAds Splash loaded")
                    },
                    InterstitialFailCallback(adsController),
                    "start"
                )
        } else {
            adsController.initActionFirstAds2(activity)
        }
    }

}
