/*
 * Receives open-ad load outcomes for the controller. Both callbacks mark open ads as ready. When
 * the controller's first ad type is the open ad, each callback also notifies its common listener.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.listener.CommonAdsListener
import com.meltato.android.sdk.model.dto.AdsType
import com.meltato.android.sdk.model.dto.SDKErrorCode

class OpenAdsLoadListener(val controller: AdMobController) : AdsStateCallback {

    /**
     * Logged as the load-failure path; the result argument is not read.
     */
    override fun onResult(result: Boolean) {
        if (controller.firstAdsType == AdsType.OPEN_AD.value) {
            val listener: CommonAdsListener? = controller.commonAdsListener
            listener?.onAdsShowFail(SDKErrorCode.NOT_VALID_ADS_TO_SHOW.code)
        }

        // Set true here as well as in onStart, so the flag flips whichever callback arrives.
        controller.isOpenAdsReady = true
        AdLogger.logDebug("CoreController_ getData open ads: onAdsLoadFail")
    }

    override fun onStart() {
        controller.isOpenAdsReady = true
        if (controller.firstAdsType == AdsType.OPEN_AD.value) {
            val listener: CommonAdsListener? = controller.commonAdsListener
            listener?.onAdReady(SDKErrorCode.NOT_VALID_ADS_TO_SHOW.code)
        }
        AdLogger.logDebug("CoreController_ getData open ads: onAdsLoaded")
    }
}
