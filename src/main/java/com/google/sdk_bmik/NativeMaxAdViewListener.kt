/*
 * Passes MAX ad view events on to the caller's callbacks. A successful load runs a one-shot
 * callback. A failed load or display calls the fail handler and destroys the view. Display, click
 * and hide events each forward a request to the toggle.
 */
package com.google.sdk_bmik

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.meltato.android.sdk.model.dto.AdsName
import com.meltato.android.sdk.model.dto.BaseLoadedAdsDto
import kotlin.jvm.internal.Ref

class NativeMaxAdViewListener(
    val loadedCallback: Ref.ObjectRef<(() -> Unit)?>,
    val adCallback: AdsToggle?,
    val maxAdView: MaxAdView,
    val loadedAdsDto: BaseLoadedAdsDto,
    val failCallback: AdHolder?
) : MaxAdViewAdListener {

    override fun onAdLoaded(ad: MaxAd) {
        loadedCallback.element?.invoke()
        // Clearing the shared reference after the call means the loaded callback runs at most
        // once, even if the view reports further loads.
        loadedCallback.element = null
        AdLogger.logDebug("native ${AdsName.AD_MAX.value} onAdLoaded")
    }

    override fun onAdLoadFailed(adUnitId: String, adError: MaxError?) {
        // Marks the dto as not loaded so it is not treated as ready.
        loadedAdsDto.isLoaded = false
        AdLogger.logDebug("native ${AdsName.AD_MAX.value} onAdLoadFailed," + adError?.message)
        failCallback?.onAdsLoadFail()
        maxAdView.destroy()
    }

    override fun onAdClicked(ad: MaxAd) {
        adCallback?.requestLoad(false)
    }

    override fun onAdDisplayFailed(ad: MaxAd, adError: MaxError) {
        failCallback?.onAdsLoadFail()
        maxAdView.destroy()
    }

    override fun onAdDisplayed(ad: MaxAd) {
        adCallback?.requestHide(false)
        AdLogger.logDebug("native ${AdsName.AD_MAX.value} onAdDisplayed")
    }

    override fun onAdHidden(ad: MaxAd) {
        AdLogger.logDebug("native ${AdsName.AD_MAX.value} onAdHidden")
        // Errors from destroy are swallowed so that requestShow still runs.
        runCatching {
            maxAdView.destroy()
        }
        adCallback?.requestShow(false)
    }

    override fun onAdExpanded(ad: MaxAd) {}
    override fun onAdCollapsed(ad: MaxAd) {}

}
