/*
 * Loads a banner into a container for one screen, but only when both the controller's current
 * banner network and the screen's first enabled banner configuration name AD_IRON. The screen's
 * entry comes from the controller's common ads repository, and the actual loading is delegated to
 * the controller's loadBannerAds with the given listener.
 */
package com.google.sdk_bmik

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.listener.CustomSDKAdsListenerAdapter
import com.meltato.android.sdk.model.dto.AdsName
import com.meltato.android.sdk.model.dto.AdsType
import com.meltato.android.sdk.model.dto.BannerAdsDto

/**
 * 横幅广告加载逻辑。
 */
class BannerAdsLoader(
    private val activity: Activity,
    private val controller: SDKBaseController,
    private val screen: String,
    private val container: ViewGroup?,
    private val trackingScreen: String,
    private val adsListener: CustomSDKAdsListenerAdapter?
) {

    /**
     * 执行加载
     */
    suspend fun load() {
        // A destroyed activity is logged and nothing is loaded.
        if (activity.isDestroyed) {
            AdLogger.logDebug("CoreController_ loadInterstitialAds,activity destroy")
            return
        }

        // 根据 Screen 查找对象
        val bannerAdsDto2 = controller.getCommonAdsRepository()?.loadAdsByKey(screen) as BannerAdsDto?
        val adsDetail2 = bannerAdsDto2?.adsDetails?.firstOrNull {
            it.adsType == AdsType.BANNER_AD.value && it.enableAds
        }

        // If either name differs, load returns without calling the listener.
        if (controller.mCurrentBannerAdsName == AdsName.AD_IRON && adsDetail2?.adsName == AdsName.AD_IRON.value) {
            try {
                // 检查viewGroup是否处于活动状态，若不是则回调加载失败
                if (container != null && container.visibility != View.GONE) {
                    controller.loadBannerAds(
                        activity,
                        container,
                        screen,
                        trackingScreen,
                        false,
                        adsListener
                    )
                } else {
                    AdLogger.logDebug("CoreController_ loadBannerAds viewGroup not active")
                    adsListener?.onAdsLoadFail()
                }
            } catch (e: Exception) {
                AdLogger.logError("CoreController_ re inflate shimmer: ${e.stackTraceToString()}")
            }
        }
    }
}
