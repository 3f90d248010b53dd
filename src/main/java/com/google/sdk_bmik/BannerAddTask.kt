/*
 * Places a loaded Ad Manager banner into its container and records a SHOWED banner event for the
 * placement. As a zero-argument function, it runs through invoke.
 */
package com.google.sdk_bmik

import android.app.Activity
import android.view.ViewGroup
import com.meltato.android.sdk.model.dto.ActionAdsName
import com.meltato.android.sdk.model.dto.ActionWithAds
import com.meltato.android.sdk.model.dto.AdsName
import com.meltato.android.sdk.model.dto.AdsScriptName
import com.meltato.android.sdk.model.dto.StatusAdsResult
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.google.android.gms.ads.admanager.AdManagerAdView
import kotlin.jvm.internal.Lambda

class BannerAddTask(
    @JvmField val bannerHolder: LoadAdErrorCallback,
    @JvmField val container: ViewGroup,
    @JvmField val adView: AdManagerAdView,
    @JvmField val activity: Activity,
    @JvmField val placementId: String
) : Lambda<Unit>(0), Function0<Unit> {

    fun addAdToContainer() {
        // Success is signalled first and outside runCatching, so an exception thrown by the
        // callback is not caught here. A null callback is skipped.
        this.bannerHolder.callback?.success()
        val result = runCatching {
            // Clearing the container first leaves this adView as its only child.
            this.container.removeAllViews()
            this.container.addView(this.adView)
            SDKTrackingController.trackingAllAds(
                this.activity, ActionAdsName.BANNER, StatusAdsResult.SHOWED, this.placementId,
                ActionWithAds.SHOW_ADS, kotlin.Pair("ads_name", AdsName.AD_MANAGER.value),
                kotlin.Pair("script_name", AdsScriptName.BANNER_ADMANAGER_NORMAL.value)
            )
        }
        // A failure while adding the view or tracking the event is only logged and never rethrown.
        if (result.exceptionOrNull() != null) {
            AdLogger.logDebug("banner ${AdsName.AD_MANAGER.value} cant add ads")
        }
    }

    override fun invoke() {
        this.addAdToContainer()
    }
}
