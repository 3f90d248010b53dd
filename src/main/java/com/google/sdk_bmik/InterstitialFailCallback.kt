/*
 * Tells the AdMob controller's common listener that no valid interstitial was available to show,
 * then logs it.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.model.dto.SDKErrorCode

class InterstitialFailCallback(
    private val controller: AdMobController
) : () -> Unit {

    override fun invoke() {
        controller.commonAdsListener?.onAdsShowFail(SDKErrorCode.NOT_VALID_ADS_TO_SHOW.code)
        AdLogger.logDebug("CoreController_ getData loadInterstitialAds onAdFailed, other")
    }
}
