/*
 * When invoked, hides the container with GONE and reports a load failure to the listener; either
 * one may be null.
 */
package com.google.sdk_bmik

import android.view.View
import android.view.ViewGroup
import com.meltato.android.sdk.listener.CustomSDKAdsListenerAdapter

class HideViewOnFailLambda(
    private val container: ViewGroup?,
    private val callback: CustomSDKAdsListenerAdapter?
) : () -> Unit {

    override fun invoke() {
        container?.visibility = View.GONE
        callback?.onAdsLoadFail()
    }
}
