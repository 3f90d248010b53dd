/*
 * Shows a body-mass screen with a toolbar, a banner ad, a guide image and a button that leads to
 * the detail-entry screen. initViews fills in the views and starts the banner, while initActions
 * wires the button. Navigation runs only inside the full-screen-ad dismiss callback, so that
 * callback must be registered on the shared ConfigAds instance before showFullAds is called.
 */
package com.ik.bm.bloodpressure.ui.fragmentHome

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.sdk.common.sdk_ads.ConfigAds
import com.meltato.sdk.common.sdk_ads.model.dto.CommonAdsAction
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.bumptech.glide.Glide
import com.ik.bm.bloodpressure.base.BaseFragment
import com.ik.bm.bloodpressure.databinding.FragmentBmiBinding

class BMIFragment : BaseFragment<FragmentBmiBinding>() {

    override fun getContentViewResId(): Int {
        return R.layout.cl
    }

    override fun initData() {

    }

    override fun initActions() {
        mBinding?.actBmiBtnAddDataBody?.setOnClickListener{
            // The callback is stored on the shared ConfigAds instance, so any later assignment
            // elsewhere replaces it. It pushes the entry screen with STATE_FROM_BMI once the ad
            // flow invokes it.
            ConfigAds.instance.onFullAdsDismiss = CommonAdsAction{
                pushScreenWithAnimate(BMIAddDetailInfoFragment.newInstance(BMIAddDetailInfoFragment.STATE_FROM_BMI),
                    BMIAddDetailInfoFragment::class.java.name)
            }
            // When the fragment has no activity the click returns without showing an ad, and the
            // callback assigned just above stays registered.
            ConfigAds.instance.showFullAds(activity ?: return@setOnClickListener, "act_add_detail")
        }
    }

    override fun initViews() {
        TrackingManager.trackingFlowApp(context, Pair("action_name", "initViews_bmi_fragment"))
        activity?.let { ConfigAds.instance.handleShowBannerAdsType(it, mBinding?.actBmiBanner as? ViewGroup, "act_bmi_banner", "act_bmi_banner") }
        // The `activity ?: return` ends initViews early when detached, which skips the toolbar
        // setup and the guide image below.
        activity?.window?.statusBarColor = ContextCompat.getColor(activity ?: return, R.color.e5)
        setShowHeader(false)
        mBinding?.actBmiHeader?.tvToolbar?.text = getStringRes(R.string.aah)
        mBinding?.actBmiHeader?.imBackToolbar?.visibility = View.VISIBLE
        mBinding?.actBmiHeader?.imBackToolbar?.setImageDrawable(context?.getDrawable(R.drawable.k7))
        mBinding?.actBmiHeader?.imBackToolbar?.setOnClickListener{
            backAction()
        }
        // The Glide load is skipped for a finishing activity, and any exception is swallowed so a
        // failed load only leaves the image empty.
        context?.let {
            if (activity?.isFinishing == true) {
                return@let
            }
            try {
                mBinding?.actBmiImageGuide?.let { it1 ->
                    Glide.with(it)
                        .load(R.drawable.o1)
                        .into(it1)
                }
            } catch (e: Exception) {
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = BMIFragment().apply {
            arguments = Bundle()
        }
    }
}
