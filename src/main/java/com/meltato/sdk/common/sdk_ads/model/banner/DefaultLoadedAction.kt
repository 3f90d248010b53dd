/*
 * Runs when a backup banner loads: logs LOADED under "backup_ads_banner" and registers the AdView
 * with admob as a loaded ad.
 */
package com.meltato.sdk.common.sdk_ads.model.banner

import android.app.Activity
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.meltato.sdk.common.sdk_ads.model.dto.BackUpAdsDto
import com.meltato.sdk.common.sdk_ads.model.dto.BaseLoadedAdsDto
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.google.android.gms.ads.AdView

/**
 * adsDto supplies the ad unit id, and adView is the loaded banner stored as the response.
 */
class DefaultLoadedAction(
    private val weakContext: Activity,
    private val admob: BannerAdmob,
    private val adsDto: BackUpAdsDto,
    private val adView: AdView
) : () -> Unit {
    override fun invoke() {
        TrackingManager.logEventAds(
            weakContext,
            actionName = ActionAdsName.BANNER,
            status = StatusAdsResult.LOADED,
            adsName = AdsName.AD_MOB.value,
            "backup_ads_banner"
        )
        // The id is trimmed, so " abc " is stored as "abc"; the entry is marked loaded with
        // failedCount -1.
        admob.addItemAds(
            BaseLoadedAdsDto(
                adsId = adsDto.idAds.trim(),
                isAdsLoaded = true,
                adsResponse = adView,
                failedCount = -1
            )
        )
    }
}
