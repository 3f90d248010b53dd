/*
 * Failure callback for an AdMob banner load. It logs a LOAD_FAIL banner event through
 * TrackingManager, then calls onAdsLoadFail with false on the LoadOpenAdsListener, if one was
 * given.
 */
package com.meltato.sdk.common.sdk_ads.model.banner

import android.app.Activity
import com.meltato.sdk.common.sdk_ads.listener.LoadOpenAdsListener
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager

internal class BannerAdmobLoadAdsNextOnAdsLoadFail(
    private val activity: Activity,
    private val callbackLoadAds: LoadOpenAdsListener?
) : () -> Unit {
    override fun invoke() {
        TrackingManager.logEventAds(
            activity,
            ActionAdsName.BANNER,
            StatusAdsResult.LOAD_FAIL,
            AdsName.AD_MOB.value,
            "ads_banner"
        )
        // When the listener is null, only the log event above is sent.
        callbackLoadAds?.onAdsLoadFail(false)
    }
}
