/*
 * Shows a native ad in a caller's container and picks the ad network from adsDetail.adsName. Each
 * entry point first makes a loading container visible and builds a tracking listener plus two
 * wrappers around it. It then either shows an ad that is already loaded through the matching
 * loader, or starts a load whose callback shows the ad afterward. The AdMob path in both methods
 * uses the same bannerLoader and its hasFloorDataLoaded flag, so the first AdMob request from
 * either method fetches bid data through SDKBaseController and later requests load directly.
 * Unknown networks end in onAdsLoadFail, while some named networks return with no callback at all.
 */
package com.google.sdk_bmik

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.listener.CustomSDKAdsListenerAdapter
import com.meltato.android.sdk.model.dto.ActionAdsName
import com.meltato.android.sdk.model.dto.AdsDetail
import com.meltato.android.sdk.model.dto.AdsLayoutType
import com.meltato.android.sdk.model.dto.AdsName
import com.meltato.android.sdk.model.dto.AdsScriptName

class NativeAdsController {
    
    /**
     * Both loaders are created on first use and last as long as this controller, so loaded ads and
     * the floor-data flag carry over between calls.
     */
    val nativeLoader by lazy { BannerAdsManager() }
    val bannerLoader by lazy { NativeAdsLoader() }

    companion object {
        /**
         * Holds a shared controller; nothing in this class assigns it.
         */
        var instance: NativeAdsController? = null
    }

    fun showNativeAds(
        activity: Activity,
        viewContain: ViewGroup,
        screen: String,
        adsDetail: AdsDetail,
        trackingScreen: String,
        callback: CustomSDKAdsListenerAdapter,
        layoutType: AdsLayoutType,
        forceReload: Boolean
    ) {
        // ll_banner is looked up inside viewContain and can be null. The safe call then skips the
        // visibility change, and the null is still passed on to the listener.
        val containerLayout = viewContain.findViewById<View>(R.id.ll_banner)
        containerLayout?.visibility = View.VISIBLE
        
        // Exactly one of the three sub-containers is left visible: CUSTOM_BOTTOM shows
        // bottom_small_container, CUSTOM_MINI_LAYOUT shows native_medium_view, and every other
        // layout type shows ads_small_container.
        when (layoutType) {
            AdsLayoutType.CUSTOM_BOTTOM -> {
                viewContain.findViewById<View>(R.id.ads_small_container)?.visibility = View.GONE
                viewContain.findViewById<View>(R.id.native_medium_view)?.visibility = View.GONE
                viewContain.findViewById<View>(R.id.bottom_small_container)?.visibility = View.VISIBLE
            }
            AdsLayoutType.CUSTOM_MINI_LAYOUT -> {
                viewContain.findViewById<View>(R.id.ads_small_container)?.visibility = View.GONE
                viewContain.findViewById<View>(R.id.native_medium_view)?.visibility = View.VISIBLE
                viewContain.findViewById<View>(R.id.bottom_small_container)?.visibility = View.GONE
            }
            else -> {
                viewContain.findViewById<View>(R.id.ads_small_container)?.visibility = View.VISIBLE
                viewContain.findViewById<View>(R.id.native_medium_view)?.visibility = View.GONE
                viewContain.findViewById<View>(R.id.bottom_small_container)?.visibility = View.GONE
            }
        }
        
        var adsName = ActionAdsName.NATIVE
        var currentAdsName = AdsName.AD_MOB.value
        var currentScriptName = AdsScriptName.NATIVE_ADMOB_NORMAL

        // The listener starts with AdMob names, and each network branch below resets the ad name
        // and script name before any load or show.
        val adLoadListener = BannerAdsLoadListener(
            trackingScreen,
            callback,
            containerLayout,
            viewContain,
            adsName,
            currentAdsName,
            currentScriptName
        )
        
        // showListener goes to load calls and loadListener goes to show calls. Both wrap the same
        // adLoadListener, so names set on it apply to both.
        val showListener = DelegatingAdsListener(adLoadListener)
        
        val loadListener = AdsLoadCallbackForwarder(adLoadListener)

        when (adsDetail.adsName) {
            AdsName.AD_MOB.value -> {
                adLoadListener.setAdsName(currentAdsName)
                adLoadListener.setScriptName(currentScriptName)
                // If an AdMob ad is already loaded it is shown at once and no load starts.
                if (bannerLoader.hasLoadedAd(false)) {
                    bannerLoader.showMediaAds(
                        activity,
                        viewContain,
                        screen,
                        trackingScreen,
                        layoutType,
                        loadListener
                    )
                } else {
                    val loadCallback = BannerShowCallback(
                        callback,
                        this,
                        activity,
                        viewContain,
                        screen,
                        trackingScreen,
                        layoutType,
                        loadListener
                    )
                    // hasFloorDataLoaded is set before the bid request returns, so a second call
                    // made in the meantime goes straight to loadNativeAdsDetail without that data.
                    if (bannerLoader.hasFloorDataLoaded) {
                        bannerLoader.loadNativeAdsDetail(activity, screen, showListener, loadCallback)
                    } else {
                        bannerLoader.hasFloorDataLoaded = true
                        SDKBaseController.getInstance().getBannerBidAds(
                            NativeCustomModeLoader(
                                bannerLoader,
                                activity,
                                screen,
                                showListener,
                                loadCallback,
                                trackingScreen
                            )
                        )
                    }
                }
            }
            
            // These networks return with the container still visible and no callback, so the
            // caller receives no result.
            AdsName.AD_MANAGER.value, AdsName.AD_IRON.value -> {
                return
            }
            
            AdsName.AD_MAX.value -> {
                // The MAX path needs the AppLovin SDK to be initialized; otherwise the caller is
                // told the load failed.
                if (!AppLovinHelper.isInitialized()) {
                    callback.onAdsLoadFail()
                    return
                }
                
                adLoadListener.setAdsName(AdsName.AD_MAX.value)
                adLoadListener.setScriptName(AdsScriptName.NATIVE_MAX_NORMAL)
                
                // An entry counts only when it is flagged as loaded and also holds an ad object,
                // so a flagged entry with a null ad leads to a fresh fetch.
                val isAlreadyLoaded = nativeLoader.loadedAds.firstOrNull { 
                    it.isLoaded && it.loadedAd != null 
                } != null
                
                if (isAlreadyLoaded) {
                    nativeLoader.showAds(
                        activity,
                        viewContain,
                        screen,
                        trackingScreen,
                        layoutType,
                        loadListener
                    )
                } else {
                    nativeLoader.fetchNativeAdsDetail(
                        activity,
                        screen,
                        showListener,
                        trackingScreen,
                        InterstitialShowCallback(
                            callback,
                            this,
                            activity,
                            viewContain,
                            screen,
                            trackingScreen,
                            layoutType,
                            loadListener
                        )
                    )
                }
            }
            
            else -> {
                // Unknown network names report failure immediately.
                callback.onAdsLoadFail()
            }
        }
    }

    fun showNativeBannerAds(
        activity: Activity,
        viewContain: ViewGroup,
        screen: String,
        adsDetail: AdsDetail,
        trackingScreen: String,
        callback: CustomSDKAdsListenerAdapter,
        layoutType: AdsLayoutType,
        forceReload: Boolean
    ) {
        // Uses native_banner_loading instead of ll_banner and does not toggle the layout-type
        // sub-containers; layoutType is only passed on to the loader.
        val containerLayout = viewContain.findViewById<View>(R.id.native_banner_loading)
        containerLayout?.visibility = View.VISIBLE
        
        var adsName = ActionAdsName.NATIVE_BANNER
        var currentAdsName = AdsName.AD_MOB.value
        var currentScriptName = AdsScriptName.NATIVE_CUSTOM_ADMOB_NORMAL

        val adLoadListener = ViewAdsLoader(
            trackingScreen,
            callback,
            containerLayout,
            viewContain,
            adsName,
            currentAdsName,
            currentScriptName
        )
        
        val showListener = AdsToggleDelegate(adLoadListener)
        
        val loadCallback = AdsCallbackAdapter(adLoadListener)

        // Only AdMob is served here, and MAX returns silently along with Ad Manager and Iron.
        when (adsDetail.adsName) {
            AdsName.AD_MOB.value -> {
                adLoadListener.setAdsName(currentAdsName)
                adLoadListener.setScriptName(currentScriptName)
                if (bannerLoader.hasLoadedAd(false)) {
                    bannerLoader.showAds(
                        activity,
                        viewContain,
                        screen,
                        trackingScreen,
                        layoutType,
                        loadCallback
                    )
                } else {
                    val customNativeLoadCallback = AdsLoadCallback(
                        callback,
                        this,
                        activity,
                        viewContain,
                        screen,
                        trackingScreen,
                        layoutType,
                        loadCallback
                    )
                    if (bannerLoader.hasFloorDataLoaded) {
                        bannerLoader.loadCustomNativeAds(
                            activity,
                            screen,
                            showListener,
                            customNativeLoadCallback
                        )
                    } else {
                        // This is the same flag that showNativeAds uses, so whichever method first
                        // takes the AdMob load path makes the single bid-data request.
                        bannerLoader.hasFloorDataLoaded = true
                        SDKBaseController.getInstance().getBannerBidAds(
                            FloorAdsLoadLambda(
                                bannerLoader,
                                activity,
                                screen,
                                showListener,
                                customNativeLoadCallback,
                                trackingScreen
                            )
                        )
                    }
                }
            }
            
            AdsName.AD_MANAGER.value, AdsName.AD_IRON.value, AdsName.AD_MAX.value -> {
                return
            }
            
            else -> {
                callback.onAdsLoadFail()
            }
        }
    }
}
