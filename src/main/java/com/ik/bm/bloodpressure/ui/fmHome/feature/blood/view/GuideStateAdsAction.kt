/*
 * Serves as the guide dialog's confirm action and requests the guide-state interstitial through
 * the fragment's activity. Its dismiss and failure callbacks are empty, so nothing follows the ad,
 * and any exception from the call is printed and swallowed.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view

import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.listener.CommonAdsListenerAdapter

class GuideStateAdsAction (private val fragment: AddItemPressureFragment) : Function0<Unit> {
    override fun invoke() {
        try {
            SDKBaseController.getInstance().showInterstitialAds(
                fragment.activity,
                "act_dialog_guide_state",
                "act_dialog_guide_state",
                object : CommonAdsListenerAdapter() {
                    override fun onAdsDismiss() {
                    }

                    override fun onAdsShowFail(errorCode: Int) {
                    }
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
