/*
 * Pops the given HeartMainFragment off the back stack once an interstitial is dismissed or fails
 * to show. The toolbar back button uses it.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view

import com.meltato.android.sdk.listener.CommonAdsListenerAdapter

class SequenceAdsListener(private val fragment: HeartMainFragment) :
    CommonAdsListenerAdapter() {

    private val onAdDismiss: () -> Unit = {
        fragment.popBackStack()
    }

    override fun onAdsDismiss() {
        onAdDismiss.invoke()
    }

    override fun onAdsShowFail(errorCode: Int) {
        onAdDismiss.invoke()
    }

}
