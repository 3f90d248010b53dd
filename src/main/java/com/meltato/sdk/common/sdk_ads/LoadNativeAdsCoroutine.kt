/*
 * Picks the native-ad entry configured for a screen and hands loading to the matching ad network's
 * loader. Each loader gets a LoadNativeAdsListener, which falls back to the backup native loader
 * on failure and calls callbackDone on success. If there is no activity, no connection, the
 * remove-ads or purchase flag is set, or no entry is enabled, loadFailAction runs at once.
 * Exceptions thrown during this call also end in loadFailAction.
 */
package com.meltato.sdk.common.sdk_ads

import android.app.Activity
import android.view.ViewGroup
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.ActionWithAds
import com.meltato.sdk.common.sdk_ads.model.dto.AdsDetail
import com.meltato.sdk.common.sdk_ads.model.dto.AdsLayoutType
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsType
import com.meltato.sdk.common.sdk_ads.model.dto.StatusAdsResult
import com.meltato.sdk.common.sdk_ads.model.native_ads.NativeAM
import com.meltato.sdk.common.sdk_ads.model.native_ads.NativeAdsModManager
import com.meltato.sdk.common.sdk_ads.model.native_ads.NativeFan
import com.meltato.sdk.common.sdk_ads.model.native_ads.NativeMAX
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.meltato.sdk.common.sdk_ads.utils.BaseAdsPreferences
import com.meltato.sdk.common.sdk_ads.utils.UtilsAds

suspend fun ConfigAds.loadNativeAdsInternal(
    screen: String,
    activity: Activity?,
    viewGroup: ViewGroup?,
    loadFailAction: LoadNativeAdsFailAction, trackingScreen: String,
    layoutType: AdsLayoutType,
    callbackDone: (() -> Unit)?
    ) {
    // A var assigned inside the let lambda can't be smart-cast afterwards, which is why later
    // reads use !!.
    var currentAd : AdsDetail? = null
    try {
        // If mRepository is null, currentAd stays null and the check below takes the fail path.
        val getRemoteConfig = mRepository?.getBannerDto(screen)
        getRemoteConfig?.let {
            // find returns the first match in list order, so for [banner, disabled native, enabled
            // native] the third entry is chosen.
            currentAd = it.adsDetails?.find { adsDetail ->
                adsDetail.adsType == AdsType.NATIVE_AD.value && adsDetail.enableAds
            }
        }
        // The checks short-circuit left to right, so a null activity fails before the connection
        // or the preference flags are read.
        if (activity == null || !UtilsAds.isConnectionAvailable(activity)
            || BaseAdsPreferences.getInstance()
                .getBoolean("KEY_APP_REMOVE_ADS", false)
            || BaseAdsPreferences.getInstance()
                .getBoolean("KEY_APP_PURCHASE", false) || currentAd == null
        ) {
            loadFailAction()
            return
        }
        // With a null viewGroup the function returns without loading and without calling either
        // callback.
        if (viewGroup != null) {
            if (currentAd!!.adsName == AdsName.AD_MOB.value) {
                val admob = NativeAM().apply { this.screen = screen }
                // Of the four networks, only the AdMob branch records a START_LOAD tracking event
                // here.
                TrackingManager.trackingAllAds(activity, ActionAdsName.NATIVE, StatusAdsResult.START_LOAD, trackingScreen, ActionWithAds.LOAD_ADS, AdsName.AD_MOB.value)
                admob.initAdMob(
                    activity,
                    viewGroup,
                    currentAd!!.idAds,
                    layoutType,
                    LoadNativeAdsListener(trackingScreen, this, activity, viewGroup, layoutType, screen, callbackDone, loadFailAction, ActionAdsName.NATIVE, AdsName.AD_MOB.value)
                )
            } else if (currentAd!!.adsName == AdsName.AD_MANAGER.value) {
                val admodManager = NativeAdsModManager().apply { this.screen = screen }
                admodManager.initAdManager(
                    activity, viewGroup, currentAd!!.idAds, layoutType,
                    LoadNativeAdsListener(trackingScreen, this, activity, viewGroup, layoutType, screen, callbackDone, loadFailAction, ActionAdsName.NATIVE, AdsName.AD_MANAGER.value)
                )
            } else if (currentAd!!.adsName == AdsName.AD_FAN.value) {
                val fanAd = NativeFan().apply { this.screen = screen }
                fanAd.loadNativeFanFragment(
                    viewGroup, activity, currentAd!!.idAds, LoadNativeAdsListener(
                        trackingScreen, this, activity, viewGroup, layoutType, screen, callbackDone, loadFailAction,
                        ActionAdsName.NATIVE, AdsName.AD_FAN.value), layoutType
                )
            } else if (currentAd!!.adsName == AdsName.AD_MAX.value) {
                val maxAd = NativeMAX().apply { this.screen = screen }
                // The MAX loader is not passed layoutType, unlike the other three networks.
                maxAd.initAds(activity, viewGroup, currentAd!!.idAds,
                    LoadNativeAdsListener(trackingScreen, this, activity, viewGroup, layoutType, screen, callbackDone, loadFailAction, ActionAdsName.NATIVE, AdsName.AD_MAX.value))
            } else {
                // An unrecognised adsName goes straight to the backup loader, the same path a
                // listener takes after a failed load.
                this.loadBackupNativeAds(activity, viewGroup, layoutType, screen, trackingScreen, loadFailAction, callbackDone)
            }
        }
    } catch (e: Exception) {
        // The exception message is passed to e(), then the fail path runs just as for the checks
        // above.
        e.message.toString().e()
        loadFailAction()
    }
}
