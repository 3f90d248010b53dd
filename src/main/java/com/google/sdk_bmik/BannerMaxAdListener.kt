/*
 * Reacts to AppLovin MAX banner events for one MaxAdView. A load runs the pending one-shot
 * callback in the shared holder and then clears it. A load or display failure notifies the load
 * callback and destroys the view. Display, hide and click events are passed on to the toggle
 * listener.
 */
package com.google.sdk_bmik

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.meltato.android.sdk.model.dto.AdsName
import com.meltato.android.sdk.model.dto.BaseLoadedAdsDto

import kotlin.jvm.internal.Ref

class BannerMaxAdListener(
    private val pendingCallbackRef: Ref.ObjectRef<(() -> Unit)?>,
    private val listener: AdsToggle?,
    private val adView: MaxAdView,
    private val loadedAds: BaseLoadedAdsDto,
    private val loadCallback: AdHolder?
) : MaxAdViewAdListener {

    override fun onAdLoaded(ad: MaxAd) {
        // Clearing after invoking means a later onAdLoaded, such as a refresh, does not run the
        // callback again.
        pendingCallbackRef.element?.invoke()
        pendingCallbackRef.element = null
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        loadCallback?.onAdsLoadFail()
        adView.destroy()
    }

    override fun onAdExpanded(ad: MaxAd) {}

    override fun onAdCollapsed(ad: MaxAd) {}

    override fun onAdDisplayed(ad: MaxAd) {
        listener?.requestHide(false)
    }

    override fun onAdHidden(ad: MaxAd) {
        listener?.requestShow(false)
        AdLogger.logDebug("banner ${AdsName.AD_MAX.value} onAdHidden")
        try {
            adView.destroy()
        } catch (ex: Throwable) {
        }
    }

    override fun onAdClicked(ad: MaxAd) {
        listener?.requestLoad(false)
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError?) {
        // Only load failure changes the shared loaded-ads record, marking it as not loaded.
        loadedAds.isLoaded = false
        AdLogger.logDebug("banner ${AdsName.AD_MAX.value} onAdLoadFailed,${error?.message}")
        loadCallback?.onAdsLoadFail()
        adView.destroy()
    }
}
