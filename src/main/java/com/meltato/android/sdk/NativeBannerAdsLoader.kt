/*
 * Loads a native banner ad for one config key, adsId. For NORMAL_LAYOUT it first gives the
 * container a background colour and equal top and bottom padding. It then takes the first enabled
 * native banner entry and records a pre-show event against trackingActivity. It routes by the
 * entry's network name: AD_MOB goes to the native ads controller, AD_MANAGER gets a new
 * NativeBannerAdLoader with a CoreBannerListener, and any other name goes to
 * loadBackupNativeBannerAds. The flag is forwarded on every route, and failures hide the container
 * and call onAdsLoadFail.
 */
package com.meltato.android.sdk

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.android.sdk.listener.CustomSDKAdsListenerAdapter
import com.meltato.android.sdk.model.dto.ActionAdsName
import com.meltato.android.sdk.model.dto.ActionWithAds
import com.meltato.android.sdk.model.dto.AdsLayoutType
import com.meltato.android.sdk.model.dto.AdsName
import com.meltato.android.sdk.model.dto.AdsScriptName
import com.meltato.android.sdk.model.dto.AdsType
import com.meltato.android.sdk.model.dto.StatusAdsResult
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.meltato.android.sdk.utils.UtilsAds
import com.google.sdk_bmik.AdLogger
import com.google.sdk_bmik.AdsListenerWithContainer
import com.google.sdk_bmik.CoreBannerListener
import com.google.sdk_bmik.NativeBannerAdLoader

/** Chọn cấu hình native banner đang bật và gọi native ads controller, Ad Manager hoặc backup. */
internal class NativeBannerAdsLoader(
    private val layoutType: AdsLayoutType,
    private val activity: Activity,
    private val container: ViewGroup?,
    private val controller: SDKBaseController,
    private val adsId: String,
    private val trackingActivity: Activity,
    private val source: String,
    private val listener: CustomSDKAdsListenerAdapter?,
    private val callback: AdsListenerWithContainer,
    private val flag: Boolean,
) {
    suspend fun load() {
        try {
            // Styling happens before the eligibility check, so the container gets its background
            // and padding even when it is hidden right after.
            if (layoutType == AdsLayoutType.NORMAL_LAYOUT) {
                // If resources is null the padding is 0. The same value is used for both top and
                // bottom.
                val padding = activity.resources?.getDimensionPixelOffset(R.dimen.th) ?: 0
                container?.setBackgroundColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.bm,
                    ),
                )
                container?.setPadding(0, padding, 0, padding)
            }
            val adsInfo = controller.getCommonAdsRepository()?.loadAdsByKey(adsId)
            // If adsInfo is null, currentScript is also null, so the single check below covers
            // both a missing config and a missing enabled entry.
            val currentScript = adsInfo?.adsDetails?.firstOrNull {
                it.adsType == AdsType.NATIVE_BANNER_AD.value && it.enableAds
            }
            if (!UtilsAds.checkHasLoadAds(activity) || currentScript == null) {
                container?.visibility = View.GONE
                listener?.onAdsLoadFail()
                return
            }
            // Tracking uses trackingActivity, while the load check and all loading use activity.
            SDKTrackingController.trackingAllAds(
                trackingActivity,
                ActionAdsName.NATIVE_BANNER,
                StatusAdsResult.PRE_SHOW,
                source,
                ActionWithAds.SHOW_ADS,
                "unknown",
                "",
                null,
            )

            // Tracking has already run by this point, so a null container still records a pre-show
            // event before reporting failure.
            if (container != null) {
                if (currentScript.adsName == AdsName.AD_MOB.value) {
                    // The AdMob route passes the callback object, not the listener, and forwards
                    // the flag.
                    controller.getNativeAdsController(activity)?.showNativeBannerAds(
                        activity,
                        container,
                        adsId,
                        currentScript,
                        source,
                        callback,
                        layoutType,
                        flag,
                    )
                } else if (currentScript.adsName == AdsName.AD_MANAGER.value) {
                    // Each call creates a fresh loader. The flag is stored as manualRefresh before
                    // loadAd2 runs, and CoreBannerListener receives the loader itself.
                    val loader = NativeBannerAdLoader()
                    loader.manualRefresh = flag
                    // currentScript.idAds is the ad unit to request, while adsId is the
                    // configuration key for this placement.
                    loader.loadAd2(
                        activity,
                        container,
                        currentScript.idAds,
                        adsId,
                        CoreBannerListener(
                            source,
                            controller,
                            activity,
                            container,
                            adsId,
                            layoutType,
                            flag,
                            listener,
                            loader,
                            ActionAdsName.NATIVE_BANNER,
                            AdsName.AD_MANAGER.value,
                            AdsScriptName.NATIVE_CUSTOM_ADMANAGER_NORMAL,
                        ),
                    )
                } else {
                    // Any adsName other than the AD_MOB and AD_MANAGER values, including unknown
                    // strings, falls through to the backup loader.
                    controller.loadBackupNativeBannerAds(
                        activity,
                        container,
                        source,
                        adsId,
                        layoutType,
                        flag,
                        listener,
                    )
                }
            } else {
                listener?.onAdsLoadFail()
            }
        } catch (ex: Exception) {
            // Any exception hides the container, when there is one, and reports failure to the
            // listener.
            AdLogger.logDebug(ex.message.toString())
            container?.visibility = View.GONE
            listener?.onAdsLoadFail()
        }
    }
}
