/*
 * Shows an information screen with three topic lists, a banner and two native ads. Picking a topic
 * shows a full-screen ad and then opens DetailInforFragment for that topic. initViews builds the
 * three adapters from Config lists and attaches them to their RecyclerViews. initActions registers
 * this fragment as the click listener on each adapter, so it only has an effect after initViews
 * has created them; before that, the safe calls silently do nothing. itemSelected registers the
 * navigation and tracking as the ad-dismiss callback and then shows the ad preloaded in initViews.
 */
package com.ik.bm.bloodpressure.ui.fragmentHome

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.sdk.common.sdk_ads.ConfigAds
import com.meltato.sdk.common.sdk_ads.model.dto.CommonAdsAction
import com.meltato.sdk.common.sdk_ads.model.dto.TrackingEventName
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.ik.bm.bloodpressure.base.BaseFragment
import com.ik.bm.bloodpressure.base.utils.Config
import com.ik.bm.bloodpressure.databinding.FragmentInforBinding
import com.ik.bm.bloodpressure.ui.fragmentInfor.adapter.AdapterBloodInfoFunction
import com.ik.bm.bloodpressure.ui.fragmentInfor.adapter.AdapterBloodInfoFunction.ClickItemListener
import com.ik.bm.bloodpressure.ui.fragmentInfor.screen.DetailInforFragment

class InforFragment() : BaseFragment<FragmentInforBinding>(), ClickItemListener {
    /**
     * These three adapters back the three lists. They stay null until initViews assigns them.
     */
    var mCleanBoostBloodInfoFunction: AdapterBloodInfoFunction? = null
    var mCleanBoostBloodInfoFunctionTwo: AdapterBloodInfoFunction? = null
    var mCleanBoostBloodInfoFunctionThree: AdapterBloodInfoFunction? = null
    override fun getContentViewResId(): Int {
        return R.layout.cv
    }

    override fun initData() {

    }

    init {
        // This flag on the base class is cleared at construction, before any lifecycle callback
        // runs.
        mIsInitBackAction = false
    }

    override fun initActions() {
        mCleanBoostBloodInfoFunction?.mClickItemListener = this
        mCleanBoostBloodInfoFunctionTwo?.mClickItemListener = this
        mCleanBoostBloodInfoFunctionThree?.mClickItemListener = this
    }

    override fun initViews() {
        // The full-screen ad is preloaded under the same key, "act_select_infor", that
        // itemSelected later passes to showFullAds.
        ConfigAds.instance.loadFullAds(context as Activity, "act_select_infor")
        TrackingManager.trackingFlowApp(context, Pair("action_name", "init_view_info_fm"))
        setShowHeader(false)
        activity?.let { ConfigAds.instance.handleShowBannerAdsType(it , mBinding?.actInforBanner as? ViewGroup, "act_infor_banner", "act_infor_banner") }
        activity?.let {
            // Each native ad fills its own container, and a failed load hides only that container.
            ConfigAds.instance.loadNativeBannerAds(
                it,
                mBinding?.actInforNativeBannerFirst as ViewGroup,
                "act_infor_native_first",
                onLoadFail = {
                    mBinding?.actInforNativeBannerFirst?.visibility = View.GONE
                })
            ConfigAds.instance.loadNativeBannerAds(
                it,
                mBinding?.actInforNativeBannerSecond as ViewGroup,
                "act_infor_native_second",
                onLoadFail = {
                    mBinding?.actInforNativeBannerSecond?.visibility = View.GONE
                })
        }
        // Returning here when detached also skips the adapter setup, so the adapter fields stay
        // null.
        activity?.window?.statusBarColor = ContextCompat.getColor(activity ?: return, R.color.e5)
        mBinding?.fmInforHeader?.tvToolbar?.text = getStringRes(R.string.aas)
        mBinding?.fmInforHeader?.idMenuToolbar?.visibility = View.GONE
        // Each adapter gets its own Config list and the same HORIZOLTAL display type.
        mCleanBoostBloodInfoFunction = AdapterBloodInfoFunction(context, Config.LST_TOOL_INFOR,
            Config.TYPE_DISPLAY_ADAPTER.HORIZOLTAL)
        mCleanBoostBloodInfoFunctionTwo = AdapterBloodInfoFunction(context, Config.LST_TOOL_INFOR_TWO,
            Config.TYPE_DISPLAY_ADAPTER.HORIZOLTAL)
        mCleanBoostBloodInfoFunctionThree = AdapterBloodInfoFunction(context, Config.LST_TOOL_INFOR_THREE,
            Config.TYPE_DISPLAY_ADAPTER.HORIZOLTAL)

        mBinding?.actInforRecyRemind?.adapter = mCleanBoostBloodInfoFunction
        mBinding?.actInforRecyRemindTwo?.adapter = mCleanBoostBloodInfoFunctionTwo
        mBinding?.actInforRecyRemindThree?.adapter = mCleanBoostBloodInfoFunctionThree

        // The default LinearLayoutManager orientation is vertical.
        mBinding?.actInforRecyRemind?.layoutManager = LinearLayoutManager(activity)
        mBinding?.actInforRecyRemindTwo?.layoutManager = LinearLayoutManager(activity)
        mBinding?.actInforRecyRemindThree?.layoutManager = LinearLayoutManager(activity)
    }

    /**
     * objSelect is the id of the tapped topic, compared against the Config.FUNCTION ids below.
     */
    override fun itemSelected(objSelect: Int) {
        // Everything in this block runs only when the ad flow invokes the dismiss callback, not at
        // tap time.
        ConfigAds.instance.onFullAdsDismiss = CommonAdsAction{
            // Only these fifteen ids open the detail screen. For any other id, the block skips
            // navigation but still fires both tracking events.
            if(objSelect == Config.FUNCTION.KNOW_BP_NUMBERS_NORMAL.id || objSelect == Config.FUNCTION.LEARN_ABOUT_BLOOD_PRESS.id  || objSelect == Config.FUNCTION.FIND_YOUR_BLOOD_PRESSURE_TYPE.id || objSelect == Config.FUNCTION.BREAK_BLOOD_PRESSURE_MISBELIEFS.id || objSelect == Config.FUNCTION.HYPERTENSION_TYPES_YOU_MUST_KNOW.id || objSelect == Config.FUNCTION.NOTICE_SYMPTOMS_OF_HYPERTENSION.id || objSelect == Config.FUNCTION.KNOW_RPOBLEMS_HYPERTENSION_BRINGS.id || objSelect == Config.FUNCTION.UNDERSTAND_HYPOTENSION_SYMTOMS_TYPES.id || objSelect == Config.FUNCTION.FIRST_LINE_DRUGS_FOR_HYPERTENSION.id || objSelect == Config.FUNCTION.CONTROL_BP_WITH_HEALTHY_LIFE.id || objSelect == Config.FUNCTION.LOWER_BLOOD_PRESSURE_BY_EXCERCIES.id ||objSelect == Config.FUNCTION.HOW_TO_DIAGNOSE_HYPO.id || objSelect == Config.FUNCTION.FIRST_LINE_DRUGS_FOR_HYPOTENSION.id  || objSelect == Config.FUNCTION.FIRST_AID_TIPS_FOR_HYPERTENSIVE_CRISIS_V1.id || objSelect == Config.FUNCTION.FIRST_AID_TIPS_FOR_HYPERTENSIVE_CRISIS_V2.id ){
                val bundle = Bundle()
                // The id is stored as a Serializable under this literal key, so a reader of the
                // arguments must use the same string.
                bundle.putSerializable("data open infor detail", objSelect)
                val infor = DetailInforFragment()
                infor.arguments = bundle
                pushScreenWithAnimate(infor, DetailInforFragment::class.java.name)
            }
            // Tracking runs for every selection. For example, id 3 sends info_title "item_3" and
            // action_name "open_item_info_3".
            TrackingManager.trackingAllApp(context, TrackingEventName.INFO_KNOWLEDGE,Pair("action_type", "action"),
                Pair("info_title", "item_$objSelect"))
            TrackingManager.trackingFlowApp(context, Pair("action_name", "open_item_info_$objSelect"))
        }
        // With no activity, no ad is shown and the callback above is never run, so nothing opens.
        activity?.let { ConfigAds.instance.showFullAds(it , "act_select_infor") }
    }
}
