/*
 * Passes each show event, showed, dismissed or failed, straight through to the wrapped
 * ShowOpenAdsListener without extra handling.
 */
package com.meltato.sdk.common.sdk_ads

import com.meltato.sdk.common.sdk_ads.listener.ShowOpenAdsListener

class OpenAdsShowCallback(private val callback: ShowOpenAdsListener) : ShowOpenAdsListener {
    override fun onAdsShowed() {
        callback.onAdsShowed()
    }

    override fun onAdsDismiss() {
        callback.onAdsDismiss()
    }

    override fun onAdsShowFail() {
        callback.onAdsShowFail()
    }
}
