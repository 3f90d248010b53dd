/*
 * When invoked, hides the given container if there is one, then runs the optional failure
 * callback.
 */
package com.meltato.sdk.common.sdk_ads

import android.view.View
import android.view.ViewGroup

internal class BannerOnFailCallback(private val viewGroup: ViewGroup?,
                          private val callbackFail: (() -> Unit)?): () -> Unit {
    override fun invoke() {
        viewGroup?.visibility = View.GONE
        callbackFail?.invoke()
    }

}
