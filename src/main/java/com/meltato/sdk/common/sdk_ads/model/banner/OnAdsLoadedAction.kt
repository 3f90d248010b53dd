/*
 * Runs as a no-argument callback after a banner AdView finishes loading. It logs the LOADED event,
 * may add the view to BannerAdmob's list of loaded ads, and then notifies the optional listener.
 */
package com.meltato.sdk.common.sdk_ads.model.banner

import android.app.Activity
import com.meltato.sdk.common.sdk_ads.listener.LoadOpenAdsListener
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsDetail
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.meltato.sdk.common.sdk_ads.model.dto.BaseLoadedAdsDto
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.google.android.gms.ads.AdView

class OnAdsLoadedAction(
    private val activity: Activity,
    private val admob: BannerAdmob,
    private val itemAds: AdsDetail,
    private val adView: AdView,
    private val callbackLoadAds: LoadOpenAdsListener?
) :
    () -> Unit {

    override fun invoke() {
        val result = StatusAdsResult.LOADED
        TrackingManager.logEventAds(
            activity,
            ActionAdsName.BANNER,
            result,
            AdsName.AD_MOB.value,
            "ads_banner"
        )
        // cache the ad only while fewer than two loaded ads outrank it
        if (admob.mListAdsObject.count { it.priority > itemAds.priority && it.loadedAd != null } < 2) {
            // The id is trimmed before it is stored with the view, the true flag and its priority.
            // For example, with loaded ads of priority 5 and 7, an ad of priority 3 is not added,
            // but one of priority 6 is, since only one loaded ad outranks it.
            admob.addItemAds(
                BaseLoadedAdsDto(
                    itemAds.idAds.trim(),
                    true,
                    adView,
                    itemAds.priority
                )
            )
        }
        // The listener is called whether or not the ad was added, and a null listener is skipped.
        callbackLoadAds?.onAdsLoaded()
    }
}
