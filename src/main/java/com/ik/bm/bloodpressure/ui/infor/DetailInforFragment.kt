/*
 * Shows a detail screen for one Config.FUNCTION entry and wraps it with ad slots. newInstance puts
 * the entry into the arguments. initViews reads it back once, clears the arguments, and fills the
 * toolbar, an image and up to eleven numbered text sections from the entry's resource ids. A
 * section is made visible only when its description id is non-zero. Leaving the screen, whether
 * from the toolbar arrow or the back press, first requests an interstitial ad, and the fragment is
 * popped only after that ad is dismissed or fails to show.
 */
package com.ik.bm.bloodpressure.ui.infor

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.listener.CommonAdsListenerAdapter
import com.meltato.android.sdk.listener.CustomSDKAdsListenerAdapter
import com.meltato.android.sdk.model.dto.AdsLayoutType
import com.bumptech.glide.Glide
import com.ik.bm.bloodpressure.base.BaseFragment
import com.ik.bm.bloodpressure.base.util.gone
import com.ik.bm.bloodpressure.base.util.visible
import com.ik.bm.bloodpressure.base.utils.Config
import com.ik.bm.bloodpressure.databinding.FragmentDetailInforBinding

class DetailInforFragment : BaseFragment<FragmentDetailInforBinding>() {
    /**
     * Holds the entry being displayed. initViews overwrites this default with the value from the
     * arguments, and every view filled below reads its ids from it.
     */
    var mFunctionPass = Config.FUNCTION.WHAT_IS_THE_RATE_OF_HEARTBEAT

    override fun getContentViewResId() = R.layout.cc

    override fun initViews() {
        setShowHeader(false)
        setStatusBarColor(R.color.cg)
        // The top and bottom banners pass the container through a safe cast, so a missing binding
        // yields null. They also pass no listener, so nothing here reacts when they fail to load.
        SDKBaseController.getInstance().handleShowBannerAdsType(
            activity,
            mBinding?.fmDetailInforBannerTop as? ViewGroup,
            "fm_info_detail_banner_top",
            "fm_info_detail_banner_top",
            null
        )
        // This native slot uses a listener that hides its container when loading fails, so no
        // empty rounded frame is left on screen.
        SDKBaseController.getInstance().handleShowBannerAdsType(
            activity,
            mBinding?.fmDetailInforNativeAds as ViewGroup,
            "act_detail_infor_native2",
            "act_detail_infor_native2",
            AdsLayoutType.ROUND_ALL_LAYOUT,
            object : CustomSDKAdsListenerAdapter() {
                override fun onAdsLoadFail() {
                    mBinding?.fmDetailInforNativeAds?.visibility = View.GONE
                }
            }
        )
        SDKBaseController.getInstance().handleShowBannerAdsType(
            activity,
            mBinding?.fmDetailInforBanner as? ViewGroup,
            "act_detail_banner",
            "act_detail_banner",
            null
        )
        // Uses the same key string that newInstance writes. If the arguments are null or lack the
        // key, the elvis operator falls back to the default entry before the cast to
        // Config.FUNCTION.
        mFunctionPass = (arguments?.getSerializable("data open infor detail")
            ?: Config.FUNCTION.WHAT_IS_THE_RATE_OF_HEARTBEAT) as Config.FUNCTION
        // After this clear, a later run of initViews on the same instance finds no stored value.
        // It would therefore show the default entry rather than the one originally passed.
        arguments?.clear()
        mBinding?.fmDetailInforHeader?.tvToolbar?.visibility = View.VISIBLE
        mBinding?.fmDetailInforHeader?.tvToolbar?.text = getStringRes(mFunctionPass.title)
        // Resolving the colour needs a context, so the colour is set only while the fragment is
        // attached to an activity.
        activity?.let { mBinding?.fmDetailInforHeader?.tvToolbar?.setTextColor(ContextCompat.getColor(it, R.color.cp))}
        mBinding?.fmDetailInforHeader?.imBackToolbar?.visibility = View.VISIBLE
        // The toolbar arrow goes through handleOnBackPress, so it shows the same exit interstitial
        // as the system back action.
        mBinding?.fmDetailInforHeader?.imBackToolbar?.setOnClickListener {
            handleOnBackPress()
        }
        // Only the BLOOD_PRESSURE_NUMBERS entry shows the guide stage block. Every other entry
        // hides it explicitly.
        if(mFunctionPass == Config.FUNCTION.BLOOD_PRESSURE_NUMBERS){
            mBinding?.fmDetailInforGuideStage?.visibility = View.VISIBLE
        }else{
            mBinding?.fmDetailInforGuideStage?.visibility = View.GONE
        }
        // Glide.with(this) ties the image request to this fragment's lifecycle. iconDetail is
        // loaded as the header image.
        mBinding?.fmDetailInforImgHeart?.let {
            Glide.with(this@DetailInforFragment).load(mFunctionPass.iconDetail).into(it)
        }
        mBinding?.fmDetailInforStateDes?.text = getStringRes(mFunctionPass.DesState)
        if(mFunctionPass.DesState1 != 0){
            mBinding?.fmDetailInforStateFrameOne?.visibility = View.VISIBLE
            if(mFunctionPass.titleState1 != 0){
                mBinding?.fmDetailInforStateTitleOne?.text = getStringRes(mFunctionPass.titleState1)
                mBinding?.fmDetailInforStateTitleOne?.visible()
            }else{
                mBinding?.fmDetailInforStateTitleOne?.gone()
                mBinding?.fmDetailInforLine1?.gone()
            }
            mBinding?.fmDetailInforStateDesOne?.text = getStringRes(mFunctionPass.DesState1)
        }
        // Section two follows the same rule as section one, with its own frame, title, line and
        // description views.
        if(mFunctionPass.DesState2 != 0){
            mBinding?.fmDetailInforStateFrameTwo?.visibility = View.VISIBLE
            if(mFunctionPass.titleState2 != 0){
                mBinding?.fmDetailInforStateTitleTwo?.text = getStringRes(mFunctionPass.titleState2)
                mBinding?.fmDetailInforStateTitleTwo?.visible()
            }else{
                mBinding?.fmDetailInforStateTitleTwo?.gone()
                mBinding?.fmDetailInforLine2?.gone()
            }
            mBinding?.fmDetailInforStateDesTwo?.text = getStringRes(mFunctionPass.DesState2)
        }
        if(mFunctionPass.DesState3 != 0){
            mBinding?.fmDetailInforStateFrameThree?.visibility = View.VISIBLE
            if(mFunctionPass.titleState3 != 0){
                mBinding?.fmDetailInforStateTitleThree?.text = getStringRes(mFunctionPass.titleState3)
                mBinding?.fmDetailInforStateTitleThree?.visible()
            }else{
                mBinding?.fmDetailInforStateTitleThree?.gone()
                mBinding?.fmDetailInforLine3?.gone()
            }
            mBinding?.fmDetailInforStateDesThree?.text = getStringRes(mFunctionPass.DesState3)
        }
        if(mFunctionPass.DesState4 != 0){
            mBinding?.fmDetailInforStateFrameFour?.visibility = View.VISIBLE
            if(mFunctionPass.titleState4 != 0){
                mBinding?.fmDetailInforStateTitleFour?.text = getStringRes(mFunctionPass.titleState4)
                mBinding?.fmDetailInforStateTitleFour?.visible()
            }else{
                mBinding?.fmDetailInforStateTitleFour?.gone()
                mBinding?.fmDetailInforLine4?.gone()
            }
            mBinding?.fmDetailInforStateDesFour?.text = getStringRes(mFunctionPass.DesState4)
        }
        // Section five is the only section that also controls an ad. The second native slot is
        // shown and loaded only when DesState5 is non-zero.
        if(mFunctionPass.DesState5 != 0){
            mBinding?.fmDetailInforStateFrameFive?.visibility = View.VISIBLE
            if(mFunctionPass.titleState5 != 0){
                mBinding?.fmDetailInforStateTitleFive?.text = getStringRes(mFunctionPass.titleState5)
                mBinding?.fmDetailInforStateTitleFive?.visible()
            }else{
                mBinding?.fmDetailInforStateTitleFive?.gone()
                mBinding?.fmDetailInforLine5?.gone()
            }
            mBinding?.fmDetailInforStateDesFive?.text = getStringRes(mFunctionPass.DesState5)
            // The container is made visible before the load starts, and the listener hides it
            // again if loading fails. This slot uses loadNativeAds rather than
            // handleShowBannerAdsType.
            mBinding?.fmDetailInforNativeAds2?.visible()
            SDKBaseController.getInstance().loadNativeAds(
                activity,
                mBinding?.fmDetailInforNativeAds2 as ViewGroup,
                "act_detail_infor_native",
                "act_detail_infor_native",
                AdsLayoutType.ROUND_ALL_LAYOUT,
                object : CustomSDKAdsListenerAdapter() {
                    override fun onAdsLoadFail() {
                        mBinding?.fmDetailInforNativeAds2?.visibility = View.GONE
                    }
                })
        }
        // Sections six through eleven repeat the same zero-id rule. The view names for seven,
        // eight and nine use the binding's own spellings.
        if(mFunctionPass.DesState6 != 0){
            mBinding?.fmDetailInforStateFrameSix?.visibility = View.VISIBLE
            if(mFunctionPass.titleState6 != 0){
                mBinding?.fmDetailInforStateTitleSix?.text = getStringRes(mFunctionPass.titleState6)
                mBinding?.fmDetailInforStateTitleSix?.visible()
            }else{
                mBinding?.fmDetailInforStateTitleSix?.gone()
                mBinding?.fmDetailInforLine6?.gone()
            }
            mBinding?.fmDetailInforStateDesSix?.text = getStringRes(mFunctionPass.DesState6)
        }
        if(mFunctionPass.DesState7 != 0){
            mBinding?.fmDetailInforStateFrameSevent?.visibility = View.VISIBLE
            if(mFunctionPass.titleState7 != 0){
                mBinding?.fmDetailInforStateTitleSevent?.text = getStringRes(mFunctionPass.titleState7)
                mBinding?.fmDetailInforStateTitleSevent?.visible()
            }else{
                mBinding?.fmDetailInforStateTitleSevent?.gone()
                mBinding?.fmDetailInforLine7?.gone()
            }
            mBinding?.fmDetailInforStateDesSevent?.text = getStringRes(mFunctionPass.DesState7)
        }
        if(mFunctionPass.DesState8 != 0){
            mBinding?.fmDetailInforStateFrameEighth?.visibility = View.VISIBLE
            if(mFunctionPass.titleState8 != 0){
                mBinding?.fmDetailInforStateTitleEighth?.text = getStringRes(mFunctionPass.titleState8)
                mBinding?.fmDetailInforStateTitleEighth?.visible()
            }else{
                mBinding?.fmDetailInforStateTitleEighth?.gone()
                mBinding?.fmDetailInforLine8?.gone()
            }
            mBinding?.fmDetailInforStateDesEighth?.text = getStringRes(mFunctionPass.DesState8)
        }
        if(mFunctionPass.DesState9 != 0){
            mBinding?.fmDetailInforStateFrameNinth?.visibility = View.VISIBLE
            if(mFunctionPass.titleState9 != 0){
                mBinding?.fmDetailInforStateTitleNinth?.text = getStringRes(mFunctionPass.titleState9)
                mBinding?.fmDetailInforStateTitleNinth?.visible()
            }else{
                mBinding?.fmDetailInforStateTitleNinth?.gone()
                mBinding?.fmDetailInforLine9?.gone()
            }
            mBinding?.fmDetailInforStateDesNinth?.text = getStringRes(mFunctionPass.DesState9)
        }
        if(mFunctionPass.DesState10 != 0){
            mBinding?.fmDetailInforStateFrame10?.visibility = View.VISIBLE
            if(mFunctionPass.titleState10 != 0){
                mBinding?.fmDetailInforStateTitle10?.text = getStringRes(mFunctionPass.titleState10)
                mBinding?.fmDetailInforStateTitle10?.visible()
            }else{
                mBinding?.fmDetailInforStateTitle10?.gone()
                mBinding?.fmDetailInforLine10?.gone()
            }
            mBinding?.fmDetailInforStateDes10?.text = getStringRes(mFunctionPass.DesState10)
        }
        // Section eleven is the last section that initViews fills. No further DesState fields are
        // read.
        if(mFunctionPass.DesState11 != 0){
            mBinding?.fmDetailInforStateFrame11?.visibility = View.VISIBLE
            if(mFunctionPass.titleState11 != 0){
                mBinding?.fmDetailInforStateTitle11?.text = getStringRes(mFunctionPass.titleState11)
                mBinding?.fmDetailInforStateTitle11?.visible()
            }else{
                mBinding?.fmDetailInforStateTitle11?.gone()
                mBinding?.fmDetailInforLine11?.gone()
            }
            mBinding?.fmDetailInforStateDes11?.text = getStringRes(mFunctionPass.DesState11)
        }
    }

    /**
     * Left empty, because initViews performs all view setup and click wiring.
     */
    override fun initActions() {
    }

    /**
     * Left empty, because the displayed data comes only from the arguments read in initViews.
     */
    override fun initData() {
    }

    /**
     * Applies the same status bar colour that initViews and onResume set.
     */
    override fun onDestroy() {
        super.onDestroy()
        setStatusBarColor(R.color.cg)
    }

    companion object {
        @JvmStatic
        fun newInstance(functionId : Config.FUNCTION): DetailInforFragment {
            val args = Bundle()
            args.putSerializable("data open infor detail", functionId)
            val fragment = DetailInforFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Reapplies the status bar colour each time the fragment resumes, not only when its views are
     * first built.
     */
    override fun onResume() {
        super.onResume()
        setStatusBarColor(R.color.cg)
    }


    /**
     * Always returns true, reporting the back action as handled. The fragment is popped only from
     * the dismiss or show-fail callbacks, so leaving waits for the interstitial attempt to finish.
     */
    override fun handleOnBackPress(): Boolean {
        SDKBaseController.getInstance().showInterstitialAds(
            activity,
            "act_out_detail_info",
            "act_out_detail_info",
            object : CommonAdsListenerAdapter() {
                override fun onAdsDismiss() {
                    popBackStack()
                }
                override fun onAdsShowFail(error: Int) {
                    popBackStack()
                }
            }
        )
        return true
    }

}
