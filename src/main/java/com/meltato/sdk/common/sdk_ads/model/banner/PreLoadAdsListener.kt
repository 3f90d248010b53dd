/*
 * Links preloading attempts across a list of ad units. A failure hands the same iterator back to
 * admob.preLoadAdsNext to try the next entry, and a success is passed to callbackLoadAds.
 */
package com.meltato.sdk.common.sdk_ads.model.banner

import android.app.Activity
import com.meltato.sdk.common.sdk_ads.listener.BannerEventListener
import com.meltato.sdk.common.sdk_ads.listener.LoadOpenAdsListener
import com.meltato.sdk.common.sdk_ads.model.dto.AdsDetail

/**
 * listDto is shared with admob, so what remains in it depends on what preLoadAdsNext has consumed.
 */
internal class PreLoadAdsListener(
    private val callbackLoadAds: LoadOpenAdsListener?,
    private val admob: BannerAdmob,
    private val listDto: MutableIterator<AdsDetail>,
    private val activity: Activity,
    private val screen: String,
    private val trackingScreen: String,
    private val mAdsListener: BannerEventListener
) : LoadOpenAdsListener {
    /**
     * isNetworkFail is ignored, and callbackLoadAds is not told of this failure; it is passed on
     * to the next attempt.
     */
    override fun onAdsLoadFail(isNetworkFail: Boolean) {
        // Try the next ad unit in the list
        admob.preLoadAdsNext(
            listDto = listDto,
            activity = activity,
            screen = screen,
            trackingScreen = trackingScreen,
            mAdsListener = mAdsListener,
            callbackLoadAds = callbackLoadAds
        )
    }

    /**
     * If callbackLoadAds is null, a successful preload is not reported.
     */
    override fun onAdsLoaded() {
        callbackLoadAds?.onAdsLoaded()
    }


}
