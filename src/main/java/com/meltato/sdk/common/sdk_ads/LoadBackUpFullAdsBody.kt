/*
 * Loads a backup interstitial through mBackUpInterstitialAds, using the id and network name stored
 * in mOtherFullAds. It returns without doing anything when no backup loader is set.
 */
package com.meltato.sdk.common.sdk_ads

import android.app.Activity
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName

fun ConfigAds.loadBackUpFullAdsBody(activity: Activity?, trackingScreen: String) {
    val backUpInterstitialAds =
        this.mBackUpInterstitialAds ?: return
    backUpInterstitialAds.loadFullAdsWithId(
        activity,
        "back_up_full",
        mOtherFullAds.idAds,
        when (mOtherFullAds.adsName) {
            AdsName.AD_MOB.value -> AdsName.AD_MOB
            AdsName.AD_MANAGER.value -> AdsName.AD_MANAGER
            AdsName.AD_MAX.value -> AdsName.AD_MAX
            AdsName.AD_FAN.value -> AdsName.AD_FAN
            AdsName.AD_IRON.value -> AdsName.AD_IRON
            else -> AdsName.AD_MOB
        },
        trackingScreen
    )
}
