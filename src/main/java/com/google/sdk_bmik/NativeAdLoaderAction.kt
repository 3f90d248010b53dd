package com.google.sdk_bmik

import android.app.Activity
import com.meltato.android.sdk.model.dto.ActionAdsName
import com.meltato.android.sdk.model.dto.AdsName
import com.meltato.android.sdk.model.dto.StatusAdsResult
import com.meltato.android.sdk.tracking.SDKTrackingController

/**
 * Runs once when an Ad Manager native ad of NativeAdLoader5 has loaded and its view is placed:
 * records the SHOWED result for the loader's unit.
 */
class NativeAdLoaderAction(
    private val activity: Activity,
    private val loader: NativeAdLoader5
) : () -> Unit {
    override fun invoke() {
        AdLogger.logDebug("Native Ad Manager showed on ${activity.localClassName}")
        SDKTrackingController.logEventAds(
            ActionAdsName.NATIVE,
            StatusAdsResult.SHOWED,
            AdsName.AD_MANAGER.value,
            loader.adUnitId
        )
    }
}
