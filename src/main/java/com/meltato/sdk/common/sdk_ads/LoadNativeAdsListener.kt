/*
 * Two AdsEventListener subclasses route a network's load result back to ConfigAds. Each holds the
 * arguments of the original request. On failure, it first lets the base class handle the event,
 * then retries through a backup loader with the same activity, container, layout and callbacks. On
 * success it calls callbackDone. The two classes differ only in which backup method they call and
 * the order of its arguments.
 */
package com.meltato.sdk.common.sdk_ads

import android.app.Activity
import android.view.ViewGroup
import com.meltato.sdk.common.sdk_ads.listener.AdsEventListener
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.meltato.sdk.common.sdk_ads.model.dto.AdsLayoutType
import com.google.android.gms.ads.LoadAdError

class LoadNativeAdsListener (
    private val trackingScreen: String,
    private val ads: ConfigAds,
    private val activity: Activity?,
    private val viewGroup: ViewGroup?,
    private val layoutType: AdsLayoutType,
    private val screen: String,
    private val callbackDone: (() -> Unit)?,
    private val loadFailAction: () -> Unit,
    name: ActionAdsName,
    value: String) : AdsEventListener(trackingScreen, name, value) {
    override fun onAdFailedToLoad(
        param: String,
        typeAds: String,
        viewGroup: ViewGroup?,
        e: LoadAdError?
    ) {
        super.onAdFailedToLoad(param, typeAds, viewGroup, e)
        // this.viewGroup is the container captured at construction, not the one passed to this
        // callback.
        ads.loadBackupNativeAds(activity, this.viewGroup, layoutType, screen, trackingScreen, loadFailAction, callbackDone)
    }

    override fun onAdLoaded(param: String, typeAds: String, viewGroup: ViewGroup?) {
        super.onAdLoaded(param, typeAds, viewGroup)
        this.callbackDone?.invoke()
    }
}

class LoadNativeBannerAdsListener(
    private val trackingScreen: String,
    private val ads: ConfigAds,
    private val activity: Activity?,
    private val viewGroup: ViewGroup?,
    private val screen: String,
    private val layoutType: AdsLayoutType,
    private val callbackDone: (() -> Unit)?,
    private val loadFailAction: () -> Unit,
    name: ActionAdsName,
    value: String) : AdsEventListener(trackingScreen, name, value) {
    override fun onAdFailedToLoad(
        param: String,
        typeAds: String,
        viewGroup: ViewGroup?,
        e: LoadAdError?
    ) {
        super.onAdFailedToLoad(param, typeAds, viewGroup, e)
        // The native-banner backup takes trackingScreen, screen and layoutType in this order,
        // unlike the native one.
        ads.loadBackupNativeBannerAds(activity, this.viewGroup, trackingScreen, screen, layoutType, loadFailAction, callbackDone)
    }

    override fun onAdLoaded(param: String, typeAds: String, viewGroup: ViewGroup?) {
        super.onAdLoaded(param, typeAds, viewGroup)
        this.callbackDone?.invoke()
    }
}
