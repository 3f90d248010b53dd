/*
 * Shows the information topics as a list of groups and opens a detail screen when an item is
 * tapped. initViews builds the groups from Config lists, inserts an ad slot and hands them to
 * ParentInfoAdapter. A click shows MainFragment's loading overlay and an interstitial ad, and
 * navigation happens only from the ad's dismiss or show-failure callback.
 */
package com.ik.bm.bloodpressure.ui.infor

import androidx.recyclerview.widget.RecyclerView
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.listener.CommonAdsListenerAdapter
import com.ik.bm.bloodpressure.base.BaseFragment
import com.ik.bm.bloodpressure.base.utils.Config
import com.ik.bm.bloodpressure.databinding.FragmentInfoAllBinding
import com.ik.bm.bloodpressure.ui.actmain.MainFragment
import com.ik.bm.bloodpressure.ui.infor.adapter.ChildInforAdapter
import com.ik.bm.bloodpressure.ui.infor.adapter.ParentInfoAdapter

class InfoAllFragment : BaseFragment<FragmentInfoAllBinding>() {

    init {
        mIsInitBackAction = false
    }

    override fun initData() {
    }

    override fun initViews() {
        setShowHeader(false)
        val listTopic = arrayListOf(
            InforDto(
                title = getStringRes(R.string.th),
                list = Config.LIST_HEART_RATE
            ),
            InforDto(
                title = getStringRes(R.string.tl),
                list = Config.LIST_STRESS_CONTROL
            ),
            InforDto(
                title = getStringRes(R.string.ta),
                list = Config.LIST_BLOOD_PRESSURE
            ),
            InforDto(
                title = getStringRes(R.string.tb),
                list = Config.LIST_BLOOD_SUGAR
            ),
        )
        // Inserted at index 1, so the ad slot sits between the first and second topics and the
        // other three topics shift down one place.
        listTopic.add(1, InforDto(
            isAds = true
        ))

        // Looked up among the activity's top-level fragments; if none is found, the overlay calls
        // below do nothing while navigation still happens.
        val mainFragment =
            activity?.supportFragmentManager?.fragments?.find { it is MainFragment } as? MainFragment

        // Null when no activity is attached, in which case the list view gets a null adapter.
        val adapter = activity?.let {
            ParentInfoAdapter(
                it,
                listTopic,
                RecyclerView.RecycledViewPool()
            )
        }
        adapter?.onClickItemListener = object : ChildInforAdapter.OnClickItemListener {
            override fun onClick(item: Config.FUNCTION) {
                mainFragment?.showLoadingContainer(true)
                // Runs only while an activity is attached; otherwise neither the push nor the
                // overlay change happens.
                val doLogic = {
                    activity?.let {
                        try {
                            pushScreenWithAnimate(
                                DetailInforFragment.newInstance(item),
                                DetailInforFragment::class.java.name
                            )
                            // The overlay is hidden after the push call, whether or not it
                            // throws.
                            mainFragment?.showLoadingContainer(false)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            mainFragment?.showLoadingContainer(false)
                        }
                    }
                }
                // Dismiss and show-failure both call doLogic, so the detail screen opens whether
                // the ad was seen or could not be shown; the same placement name is passed in both
                // string arguments.
                SDKBaseController.getInstance().showInterstitialAds(
                    activity,
                    "fm_all_infor",
                    "fm_all_infor",
                    object : CommonAdsListenerAdapter() {
                        override fun onAdsDismiss() {
                            doLogic()
                        }

                        override fun onAdsShowFail(error: Int) {
                            doLogic()
                        }
                    }
                )
            }

        }
        mBinding?.fmInfoAllRcv?.setHasFixedSize(true)
        mBinding?.fmInfoAllRcv?.adapter = adapter
    }

    override fun initActions() {
    }

    override fun getContentViewResId(): Int {
        return R.layout.cn
    }
}
