/*
 * Shows the BMI result that an earlier step saved in preferences: the BMI itself, the height in cm
 * and the weight in kg, each under a fixed key. A BMI from 18 to 25 gets the normal text and
 * colour. Any other BMI gets the abnormal colour and a message giving how much weight to lose or
 * gain to reach the 18–25 band for the stored height, in kg or pounds depending on the unit
 * preference. Setup also logs a tracking event and loads a banner ad into the banner container.
 * The back icon uses the activity's back handling, and the add button opens the blood pressure
 * screen through act.
 */
package com.ik.bm.bloodpressure.ui.homefragment.fragmentBMI.screen

import android.view.View
import android.view.ViewGroup
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.sdk.common.sdk_ads.ConfigAds
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.ik.bm.bloodpressure.base.BaseFragment
import com.ik.bm.bloodpressure.base.util.gone
import com.ik.bm.bloodpressure.base.utils.PreferenceUtils
import com.ik.bm.bloodpressure.databinding.FragmentBmiResultBinding
import kotlin.math.abs
import kotlin.math.roundToInt

class ResultCalculateBMIFragment : BaseFragment<FragmentBmiResultBinding>() {

    override fun getContentViewResId(): Int {
        return R.layout.fragment_bmi_result
    }

    override fun initActions() {
        mBinding?.let {
            it.fmResultCalculateHeader.imBackToolbar.setOnClickListener {
                // Uses the host activity's back handling; nothing happens if the fragment is
                // detached.
                val result = activity
                result?.onBackPressed()
            }
            it.actTrackerBtnAddPressureData.setOnClickListener {
                act?.openActScreenBloodPressure()
            }
        }
    }

    override fun initData() {
    }

    override fun initViews() {
        TrackingManager.trackingFlowApp(
            context,
            Pair("action_name", "init_view_result_calculator_bmi_fm")
        )
        // Turns off the base header because this screen shows its own toolbar from the binding.
        setShowHeader(false)
        mBinding?.fmResultCalculateHeader?.tvToolbar?.text = getStringRes(R.string.bmi_result_title)
        mBinding?.fmResultCalculateHeader?.imBackToolbar?.visibility = View.VISIBLE
        activity?.let {
            ConfigAds.getInstance().handleShowBannerAdsType(
                it,
                mBinding?.fmResultCalYourBMIBanner as? ViewGroup,
                "act_result_bmi_banner",
                "act_result_bmi_banner"
            )
        }
        val valueBmi = PreferenceUtils.getInstance().getFloat("value_bmi")
        // Both reads fall back to 0. With height 0, low and upper are 0, so a BMI above 25 reports
        // the whole stored weight as the amount to lose.
        val heightValue = PreferenceUtils.getInstance().getInt("value_height_bmi", 0)
        val weight = PreferenceUtils.getInstance().getInt("value_weight_bmi_kg", 0)
        // Taking the absolute value means a negative stored BMI is judged by its size.
        val value = Math.abs(valueBmi.toDouble())
        // The range includes both ends, so exactly 18.0 or 25.0 counts as normal.
        if (value in 18.0..25.0) {
            mBinding?.fmResultCalDesBmiIncrease?.text = getString(R.string.bmi_normal_description)
            mBinding?.fmResultCalValueBmi?.setTextColor(resources.getColor(R.color.bmi_normal))
            mBinding?.fmResultCalDesBmiIncrease?.setTextColor(resources.getColor(R.color.bmi_normal))

        } else {
            // Worked example: heightValue 170 gives 2.89, so low is 52.02 and upper 72.25.
            val height = (heightValue / 100.0) * (heightValue / 100.0)

            val low = 18 * height

            val upper = 25 * height

            // weight to lose to get back under the upper limit
            val lowKg = (weight - upper)
            // Converts kg to pounds by dividing by 0.453. For example, weight 80 at height 170
            // gives lowKg 7.75 and lowLb 17.
            val lowLb = (lowKg / 0.453).roundToInt()

            // weight to gain to reach the lower limit
            val mediumKg = (low - weight)
            // For example, weight 50 at height 170 gives mediumKg 2.02 and mediumLb 4.
            val mediumLb = (mediumKg / 0.453).roundToInt()

            // True selects the kg messages and false selects the pound messages.
            val unit = PreferenceUtils.getInstance().getBoolean("unit_weight")
            if (unit) {
                mBinding?.fmResultCalDesBmi?.gone()
            } else {
                mBinding?.fmResultCalDesBmi?.gone()
            }
            // Outside the normal band, a BMI above 25 gets the lose message and anything below 18
            // gets the gain message.
            if (abs(valueBmi) > 25) {
                if (unit) {
                    mBinding?.fmResultCalDesBmiIncrease?.text =
                        getStringRes(R.string.bmi_lose_weight_kg)
                            .format(lowKg.roundToInt())
                } else {
                    mBinding?.fmResultCalDesBmiIncrease?.text =
                        getStringRes(R.string.bmi_lose_weight_lb)
                            .format(lowLb)
                }
            } else {
                if (unit) {
                    mBinding?.fmResultCalDesBmiIncrease?.text =
                        getStringRes(R.string.bmi_gain_weight_kg)
                            .format(mediumKg.roundToInt())
                } else {
                    mBinding?.fmResultCalDesBmiIncrease?.text =
                        getStringRes(R.string.bmi_gain_weight_lb)
                            .format(mediumLb)
                }
            }
            mBinding?.fmResultCalValueBmi?.setTextColor(resources.getColor(R.color.bmi_abnormal))
            mBinding?.fmResultCalDesBmiIncrease?.setTextColor(resources.getColor(R.color.bmi_abnormal))
        }
        // Shows the stored float unrounded, using Float.toString.
        mBinding?.fmResultCalValueBmi?.setText(valueBmi.toString())
    }
}
