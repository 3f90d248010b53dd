/*
 * When invoked with a mediation DTO, loads that DTO's inter config as mediation ads for the held
 * activity; a null DTO or null inter does nothing.
 */
package com.google.sdk_bmik

import android.app.Activity
import com.meltato.android.sdk.model.dto.SdkMediationDto

class InterstitialShowLambda(
    private val handler: InterstitialAdsController,
    private val activity: Activity,
) : (SdkMediationDto?) -> Unit {
    override fun invoke(dto: SdkMediationDto?) {
        dto?.inter?.let {
            handler.loadMediationAds(activity, it)
        }
    }
}
