/*
 * Finishes an open ad shown by ConfigAds. On dismissal it records the show time. On dismissal or a
 * failed show, it runs and clears the pending full-ad and splash callbacks, so the waiting flow
 * can go on.
 */
package com.meltato.sdk.common.sdk_ads

import com.meltato.sdk.common.sdk_ads.listener.ShowOpenAdsListener

internal class OpenAdsShowListener(
    private val ads: ConfigAds
) : ShowOpenAdsListener {
    override fun onAdsDismiss() {
        "ConfigAds_ getData open ads: onAdsDismiss".configLog()
        ads.mLastTimeShowOpenAds = System.currentTimeMillis()
        ads.onFullAdsDismiss?.action?.invoke()
        ads.onFullAdsDismiss = null
        ads.onSplashAdsDismiss?.action?.invoke()
        ads.onSplashAdsDismiss = null
    }

    /**
     * A failed show writes no timestamp, so mLastTimeShowOpenAds keeps its previous value.
     */
    override fun onAdsShowFail() {
        "ConfigAds_ getData open ads: onAdsShowFail".configLog()
        ads.onFullAdsDismiss?.action?.invoke()
        ads.onFullAdsDismiss = null
        ads.onSplashAdsDismiss?.action?.invoke()
        ads.onSplashAdsDismiss = null
    }

    override fun onAdsShowed() {
        "ConfigAds_ getData open ads: onAdsShowed".configLog()
    }
}
