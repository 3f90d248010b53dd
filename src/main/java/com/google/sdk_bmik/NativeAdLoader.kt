/*
 * Shows a cached AdMob native ad in a full-screen view and can start a reload afterwards. load
 * first checks that ads may load for the activity and that the controller's banner loader holds a
 * cached (native ad, ad unit id) pair; if either check fails, adsListener gets onAdsLoadFail.
 * Otherwise the first pair is bound into nativeView's NativeAdView, removed from the cache and
 * reported as shown through NativeAdsShowListener, or reported as failed when no pair is found.
 * When showAfterLoad is set, the loader refills its cache and a NativeAdLoad job is launched on
 * the main dispatcher.
 */
package com.google.sdk_bmik

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.listener.CustomSDKAdsListenerAdapter
import com.meltato.android.sdk.model.dto.ActionAdsName
import com.meltato.android.sdk.model.dto.AdsName
import com.meltato.android.sdk.model.dto.AdsScriptName
import com.meltato.android.sdk.utils.UtilsAds
import com.meltato.android.sdk.widgets.NativeAdmobFullScreenView
import com.google.android.gms.ads.nativead.MediaView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NativeAdLoader(
    private val activity: Activity?,
    private val controller: SDKBaseController,
    private val nativeView: NativeAdmobFullScreenView?,
    private val screen: String,
    private val showAfterLoad: Boolean,
    private val adsListener: CustomSDKAdsListenerAdapter?
) {

    fun load() {
        // The == true turns a null anywhere in the safe-call chain into false, so a missing
        // controller or loader counts the same as an empty cache.
        val canLoad = UtilsAds.checkHasLoadAds(activity) &&
            controller.getNativeAdsController()
                ?.getBannerLoader()
                ?.nativeAdPairs
                ?.isNotEmpty() == true

        if (canLoad) {
            val nativeController = controller.getNativeAdsController()

            nativeController?.let { adsController ->
                val trackingInfo = NativeAdsTrackingInfo(
                    screen,
                    ActionAdsName.NATIVE,
                    AdsName.AD_MOB.getValue(),
                    AdsScriptName.NATIVE_FULL_ADMOB_NORMAL
                )
                val loader = adsController.getBannerLoader()
                // The tracking info and adsListener go to showListener, and each path below
                // reports exactly one outcome through it: onShown when a pair was taken,
                // onShowFailed otherwise.
                val showListener = NativeAdsShowListener(trackingInfo, adsListener)
                if (UtilsAds.checkHasLoadAds(activity) && loader.nativeAdPairs.isNotEmpty()) {
                    // pair.first is the NativeAd and pair.second is its ad unit id, which is later
                    // passed along with paid events.
                    val pair = loader.nativeAdPairs.firstOrNull()
                    if (pair != null) {
                        // Bind the first cached native ad to the full-screen view, then drop it from the cache
                        if (nativeView != null) {
                            val nativeAd = pair.first
                            val adUnitId = pair.second
                            // Binding happens only when the full-screen view has a NativeAdView;
                            // otherwise the pair is still removed and reported as shown below.
                            if (nativeView.mNativeAdView != null) {
                                // Paid events from this ad are forwarded to nativeView together
                                // with its ad unit id.
                                nativeAd.setOnPaidEventListener { adValue ->
                                    nativeView.onPaidEvent(adValue, adUnitId, nativeAd)
                                }
                                // Asset views are looked up in nativeView.mView by layout id and
                                // registered on the NativeAdView before any asset is filled in, so
                                // the NativeAdView knows which child view holds each asset.
                                nativeView.mNativeAdView?.mediaView =
                                    nativeView.mView?.findViewById<MediaView>(R.id.ad_media)
                                nativeView.mNativeAdView?.headlineView =
                                    nativeView.mView?.findViewById(R.id.ad_headline)
                                nativeView.mNativeAdView?.bodyView =
                                    nativeView.mView?.findViewById(R.id.ad_body)
                                nativeView.mNativeAdView?.callToActionView =
                                    nativeView.mView?.findViewById(R.id.ad_call_to_action)
                                nativeView.mNativeAdView?.iconView =
                                    nativeView.mView?.findViewById(R.id.ad_app_icon)
                                nativeView.mNativeAdView?.priceView =
                                    nativeView.mView?.findViewById(R.id.ad_price)
                                nativeView.mNativeAdView?.starRatingView =
                                    nativeView.mView?.findViewById(R.id.ad_stars)
                                nativeView.mNativeAdView?.storeView =
                                    nativeView.mView?.findViewById(R.id.ad_store)

                                (nativeView.mNativeAdView?.headlineView as? TextView)?.text = nativeAd.headline

                                // Each optional asset follows the same rule: when it is null its
                                // view is set to GONE so it takes no layout space, otherwise the
                                // view is filled and made VISIBLE. The headline above is set
                                // without this check.
                                if (nativeAd.body == null) {
                                    nativeView.mNativeAdView?.bodyView?.visibility = View.GONE
                                } else {
                                    nativeView.mNativeAdView?.bodyView?.visibility = View.VISIBLE
                                    (nativeView.mNativeAdView?.bodyView as? TextView)?.text = nativeAd.body
                                }

                                if (nativeAd.callToAction == null) {
                                    nativeView.mNativeAdView?.callToActionView?.visibility = View.GONE
                                } else {
                                    nativeView.mNativeAdView?.callToActionView?.visibility = View.VISIBLE
                                    (nativeView.mNativeAdView?.callToActionView as? TextView)?.text =
                                        nativeAd.callToAction
                                }

                                if (nativeAd.icon == null) {
                                    nativeView.mNativeAdView?.iconView?.visibility = View.GONE
                                } else {
                                    (nativeView.mNativeAdView?.iconView as? ImageView)
                                        ?.setImageDrawable(nativeAd.icon?.drawable)
                                    nativeView.mNativeAdView?.iconView?.visibility = View.VISIBLE
                                }

                                if (nativeAd.price == null) {
                                    nativeView.mNativeAdView?.priceView?.visibility = View.GONE
                                } else {
                                    nativeView.mNativeAdView?.priceView?.visibility = View.VISIBLE
                                    (nativeView.mNativeAdView?.priceView as? TextView)?.text = nativeAd.price
                                }

                                if (nativeAd.store == null) {
                                    nativeView.mNativeAdView?.storeView?.visibility = View.GONE
                                } else {
                                    nativeView.mNativeAdView?.storeView?.visibility = View.VISIBLE
                                    (nativeView.mNativeAdView?.storeView as? TextView)?.text = nativeAd.store
                                }

                                // The Double rating is narrowed to Float for the RatingBar, so a
                                // rating of 4.5 becomes 4.5f.
                                if (nativeAd.starRating == null) {
                                    nativeView.mNativeAdView?.starRatingView?.visibility = View.GONE
                                } else {
                                    (nativeView.mNativeAdView?.starRatingView as? RatingBar)?.rating =
                                        nativeAd.starRating?.toFloat() ?: 5.0f
                                    nativeView.mNativeAdView?.starRatingView?.visibility = View.VISIBLE
                                }

                                // advertiserView is not looked up in this method, so it is used
                                // only if already set on the NativeAdView; otherwise the safe
                                // calls skip it.
                                if (nativeAd.advertiser == null) {
                                    nativeView.mNativeAdView?.advertiserView?.visibility = View.GONE
                                } else {
                                    (nativeView.mNativeAdView?.advertiserView as? TextView)?.text =
                                        nativeAd.advertiser
                                    nativeView.mNativeAdView?.advertiserView?.visibility = View.VISIBLE
                                }

                                // setNativeAd is called only after every asset view is filled, so
                                // the ad is attached to a fully populated view.
                                nativeView.mNativeAdView?.setNativeAd(nativeAd)
                                if (nativeView.mNativeAdView?.callToActionView != null) {
                                    nativeView.mNativeAdView?.let { adView ->
                                        adView.setClickConfirmingView(adView.callToActionView)
                                    }
                                }
                                // Keeps the video controller, which stays null for ads without
                                // media content.
                                nativeView.mVideoController = nativeAd.mediaContent?.videoController
                            }
                        }
                        // Removing the pair means each cached ad is bound at most once. This
                        // happens even when nativeView or its NativeAdView is null, and the show
                        // is still reported as successful.
                        loader.nativeAdPairs.remove(pair)
                        showListener.onShown(false)
                    } else {
                        showListener.onShowFailed(false)
                    }
                } else {
                    showListener.onShowFailed(false)
                }
                // Refills the loader's cache with null callbacks whether the show succeeded or
                // failed.
                if (showAfterLoad) {
                    loader.loadAds(activity, screen, null, null)
                }
            }
        } else {
            // Reached only when the first check fails, and in this case no show callback fires.
            adsListener?.onAdsLoadFail()
        }

        // Runs after both branches, including the failure one, as long as there is an activity.
        // NativeAdLoad receives screen in two argument positions and is started on the main
        // dispatcher within the controller's coroutine scope.
        if (showAfterLoad) {
            val mainScreen = screen
            val targetActivity = activity
            if (targetActivity != null) {
                controller.coroutineScope.launch(Dispatchers.Main) {
                    NativeAdLoad(controller, mainScreen, targetActivity, mainScreen, null).invoke()
                }
            }
        }
    }
}
