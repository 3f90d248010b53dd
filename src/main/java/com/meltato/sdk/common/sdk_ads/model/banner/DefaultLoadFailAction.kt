/*
 * Logs a LOAD_FAIL tracking event for the backup banner when invoked, as a plain no-argument
 * function.
 */
package com.meltato.sdk.common.sdk_ads.model.banner

import android.app.Activity
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager

/**
 * Holds only the Activity used for tracking; each invocation logs one event.
 */
class DefaultLoadFailAction(
    private val weakContext: Activity
) : () -> Unit {
    override fun invoke() {
        TrackingManager.logEventAds(
            weakContext,
            actionName = ActionAdsName.BANNER,
            status = StatusAdsResult.LOAD_FAIL,
            adsName = AdsName.AD_MOB.value,
            "backup_ads_banner"
        )
    }
}
