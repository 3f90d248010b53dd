/*
 * Loads one native ad for a screen: it reads the screen's ad config, takes the first enabled
 * native entry, logs a start-load event and hands the ad id to the native controller's banner
 * loader. From that point, results reach the listener through NativeAdsCallback. A missing config,
 * no enabled native entry, a failed activity check or any exception each end in onAdsLoadFail
 * instead.
 */
package com.google.sdk_bmik

import android.app.Activity
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.listener.CustomSDKAdsListenerAdapter
import com.meltato.android.sdk.model.dto.ActionAdsName
import com.meltato.android.sdk.model.dto.ActionWithAds
import com.meltato.android.sdk.model.dto.AdsName
import com.meltato.android.sdk.model.dto.AdsScriptName
import com.meltato.android.sdk.model.dto.AdsType
import com.meltato.android.sdk.model.dto.StatusAdsResult
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.meltato.android.sdk.utils.UtilsAds

class NativeAdLoader2(
    private val controller: SDKBaseController,
    private val trackingScreen: String,
    private val activity: Activity,
    private val trackingName: String,
    private val listener: CustomSDKAdsListenerAdapter?
) {

    suspend fun load() {
        try {
            val config = controller.getCommonAdsRepository()?.loadAdsByKey(trackingScreen)
            if (config == null) {
                listener?.onAdsLoadFail()
                return
            }
            // Only the first matching entry is used; any later enabled native entries are ignored.
            val details = config.adsDetails?.firstOrNull { details ->
                details.adsType == AdsType.NATIVE_AD.value && details.enableAds
            }
            if (UtilsAds.checkHasLoadAds(activity) && details != null) {
                SDKTrackingController.trackingAllAds(
                    activity,
                    ActionAdsName.NATIVE,
                    StatusAdsResult.START_LOAD,
                    trackingName,
                    ActionWithAds.LOAD_ADS,
                    AdsName.AD_MOB.value,
                    AdsScriptName.NATIVE_FULL_ADMOB_NORMAL.value
                )
                // If the native controller or its banner loader is null, the safe calls skip the
                // load and the listener is not told anything.
                controller.getNativeAdsController()?.getBannerLoader()?.loadNativeAd(
                    activity,
                    details.idAds,
                    NativeAdsCallback(listener),
                    AdsScriptLoaderUtil(
                        trackingScreen,
                        ActionAdsName.NATIVE,
                        AdsName.AD_MOB.value,
                        AdsScriptName.NATIVE_FULL_ADMOB_NORMAL
                    )
                )
            } else {
                listener?.onAdsLoadFail()
            }
        } catch (e: Exception) {
            // A null exception message is logged as the text "null" by toString.
            AdLogger.logDebug(e.message.toString())
            listener?.onAdsLoadFail()
        }
    }
}
