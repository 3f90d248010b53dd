package com.meltato.sdk.common.sdk_ads

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsDetail
import com.meltato.sdk.common.sdk_ads.model.dto.AdsLayoutType
import com.meltato.sdk.common.sdk_ads.model.dto.AdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsType
import com.meltato.sdk.common.sdk_ads.model.native_ads.NBannerAM
import com.meltato.sdk.common.sdk_ads.model.native_ads.NBannerAdsManager
import com.meltato.sdk.common.sdk_ads.model.native_ads.NBannerFan
import com.meltato.sdk.common.sdk_ads.utils.BaseAdsPreferences
import com.meltato.sdk.common.sdk_ads.utils.UtilsAds

/**
 * Loads the first enabled native banner entry for screen through its ad network. Every path that
 * skips loading hides viewGroup and runs callback.
 */
class NativeBannerLoader(
    private val layoutType: AdsLayoutType,
    private val activity: Activity,
    private val viewGroup: ViewGroup?,
    private val ads: ConfigAds,
    private val screen: String,
    private val context: Activity?,
    private val callback: (() -> Unit)?,
    private val trackingScreen: String,
    private val callbackLoadSuccess: (() -> Unit)?,
) {

    suspend operator fun invoke() {
            var adsItem: AdsDetail? = null
            try {
                // Only the normal layout gets a background colour and vertical padding.
                if (layoutType == AdsLayoutType.NORMAL_LAYOUT) {
                    var dimens = 0
                    // If resources is null, dimens stays 0 and no padding is added.
                    activity.resources?.getDimensionPixelOffset(R.dimen.tf).let {
                        if (it != null) {
                            dimens = it
                        }
                    }

                    viewGroup?.apply {
                        setBackgroundColor(
                            ContextCompat.getColor(
                                activity,
                                R.color.d3
                            )
                        )
                        setPadding(0, dimens, 0, dimens)
                    }
                }
                // firstOrNull takes the first matching entry in list order. A null repository, a
                // null dto or no enabled NATIVE_BANNER_AD entry leaves adsItem null.
                adsItem =
                    ads.mRepository?.getBannerDto(screen)?.adsDetails?.firstOrNull { item ->
                        item.adsType == AdsType.NATIVE_BANNER_AD.value && item.enableAds == true
                    }
            } catch (e: Exception) {
                viewGroup?.visibility = View.GONE
                callback?.invoke()
                return
            }
            try {
                when {
                    // Loading needs a context, a connection, neither the remove-ads nor the
                    // purchase flag, and an entry. Both flags count as false when unset.
                    context != null && UtilsAds.isConnectionAvailable(context) &&
                            !BaseAdsPreferences.getInstance().getBoolean("KEY_APP_REMOVE_ADS", false)
                            && !BaseAdsPreferences.getInstance()
                        .getBoolean("KEY_APP_PURCHASE", false) && adsItem != null -> {
                        // With a null viewGroup nothing is loaded and callback is never run.
                        if (viewGroup != null) {
                            // An unrecognised network name goes straight to the backup loader,
                            // which gets callback wrapped in a FollowUpAction.
                            when (adsItem.adsName) {
                                AdsName.AD_MOB.value -> {
                                    val nativeBannerMode = NBannerAM()
                                    nativeBannerMode.loadNativeAdmob(
                                        context, viewGroup, adsItem.idAds, screen,
                                        NativeBannerAdsListener(
                                            ads = ads,
                                            trackingScreen = trackingScreen,
                                            context = context,
                                            group = viewGroup,
                                            screen = screen,
                                            layoutType = layoutType,
                                            callbackLoadSuccess = callbackLoadSuccess,
                                            callback = callback,
                                            nativeBannerAdsMod = nativeBannerMode,
                                            mActionAds = ActionAdsName.NATIVE,
                                            typeAds = AdsName.AD_MOB.value
                                        ), layoutType
                                    )
                                }

                                AdsName.AD_MANAGER.value -> {
                                    val nativeBannerMode = NBannerAdsManager()
                                    nativeBannerMode.loadNativeAds(
                                        context, viewGroup, adsItem.idAds, screen,
                                        NativeBannerAdsListener(
                                            ads = ads,
                                            trackingScreen = trackingScreen,
                                            context = context,
                                            group = viewGroup,
                                            screen = screen,
                                            layoutType = layoutType,
                                            callbackLoadSuccess = callbackLoadSuccess,
                                            callback = callback,
                                            nativeBannerAdsMod = nativeBannerMode,
                                            mActionAds = ActionAdsName.NATIVE,
                                            typeAds = AdsName.AD_MANAGER.value
                                        )
                                    )
                                }

                                // FAN uses its own listener type and passes no banner object.
                                AdsName.AD_FAN.value -> {
                                    val nativeFan =
                                        NBannerFan()
                                    nativeFan.loadNativeFan(
                                        context,
                                        viewGroup,
                                        adsItem.idAds,
                                        screen,
                                        NativeAdsFanListener(
                                            ads = ads,
                                            trackingScreen = trackingScreen,
                                            context = context,
                                            group = viewGroup,
                                            screen = screen,
                                            layoutType = layoutType,
                                            callbackLoadSuccess = callbackLoadSuccess,
                                            callback = callback,
                                            mActionAds = ActionAdsName.NATIVE,
                                            typeAds = AdsName.AD_FAN.value
                                        )
                                    )
                                }

                                else -> ads.loadBackupNativeBannerAds(
                                    context, viewGroup, trackingScreen, screen, layoutType, FollowUpAction {
                                        this.callback?.invoke()
                                    }, callbackLoadSuccess
                                )
                            }
                        }
                    }

                    else -> {
                        // Reached when offline, when ads are removed or purchased, when context is
                        // null, or when no entry matched.
                        viewGroup?.visibility = View.GONE
                        callback?.invoke()
                    }
                }
            } catch (e: Exception) {
                // An exception while starting a load is treated the same as having no eligible ad.
                viewGroup?.visibility = View.GONE
                callback?.invoke()
            }
    }
}
