/*
 * A no-argument callable that records a SHOWED native-banner event through SDKTrackingController
 * for the given tracking name. The event is tagged with the Ad Manager ad name and the custom
 * normal native script name.
 */
package com.google.sdk_bmik

import android.app.Activity
import com.meltato.android.sdk.model.dto.ActionAdsName
import com.meltato.android.sdk.model.dto.ActionWithAds
import com.meltato.android.sdk.model.dto.AdsName
import com.meltato.android.sdk.model.dto.AdsScriptName
import com.meltato.android.sdk.model.dto.StatusAdsResult
import com.meltato.android.sdk.tracking.SDKTrackingController

class NativeBannerTrackingAction(
    val activity: Activity,
    val trackingName: String,
    val requestHolder: NativeBannerAdLoader,
) : Function0<Unit> {
    /**
     * from_multi_type is sent as the string "true" or "false", read from the loader's isLoading
     * when invoked, not when constructed.
     */
    override fun invoke() {
        SDKTrackingController.trackingAllAds(
            activity,
            ActionAdsName.NATIVE_BANNER,
            StatusAdsResult.SHOWED,
            trackingName,
            ActionWithAds.SHOW_ADS,
            "ads_name" to AdsName.AD_MANAGER.value,
            "script_name" to AdsScriptName.NATIVE_CUSTOM_ADMANAGER_NORMAL.value,
            "from_multi_type" to if (requestHolder.isLoading) "true" else "false"
        )
    }
}
