/*
 * Shows the saved blood pressure history in a list and opens an edit screen for the entry the user
 * taps. initViews sets up a banner ad, the list adapter, two flow collectors and the toolbar. Both
 * collectors pass their lists to the same adapter through setData, so the list shows whichever
 * flow emitted last. onClick sends the tapped entry's id to UpdateItemPressureFragment inside the
 * arguments bundle.
 */
package com.ik.bm.bloodpressure.ui.homefragment.fragmentTracker.view

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.sdk.common.sdk_ads.ConfigAds
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.ik.bm.bloodpressure.base.BaseFragment
import com.ik.bm.bloodpressure.base.ItemClickListener
import com.ik.bm.bloodpressure.base.model.PressureUnitDto
import com.ik.bm.bloodpressure.base.viewmodel.TransactionViewModel
import com.ik.bm.bloodpressure.databinding.FragmentHistoryBloodPressureBinding
import com.ik.bm.bloodpressure.ui.homefragment.heart.adapter.HistoryHeartAdapter
import kotlinx.coroutines.CancellationException

class HistoryPressureFragment :
        BaseFragment<FragmentHistoryBloodPressureBinding>(), ItemClickListener {

    var adapterHistoryBlood: HistoryHeartAdapter? = null

    /**
     * Scoped to the host activity, so other fragments in the same activity share this instance and
     * its flows.
     */
    val viewModel: TransactionViewModel by activityViewModels()

    override fun initViews() {
        setShowHeader(false)
        TrackingManager.trackingFlowApp(context, "action_name" to "init_view_history_fm")
        activity?.let { mActivity ->
            ConfigAds.instance.handleShowBannerAdsType(
                    mActivity,
                    mBinding?.actHistoryBanner as? ViewGroup,
                    "act_history_banner",
                    "act_history_banner"
            )
        }
        // Stays null when the fragment has no context; every later use goes through a safe call,
        // so those calls then do nothing.
        adapterHistoryBlood = context?.let { HistoryHeartAdapter(it, 1) }
        adapterHistoryBlood?.setmItemClickListener(this)
        mBinding?.actHistoryRecyState?.adapter = adapterHistoryBlood
        mBinding?.actHistoryRecyState?.layoutManager = LinearLayoutManager(requireContext())
        // Collection pauses while the lifecycle is below CREATED, and is cancelled together with
        // lifecycleScope.
        lifecycleScope.launchWhenCreated {
            try {
                viewModel.transactionFilter.collect {
                    adapterHistoryBlood?.setData(it)
                }
            } catch (e: Exception) {
                // Rethrowing cancellation lets the coroutine stop normally instead of being logged
                // as a failure.
                if (e is CancellationException) throw e
                // collection errors are logged
                Log.e("HistoryPressureFragment", "transactionFilter collection failed", e)
            }
        }

        // Collects only while the fragment is at least STARTED, so emissions made in the
        // background are seen after it restarts.
        lifecycleScope.launchWhenStarted {
            try {
                viewModel.uiState.collect {
                    adapterHistoryBlood?.setData(it)
                }
            } catch (e: Exception) {
                // collection errors are ignored
            }
        }
        mBinding?.fmHistoryHeader?.apply {
            imBackToolbar.setImageResource(R.drawable.k7)
            imBackToolbar.visibility = View.VISIBLE
            tvToolbar.text = getStringRes(R.string.aao)
            idMenuToolbar.visibility = View.GONE
            imBackToolbar.setOnClickListener { activity?.onBackPressed() }
        }
    }

    override fun onClick(any: Any?, position: Int) {
        // A null item gives a null id, which is still put in the bundle; a non-null item of
        // another type throws ClassCastException.
        val itemPressure = any as PressureUnitDto?
        TrackingManager.trackingFlowApp(context, "action_name" to "open_item_history_$position")
        val id = itemPressure?.id
        val bundle = Bundle()
        bundle.putSerializable("tag_id_update_pressure", id)
        val mFragment = UpdateItemPressureFragment()
        mFragment.arguments = bundle
        pushScreenWithAnimate(mFragment, UpdateItemPressureFragment::class.java.name)
    }

    override fun initActions() {
    }

    override fun initData() {
    }

    override fun getContentViewResId(): Int = R.layout.cu
}
