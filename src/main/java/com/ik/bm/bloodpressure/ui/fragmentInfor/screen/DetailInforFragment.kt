/*
 * Shows one information entry, chosen by an integer id in the fragment's arguments. newInstance
 * stores the id under the key that initViews reads. initViews maps the id to a Config.FUNCTION
 * entry and fills up to eight title/description blocks from that entry's resource ids, using only
 * the blocks whose title id is non-zero. The same pass loads two native ads and a banner through
 * ConfigAds, then recolors the status bar and header. onDestroyView restores the status bar color
 * that initViews changed.
 */
package com.ik.bm.bloodpressure.ui.fragmentInfor.screen

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.sdk.common.sdk_ads.ConfigAds
import com.meltato.sdk.common.sdk_ads.model.dto.AdsLayoutType
import com.ik.bm.bloodpressure.base.BaseFragment
import com.ik.bm.bloodpressure.base.utils.Config
import com.ik.bm.bloodpressure.databinding.FragmentDetailInforBinding

class DetailInforFragment : BaseFragment<FragmentDetailInforBinding>() {
    override fun getContentViewResId(): Int {
       return R.layout.cn
    }

    /**
     * Runs the whole screen setup in order: ads, colors, toolbar, reading the id, choosing the
     * entry, then filling the blocks. Each binding access is null-safe, so a step whose view is
     * absent does nothing.
     */
    override fun initViews() {
        setShowHeader(false)
        // Each native ad has its own container and screen key, and a failed load sets only that
        // container GONE, so the two slots fail independently. The banner container is passed with
        // a safe cast, which gives null instead of throwing when the binding is absent.
        activity?.let { activity ->
            activity.let { activity ->

                ConfigAds.getInstance().loadNativeAds(
                    activity = activity,
                    mLoadingView = mBinding?.fmDetailInforNativeAds as ViewGroup,
                    screen = "act_detail_infor_native",
                    trackingScreen = "act_detail_infor_native",
                    AdsLayoutType.ROUND_ALL_LAYOUT,
                    onLoadFail = {
                        mBinding?.fmDetailInforNativeAds?.visibility = View.GONE
                    },
                )

                ConfigAds.getInstance().loadNativeAds(
                    activity = activity,
                    mLoadingView = mBinding?.fmDetailInforNativeAds2 as ViewGroup,
                    screen = "act_detail_infor_native2",
                    trackingScreen = "act_detail_infor_native2",
                    AdsLayoutType.ROUND_ALL_LAYOUT,
                    onLoadFail = {
                        mBinding?.fmDetailInforNativeAds2?.visibility = View.GONE
                    },
                )

                ConfigAds.getInstance().handleShowBannerAdsType(
                    activity = activity,
                    layoutViewGroup = mBinding?.fmDetailInforBanner as? ViewGroup,
                    screenKey = "act_detail_banner",
                    trackingScreenName = "act_detail_banner"
                )
            }
        }
        // The status bar gets color i3 for as long as this view lives; onDestroyView sets it back
        // to e5.
        activity?.let {
            val window = it.window
            window?.statusBarColor = ContextCompat.getColor(it, R.color.i3)
        }
        context?.let {
            // initHeaderView returns the header root from the binding, so the header background
            // matches the status bar color set above.
            this.initHeaderView()?.setBackgroundColor(ContextCompat.getColor(it, R.color.i3))
        }
        mBinding?.fmDetailInforHeader?.tvToolbar?.isVisible = true
        mBinding?.fmDetailInforHeader?.tvToolbar?.text = getStringRes(R.string.aar)
        mBinding?.fmDetailInforHeader?.imBackToolbar?.isVisible = true
        mBinding?.fmDetailInforHeader?.imBackToolbar?.setImageDrawable(
            context?.getDrawable(
                R.drawable.k7
            )
        )
        // The back arrow acts only when canGoBack allows it. Otherwise the click is ignored.
        mBinding?.fmDetailInforHeader?.imBackToolbar?.setOnClickListener {
            if (this.canGoBack()) {
                this.onRequestBack()
            }
        }
        // Bundle.getInt returns 0 when the key is missing, so the fallback of 1 applies only when
        // there is no arguments bundle at all. A bundle without the key yields 0 instead.
        mFunctionID = arguments?.getInt("data open infor detail") ?: 1
        // Clearing and then storing the id just read keeps only that id in the bundle, so a later
        // initViews, on this instance or on one restored after recreation, shows the same entry.
        arguments?.clear()
        arguments?.putInt("data open infor detail", mFunctionID)
        // Ids 1 to 15 each pick one entry. Any other id leaves mFunctionPass unchanged, which on a
        // fresh instance is KNOW_BP_NUMBERS_NORMAL. For example, an id of 0 or 16 shows that
        // default entry.
        when(mFunctionID){
            1 -> mFunctionPass = Config.FUNCTION.KNOW_BP_NUMBERS_NORMAL
            2 -> mFunctionPass = Config.FUNCTION.LEARN_ABOUT_BLOOD_PRESS
            3 -> mFunctionPass = Config.FUNCTION.FIND_YOUR_BLOOD_PRESSURE_TYPE
            4 -> mFunctionPass = Config.FUNCTION.BREAK_BLOOD_PRESSURE_MISBELIEFS

            5 -> mFunctionPass = Config.FUNCTION.HYPERTENSION_TYPES_YOU_MUST_KNOW
            6 -> mFunctionPass = Config.FUNCTION.NOTICE_SYMPTOMS_OF_HYPERTENSION
            7 -> mFunctionPass = Config.FUNCTION.KNOW_RPOBLEMS_HYPERTENSION_BRINGS
            8 -> mFunctionPass = Config.FUNCTION.UNDERSTAND_HYPOTENSION_SYMTOMS_TYPES
            9 -> mFunctionPass = Config.FUNCTION.FIRST_LINE_DRUGS_FOR_HYPERTENSION
            10 -> mFunctionPass = Config.FUNCTION.CONTROL_BP_WITH_HEALTHY_LIFE
            11 -> mFunctionPass = Config.FUNCTION.LOWER_BLOOD_PRESSURE_BY_EXCERCIES

            12 -> mFunctionPass = Config.FUNCTION.HOW_TO_DIAGNOSE_HYPO
            13 -> mFunctionPass = Config.FUNCTION.FIRST_LINE_DRUGS_FOR_HYPOTENSION

            14 -> mFunctionPass = Config.FUNCTION.FIRST_AID_TIPS_FOR_HYPERTENSIVE_CRISIS_V1
            15 -> mFunctionPass = Config.FUNCTION.FIRST_AID_TIPS_FOR_HYPERTENSIVE_CRISIS_V2
            else -> {}
        }
        // The guide-stage section is shown only for the entry whose own id is 1; every other entry
        // hides it explicitly.
        if (mFunctionPass.id == 1) {
            mBinding?.fmDetailInforGuideStage?.visibility = View.VISIBLE
        }
        else{
            mBinding?.fmDetailInforGuideStage?.visibility = View.GONE
        }
        // A title resource id of 0 marks a block as absent. Only when block one is present are the
        // header image, the main title and block one filled.
        if(mFunctionPass.titleState1!=0) {
            mBinding?.fmDetailInforImgHeart?.setImageDrawable(
                context?.getDrawable(
                    mFunctionPass.icon
                )
            )
            mBinding?.fmDetailInforTitleState?.text = getStringRes(mFunctionPass.title)
            // The check compares the resolved texts, not the resource ids, so any entry whose
            // first title reads the same as R.string.aaj hides that title line. Its description is
            // still set.
            if(getStringRes(mFunctionPass.titleState1) == getStringRes(R.string.aaj)){
                mBinding?.fmDetailInforTitleStateOne?.visibility = View.GONE
            }
            else {
                mBinding?.fmDetailInforTitleStateOne?.text =
                    getStringRes(mFunctionPass.titleState1)
                mBinding?.fmDetailInforTitleStateOne?.visibility = View.VISIBLE
            }
            mBinding?.fmDetailInforStateDesOne?.text = getStringRes(mFunctionPass.desState1)
        }
        // Blocks two to eight are only ever made VISIBLE here, never hidden, so a block whose
        // title id is 0 keeps whatever visibility it already has.
        if(mFunctionPass.titleState2!=0){
            mBinding?.fmDetailInforStateFrameTwo?.visibility = View.VISIBLE
            mBinding?.fmDetailInforStateTitleTwo?.text = getStringRes(mFunctionPass.titleState2)
            mBinding?.fmDetailInforStateDesTwo?.text = getStringRes(mFunctionPass.desState2)
        }
        if(mFunctionPass.titleState3!=0){
            mBinding?.fmDetailInforStateFrameThree?.visibility = View.VISIBLE
            mBinding?.fmDetailInforStateTitleThree?.text = getStringRes(mFunctionPass.titleState3)
            mBinding?.fmDetailInforStateDesThree?.text = getStringRes(mFunctionPass.desState3)
        }
        if(mFunctionPass.titleState4!=0){
            mBinding?.fmDetailInforStateFrameFour?.visibility = View.VISIBLE
            mBinding?.fmDetailInforStateTitleFour?.text = getStringRes(mFunctionPass.titleState4)
            mBinding?.fmDetailInforStateDesFour?.text = getStringRes(mFunctionPass.desState4)
        }
        if(mFunctionPass.titleState5!=0){
            mBinding?.fmDetailInforStateFrameFive?.visibility = View.VISIBLE
            mBinding?.fmDetailInforStateTitleFive?.text = getStringRes(mFunctionPass.titleState5)
            mBinding?.fmDetailInforStateDesFive?.text = getStringRes(mFunctionPass.desState5)
        }
        if(mFunctionPass.titleState6!=0){
            mBinding?.fmDetailInforStateFrameSix?.visibility = View.VISIBLE
            mBinding?.fmDetailInforStateTitleSix?.text = getStringRes(mFunctionPass.titleState6)
            mBinding?.fmDetailInforStateDesSix?.text = getStringRes(mFunctionPass.desState6)
        }
        if(mFunctionPass.titleState7!=0){
            mBinding?.fmDetailInforStateFrameSeven?.visibility = View.VISIBLE
            mBinding?.fmDetailInforStateTitleSeven?.text = getStringRes(mFunctionPass.titleState7)
            mBinding?.fmDetailInforStateDesSeven?.text = getStringRes(mFunctionPass.desState7)
        }
        if(mFunctionPass.titleState8!=0){
            mBinding?.fmDetailInforStateFrameEigh?.visibility = View.VISIBLE
            mBinding?.fmDetailInforStateTitleEigh?.text = getStringRes(mFunctionPass.titleState8)
            mBinding?.fmDetailInforStateDesEigh?.text = getStringRes(mFunctionPass.desState8)
        }
    }

    /**
     * Supplies the header root to the base class and to the background coloring in initViews; it
     * returns null before the binding exists.
     */
    override fun initHeaderView(): View? {
        return mBinding?.fmDetailInforHeader?.root
    }

    override fun initActions() {
    }
    /**
     * mFunctionID holds the id read from the arguments, and mFunctionPass holds the entry chosen
     * from it. Both are overwritten on each initViews, except that an unknown id keeps the
     * previous entry.
     */
    var mFunctionID: Int = 1
    var mFunctionPass: Config.FUNCTION = Config.FUNCTION.KNOW_BP_NUMBERS_NORMAL

    companion object {
        /**
         * Puts the id under the same key that initViews reads back with getInt, so any id given
         * here reaches the mapping.
         */
        fun newInstance(functionID : Int) : DetailInforFragment{
            val mBundle = Bundle().apply{
                putSerializable("data open infor detail", functionID)
            }
            val mFragment = DetailInforFragment()
            mFragment.arguments = mBundle
            return mFragment
        }
    }

    override fun initData() {
    }

    /**
     * Undoes the status bar color from initViews once the view is gone, so the next screen does
     * not inherit i3.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        activity?.let {
            val window = it.window
            window?.statusBarColor = ContextCompat.getColor(it, R.color.e5)
        }
    }
}
