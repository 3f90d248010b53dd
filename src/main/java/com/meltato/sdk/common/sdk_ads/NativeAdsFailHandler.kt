/*
 * On failure it hides the container, queues hiding its ad view on the main dispatcher, then calls
 * callbackFail without waiting for that coroutine.
 */
package com.meltato.sdk.common.sdk_ads

import android.view.ViewGroup
import androidx.core.view.isVisible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NativeAdsFailHandler(
    private val viewGroup: ViewGroup?,
    private val ads: ConfigAds,
    private val callbackFail: LoadNativeAdsFailAction?
) : LoadNativeAdsFailAction {
    override fun invoke() {
        viewGroup?.isVisible = false
        ads.mConfigUiScope.launch(Dispatchers.Main) {
            hideNativeAdsView(viewGroup)
        }
        callbackFail?.invoke()
    }
}
