package com.meltato.sdk.common.sdk_ads.model.intertial

import android.os.Handler
import android.os.Looper

// Supplies the main-thread handler used while interstitial ads load.
internal object LoadingHandlerProvider : () -> Handler {
    /**
     * Each call returns a new Handler on the main looper; instances are not shared between calls.
     */
    override fun invoke(): Handler = Handler(Looper.getMainLooper())
}
