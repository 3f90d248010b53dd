/*
 * Reduces open ad load results for a show listener: any load failure reports onAdsShowFail
 * whatever isCanShow is, and success reports nothing.
 */
package com.meltato.sdk.common.sdk_ads

import com.meltato.sdk.common.sdk_ads.listener.LoadOpenAdsListener
import com.meltato.sdk.common.sdk_ads.listener.ShowOpenAdsListener

class OpenAdsLoadCallback(private val callback: ShowOpenAdsListener) : LoadOpenAdsListener {
    override fun onAdsLoadFail(isCanShow: Boolean) {
        callback.onAdsShowFail()
    }

    override fun onAdsLoaded() {
    }
}
