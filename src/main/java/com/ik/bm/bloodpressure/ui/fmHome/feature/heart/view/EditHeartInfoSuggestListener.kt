/*
 * Handles taps on a knowledge item from the heart edit screen by showing an interstitial ad and
 * then opening that item's detail page. The loading container is shown before the ad request and
 * hidden at the end of both callbacks, after the tracking event and the screen push. A dismissed
 * ad and an ad that fails to show therefore end the same way.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view

import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.listener.CommonAdsListenerAdapter
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.ik.bm.bloodpressure.base.utils.Config
import com.ik.bm.bloodpressure.ui.infor.DetailInforFragment
import com.ik.bm.bloodpressure.ui.infor.adapter.ChildInforAdapter

internal class EditHeartInfoSuggestListener(private val fragment: EditHeartFragment) : ChildInforAdapter.OnClickItemListener {
    override fun onClick(item: Config.FUNCTION) {
        // Covers the screen while the ad is requested; each callback below turns it off again.
        fragment.showLoadingContainer(true)
        SDKBaseController.getInstance()
            .showInterstitialAds(
                fragment.activity,
                "fm_child_infor",
                "fm_child_infor",
                object : CommonAdsListenerAdapter() {
                    override fun onAdsDismiss() {
                        // Logs which item was opened, for example an item with id 5 sends
                        // action_name item_5.
                        SDKTrackingController.trackingAllApp(
                            fragment.context,
                            "info_knowledge",
                            Pair("action_type", "action"),
                            Pair("action_name", "item_" + item.id)
                        )
                        fragment.pushScreenWithAnimate(
                            DetailInforFragment.newInstance(item),
                            DetailInforFragment::class.java.name
                        )
                        fragment.showLoadingContainer(false)
                    }

                    // A failed ad still logs and opens the detail, so the tap is not lost when no
                    // ad can be shown.
                    override fun onAdsShowFail(errorCode: Int) {
                        SDKTrackingController.trackingAllApp(
                            fragment.context,
                            "info_knowledge",
                            Pair("action_type", "action"),
                            Pair("action_name", "item_" + item.id)
                        )
                        fragment.pushScreenWithAnimate(
                            DetailInforFragment.newInstance(item),
                            DetailInforFragment::class.java.name
                        )
                        fragment.showLoadingContainer(false)
                    }
                }
            )
    }
}
