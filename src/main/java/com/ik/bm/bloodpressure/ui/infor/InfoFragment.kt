/*
 * Builds a tabbed ViewPager. The first page is an "all" page, followed by one InfoChildFragment
 * for each Config category whose list and title are both non-empty. Each child page receives its
 * function list through its arguments Bundle. One list of (fragment, title) pairs feeds both the
 * pager adapter and TabLayoutMediator, so tab i is always labelled with page i's title. loadAds
 * requests an interstitial only while isAdsLoaded is false, but logs a tracking event on every
 * call.
 */
package com.ik.bm.bloodpressure.ui.infor

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.google.android.material.tabs.TabLayoutMediator
import com.ik.bm.bloodpressure.base.BaseFragment
import com.ik.bm.bloodpressure.base.utils.Config
import com.ik.bm.bloodpressure.databinding.FragmentInfoBinding
import com.ik.bm.bloodpressure.ui.actmain.ViewPagerAdapter

class InfoFragment : BaseFragment<FragmentInfoBinding>() {

    init {
        mIsInitBackAction = false
    }

    override fun getContentViewResId(): Int {
        return R.layout.cm
    }

    override fun initData() {}

    override fun initActions() {
    }

    override fun initViews() {
        setStatusBarColor(R.color.a7w)
        setShowHeader(false)
        // These are the categories in fixed tab order. With the filter below, if only the blood
        // sugar list were empty, the pager would get four pages: all, heart rate, stress and blood
        // pressure.
        val list = ArrayList<InforDto>()
        list.add(InforDto(getStringRes(R.string.th), Config.LIST_HEART_RATE))
        list.add(InforDto(getStringRes(R.string.tl), Config.LIST_STRESS_CONTROL))
        list.add(InforDto(getStringRes(R.string.ta), Config.LIST_BLOOD_PRESSURE))
        list.add(InforDto(getStringRes(R.string.tb), Config.LIST_BLOOD_SUGAR))

        val listFragment = ArrayList<Pair<Fragment, String>>()
        val bundle = Bundle()
        // The all page gets an empty Bundle, unlike the category pages built in the loop.
        val allFrag = InfoAllFragment().apply { arguments = bundle }
        listFragment.add(Pair(allFrag, getStringRes(R.string.b6)))

        for (item in list) {
            if (item.list.isNullOrEmpty() || item.title.isNullOrEmpty()) continue
            val list = (item.list ?: ArrayList<Config.FUNCTION>())
            val frag = InfoChildFragment()
            val bundle = Bundle()
            // The list is passed as a Serializable under this key, and that key is the only link
            // between the category and its page.
            bundle.putSerializable("data_child_infor", list)
            frag.arguments = bundle
            listFragment.add(Pair(frag, (item.title ?: "")))
        }
        // ViewPagerAdapter is built from the host activity, so this needs the fragment to be
        // attached.
        val fragAdapter = activity?.let { ViewPagerAdapter(it, listFragment) }

        fragAdapter?.let {
            mBinding?.fmInfoVp?.adapter = it
        }

        mBinding?.let {
            TabLayoutMediator(it.fmInfoTabLayout, it.fmInfoVp) { tab, position ->
                tab.text = listFragment[position].second
            }.attach()
        }
    }

    override fun loadAds() {
        if (!isAdsLoaded) {
            // The cast requires the fragment's context to be an Activity when this runs.
            SDKBaseController.getInstance().loadInterstitialAds(context as Activity, "act_select_infor", "act_select_infor")
            isAdsLoaded = true
        }
        SDKTrackingController.trackingFlowApp(context, "action_name" to "init_view_info_fm")
    }

    override fun onResume() {
        super.onResume()
        setStatusBarColor(R.color.a7w)
    }
}
