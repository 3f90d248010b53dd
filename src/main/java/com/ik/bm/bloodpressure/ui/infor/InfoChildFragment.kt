/*
 * Shows one topic's items as a two-column grid and opens a detail screen for a tapped item. The
 * items arrive as a serialized list in the arguments. Each click shows MainFragment's overlay and
 * an interstitial ad, and the ad's dismiss or failure callback logs an analytics event and
 * navigates. A banner ad is also requested into the layout's banner container.
 */
package com.ik.bm.bloodpressure.ui.infor

import android.util.Log
import androidx.recyclerview.widget.GridLayoutManager
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.listener.CommonAdsListenerAdapter
import com.meltato.android.sdk.listener.CustomSDKAdsListenerAdapter
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.ik.bm.bloodpressure.base.BaseFragment
import com.ik.bm.bloodpressure.base.utils.Config
import com.ik.bm.bloodpressure.databinding.FragmentInfoChildBinding
import com.ik.bm.bloodpressure.ui.actmain.MainFragment
import com.ik.bm.bloodpressure.ui.infor.adapter.ChildInforAdapter
import android.view.ViewGroup

class InfoChildFragment : BaseFragment<FragmentInfoChildBinding>() {

    init {
        mIsInitBackAction = false
    }

    override fun initData() {
    }

    override fun initViews() {
        setShowHeader(false)
        val listChild = arrayListOf<InforDto>()
        // A missing argument, or one that is not an ArrayList, leaves an empty list, which gives
        // an empty grid rather than a crash.
        var listInforChild = arguments?.getSerializable("data_child_infor") as? ArrayList<Config.FUNCTION>
            ?: arrayListOf()

        mBinding?.fmInfoChildRcv?.layoutManager = GridLayoutManager(activity, 2)
        mBinding?.fmInfoChildRcv?.setHasFixedSize(true)
        val mainFragment =
            activity?.supportFragmentManager?.fragments?.find { it is MainFragment } as? MainFragment
        var adapter = ChildInforAdapter(listInforChild)
        adapter.onClickItemListener = object : ChildInforAdapter.OnClickItemListener {
            override fun onClick(item: Config.FUNCTION) {
                mainFragment?.showLoadingContainer(true)
                SDKBaseController.getInstance().showInterstitialAds(
                    activity,
                    "fm_child_infor",
                    "fm_child_infor",
                    object : CommonAdsListenerAdapter() {
                        // Shared by both ad callbacks: tracks action_name "item_" plus the item's
                        // id (for example "item_3" for id 3), then pushes DetailInforFragment and
                        // hides the overlay.
                        private val onAdDismiss = {
                            SDKTrackingController.trackingAllApp(
                                context,
                                "info_knowledge",
                                "action_type" to "action",
                                "action_name" to "item_${item.id}"
                            )
                            pushScreenWithAnimate(
                                DetailInforFragment.newInstance(item),
                                DetailInforFragment::class.java.name
                            )
                            mainFragment?.showLoadingContainer(false)
                        }

                        override fun onAdsDismiss() {
                            onAdDismiss()
                        }

                        override fun onAdsShowFail(error: Int) {
                            onAdDismiss()
                        }
                    }
                )
            }
        }

        // Grid mode matches the two-column GridLayoutManager set above.
        adapter.isGrid = true
        mBinding?.fmInfoChildRcv?.adapter = adapter

        // If the banner view is not a ViewGroup, null is passed as the container; only the loaded
        // callback is overridden, and it just logs.
        SDKBaseController.getInstance().handleShowBannerAdsType(activity,
            mBinding?.fmChildInfoBanner as? ViewGroup,
            "act_infor_banner", "act_infor_banner",
            object : CustomSDKAdsListenerAdapter() {
                override fun onAdsLoaded() {
                    Log.i("Native Ads Loaded", "Info Child")
                }
            })
    }

    override fun initActions() {
    }

    override fun getContentViewResId(): Int {
        return R.layout.co
    }
}
