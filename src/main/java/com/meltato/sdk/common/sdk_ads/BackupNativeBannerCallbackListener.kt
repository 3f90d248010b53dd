/*
 * Relays a native banner's load result to the caller: once the base AdsEventListener has processed
 * it, success invokes callbackLoadSuccess and failure invokes callback.
 */
package com.meltato.sdk.common.sdk_ads

import android.view.ViewGroup
import com.meltato.sdk.common.sdk_ads.listener.AdsEventListener
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.google.android.gms.ads.LoadAdError

class BackupNativeBannerCallbackListener(
    idAd: String,
    private val callback: (() -> Unit)?,
    private val callbackLoadSuccess: (() -> Unit)?,
    actionAdsName: ActionAdsName,
    typeAd: String,
) : AdsEventListener(
    idAd, actionAdsName, typeAd
) {
    override fun onAdLoaded(param: String, typeAds: String, viewAd: ViewGroup?) {
        super.onAdLoaded(param, typeAds, viewAd)
        callbackLoadSuccess?.invoke()
    }

    override fun onAdFailedToLoad(
        param: String,
        typeAds: String,
        viewAd: ViewGroup?,
        error: LoadAdError?
    ) {
        super.onAdFailedToLoad(param, typeAds, viewAd, error)
        // The error object goes to the base class only; callback takes no arguments, so it cannot
        // tell why the load failed.
        callback?.invoke()
    }
}
