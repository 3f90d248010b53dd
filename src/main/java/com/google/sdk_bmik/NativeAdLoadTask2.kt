/*
 * Loads one native ad for a placement by finding its first enabled native config entry, tracking a
 * pre-show event, and dispatching on the entry's network name. AdMob and MAX entries go to the
 * SDK's native ads controller; AD_MANAGER entries go to a new NativeAdLoader5 whose results pass
 * through AdsLoadCallbackAdapter. A missing entry, a refused load check, an unknown network name
 * or any thrown exception ends in listener.onAdsLoadFail.
 */
package com.google.sdk_bmik

import android.app.Activity
import android.view.ViewGroup
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.model.dto.ActionAdsName
import com.meltato.android.sdk.model.dto.ActionWithAds
import com.meltato.android.sdk.model.dto.AdsLayoutType
import com.meltato.android.sdk.model.dto.AdsName
import com.meltato.android.sdk.model.dto.AdsScriptName
import com.meltato.android.sdk.model.dto.AdsType
import com.meltato.android.sdk.model.dto.BannerAdsDto
import com.meltato.android.sdk.model.dto.StatusAdsResult
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.meltato.android.sdk.utils.UtilsAds

/**
 * Holds what one load attempt needs; showOnLoad is passed to the controller for AdMob and MAX and
 * becomes isLoading on the AD_MANAGER loader.
 */
class NativeAdLoadTask2(
    private val controller: SDKBaseController,
    private val placement: String,
    private val activity: Activity,
    private val trackingName: String,
    private val container: ViewGroup?,
    private val listener: BannerListenerAdapter,
    private val layoutType: AdsLayoutType,
    private val showOnLoad: Boolean
) {
    /**
     * Exceptions, including a failed cast of the repository data, are logged and turned into
     * onAdsLoadFail, so callers receive a callback instead of an exception.
     */
    suspend fun load() {
        try {
            // First enabled native entry configured for this placement
            val adsDetail = controller.getCommonAdsRepository()?.loadAdsByKey(placement)?.let { data ->
                (data as BannerAdsDto).adsDetails?.firstOrNull {
                    it.adsType == AdsType.NATIVE_AD.value && it.enableAds == true
                }
            }

            // Both must hold: UtilsAds.checkHasLoadAds must allow loading for this activity and a
            // matching config entry must exist.
            if (UtilsAds.checkHasLoadAds(activity) && adsDetail != null) {
                val action = ActionAdsName.NATIVE
                SDKTrackingController.trackingAllAds(
                    activity,
                    action,
                    StatusAdsResult.PRE_SHOW,
                    trackingName,
                    ActionWithAds.SHOW_ADS,
                    "unknown",
                    "",
                    null
                )
                // With a null container only the pre-show event is tracked and the listener gets
                // no callback.
                container?.let {
                    // An adsName matching none of the three networks is reported as a load
                    // failure.
                    when (adsDetail.adsName) {
                        AdsName.AD_MOB.value -> {

                            SDKTrackingController.trackingAllAds(
                                activity,
                                action,
                                StatusAdsResult.START_LOAD,
                                trackingName,
                                ActionWithAds.LOAD_ADS,
                                AdsName.AD_MOB.value,
                                AdsScriptName.NATIVE_ADMOB_NORMAL.value
                            )
                            // If getNativeAdsController returns null, the call is skipped and the
                            // listener is not notified.
                            controller.getNativeAdsController(activity)?.showNativeAds(
                                activity,
                                it,
                                placement,
                                adsDetail,
                                trackingName,
                                listener,
                                layoutType,
                                showOnLoad
                            )
                        }

                        AdsName.AD_MANAGER.value -> {
                            // A new loader is built per call; adUnitId holds the placement, while
                            // the request itself uses the config entry's idAds.
                            val nativeAdManager: NativeAdLoader5 =
                                NativeAdLoader5().apply {
                                    this.adUnitId = placement
                                    this.isLoading = showOnLoad
                                }
                            nativeAdManager.loadNativeAd(
                                activity,
                                it,
                                adsDetail.idAds,
                                layoutType,
                                AdsLoadCallbackAdapter(
                                    trackingName,
                                    listener,
                                    action,
                                    AdsName.AD_MANAGER.value,
                                    AdsScriptName.NATIVE_ADMANAGER_NORMAL
                                )
                            )
                        }

                        AdsName.AD_MAX.value -> {
                            // MAX uses the same controller call and arguments as AdMob, without
                            // the START_LOAD tracking event.
                            controller.getNativeAdsController(activity)?.showNativeAds(
                                activity,
                                it,
                                placement,
                                adsDetail,
                                trackingName,
                                listener,
                                layoutType,
                                showOnLoad
                            )
                        }
                        else -> listener.onAdsLoadFail()
                    }

                }
            } else {
                listener.onAdsLoadFail()
                return
            }
        } catch (e: Exception) {
            AdLogger.logDebug(e.message.toString())
            listener.onAdsLoadFail()
        }
    }
}
