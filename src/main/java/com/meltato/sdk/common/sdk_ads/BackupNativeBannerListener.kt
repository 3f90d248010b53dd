/*
 * Follows the same flow as BackupNativeBannerCallbackListener with the constructor arguments
 * packed onto fewer lines: base handling, then callbackLoadSuccess on success or callback on
 * failure.
 */
package com.meltato.sdk.common.sdk_ads

import android.view.ViewGroup
import com.meltato.sdk.common.sdk_ads.listener.AdsEventListener
import com.meltato.sdk.common.sdk_ads.model.dto.ActionAdsName
import com.google.android.gms.ads.LoadAdError

class BackupNativeBannerListener(
    idAd: String, private val callback: (() -> Unit)?,
    private val callbackLoadSuccess: (() -> Unit)?, actionAdsName: ActionAdsName,
    typeAd: String,
) : AdsEventListener(
    idAd, actionAdsName, typeAd
) {
    override fun onAdLoaded(param: String, typeAds: String, viewAd: ViewGroup?) {
        super.onAdLoaded(param, typeAds, viewAd)
        // Skipped when callbackLoadSuccess is null, in which case a successful load only reaches
        // the base class.
        callbackLoadSuccess?.invoke()
    }

    override fun onAdFailedToLoad(
        param: String, typeAds: String, viewAd: ViewGroup?,
        error: LoadAdError?
    ) {
        super.onAdFailedToLoad(param, typeAds, viewAd, error)
        callback?.invoke()
    }
}
