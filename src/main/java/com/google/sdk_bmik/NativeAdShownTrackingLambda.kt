/*
 * Reports a shown native ad to SDKTrackingController with the loader's ad unit id and fixed Ad
 * Manager and native script names. It sets from_multi_type to the text true or false from the
 * loader's isLoading flag at the moment the function is invoked.
 */
package com.google.sdk_bmik

import android.app.Activity
import com.meltato.android.sdk.model.dto.ActionAdsName
import com.meltato.android.sdk.model.dto.ActionWithAds
import com.meltato.android.sdk.model.dto.AdsName
import com.meltato.android.sdk.model.dto.AdsScriptName
import com.meltato.android.sdk.model.dto.StatusAdsResult
import com.meltato.android.sdk.tracking.SDKTrackingController

class NativeAdShownTrackingLambda(
    val activity: Activity,
    val loader: NativeAdLoader5
) : (()-> Unit) {

    override fun invoke() {
        SDKTrackingController.trackingAllAds(
            activity,
            ActionAdsName.NATIVE,
            StatusAdsResult.SHOWED,
            loader.adUnitId,
            ActionWithAds.SHOW_ADS,
            Pair("ads_name", AdsName.AD_MANAGER.value),
            Pair("script_name", AdsScriptName.NATIVE_ADMANAGER_NORMAL.value),
            Pair(
                "from_multi_type",
                if (loader.isLoading) "true" else "false"
            )
        )
    }
}
