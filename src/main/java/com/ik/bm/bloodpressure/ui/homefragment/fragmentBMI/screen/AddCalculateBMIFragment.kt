/*
 * Turns a height and weight typed on screen into a body mass index. The boolean preferences
 * "unit_height" and "unit_weight" choose between centimetres or feet and inches, and between
 * kilograms or pounds. initViews sets up the header, a native ad, the unit labels and which height
 * fields are visible. It also wires three triggers, Enter in either field and the button, into
 * funcCalculatorBmi. That method checks the ranges, converts to centimetres and kilograms, and
 * saves the rounded BMI and the inputs to preferences. Only then does it register a dismiss
 * callback and show a full-screen ad, and the callback opens ResultCalculateBMIFragment.
 */
package com.ik.bm.bloodpressure.ui.homefragment.fragmentBMI.screen

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.sdk.common.sdk_ads.ConfigAds
import com.meltato.sdk.common.sdk_ads.model.dto.CommonAdsAction
import com.meltato.sdk.common.sdk_ads.model.dto.TrackingEventName
import com.meltato.sdk.common.sdk_ads.tracking.TrackingManager
import com.ik.bm.bloodpressure.base.BaseFragment
import com.ik.bm.bloodpressure.base.utils.PreferenceUtils
import com.ik.bm.bloodpressure.databinding.FragmentAddCalculateBmiBinding
import com.ik.bm.bloodpressure.ui.homefragment.fragmentTracker.dialog.ValidateAddPressureDialog
import kotlin.math.roundToInt

class AddCalculateBMIFragment : BaseFragment<FragmentAddCalculateBmiBinding>() {
    override fun getContentViewResId(): Int = R.layout.ch
    override fun initViews() {
        TrackingManager.trackingFlowApp(context, Pair("action_name", "init_view_calculator_bmi_fm"))
        setShowHeader(false)
        activity?.let {
            // Loads a native ad into fmAddCalNatives; if loading fails the container is set to
            // GONE so it leaves no empty space.
            ConfigAds.getInstance()
                .loadNativeAds(it, mBinding?.fmAddCalNatives as? ViewGroup, "act_calculate_bmi_native", onLoadFail = {
                    mBinding?.fmAddCalNatives?.visibility = View.GONE
                })
        }
        mBinding?.fmAddCalculateHeader?.imBackToolbar?.visibility = View.VISIBLE
        mBinding?.fmAddCalculateHeader?.tvToolbar?.text = getStringRes(R.string.ey)
        mBinding?.fmAddCalculateHeader?.imBackToolbar?.setOnClickListener {
            popBackStack()
        }
        // A true "unit_height" means centimetre entry: the single height field is shown and the
        // inches field hidden. Otherwise the centimetre field becomes INVISIBLE, which hides it
        // but keeps its layout space, unlike GONE.
        if (PreferenceUtils.getInstance().getBoolean("unit_height")) {
            mBinding?.fmAddCalUnitHeight?.text = getStringRes(R.string.ai7)
            mBinding?.fmAddCalHeightFitIn?.visibility = View.GONE
            mBinding?.fmAddCalEdtHeight?.visibility = View.VISIBLE
        } else {
            mBinding?.fmAddCalUnitHeight?.text = getStringRes(R.string.ai8)
            mBinding?.fmAddCalHeightFitIn?.visibility = View.VISIBLE
            mBinding?.fmAddCalEdtHeight?.visibility = View.INVISIBLE
        }
        if (PreferenceUtils.getInstance().getBoolean("unit_weight")) {
            mBinding?.fmAddCalUnitWeight?.text = getStringRes(R.string.ai9)
        } else {
            mBinding?.fmAddCalUnitWeight?.text = getStringRes(R.string.ai_)
        }
        mBinding?.fmAddCalUnitHeight?.setOnClickListener {
        }
        mBinding?.fmAddCalUnitWeight?.setOnClickListener {
        }
        mBinding?.fmAddCalEdtHeight?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // With two or more characters the button gets background fy, otherwise g2. Both
            // watchers write to the same button, so whichever field was edited last decides its
            // look.
            override fun afterTextChanged(s: Editable) {
                if (s.length > 1) {
                    mBinding?.actTrackerBtnAddPressureData?.setBackgroundResource(R.drawable.fy)
                } else {
                    mBinding?.actTrackerBtnAddPressureData?.setBackgroundResource(R.drawable.g2)

                }

            }

        })
        mBinding?.fmAddCalEdtWeight?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                if (s.length > 1) {
                    mBinding?.actTrackerBtnAddPressureData?.setBackgroundResource(R.drawable.fy)
                } else {
                    mBinding?.actTrackerBtnAddPressureData?.setBackgroundResource(R.drawable.g2)
                }

            }

        })
        // Only an Enter press on ACTION_DOWN runs the calculation and hides the keyboard.
        // Returning true consumes that key, while every other key returns false and reaches the
        // field as usual.
        mBinding?.fmAddCalEdtHeight?.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(view: View?, keyCode: Int, keyEvent: KeyEvent?): Boolean {
                if ((keyEvent?.action == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    funcCalculatorBmi()
                    if (view != null) {
                        hideKeyboard(view)

                    }
                    return true
                }
                return false
            }

        })
        mBinding?.fmAddCalEdtWeight?.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(view: View?, keyCode: Int, keyEvent: KeyEvent?): Boolean {
                if ((keyEvent?.action == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    funcCalculatorBmi()
                    if (view != null) {
                        hideKeyboard(view)

                    }
                    return true
                }
                return false
            }

        })
        mBinding?.actTrackerBtnAddPressureData?.setOnClickListener {
            funcCalculatorBmi()
        }
    }

    fun funcCalculatorBmi() {
        // The !! throws if the binding is null, so this must run only while the view exists.
        mBinding!!.run {
            hideKeyboard(fmAddCalEdtHeight)
            hideKeyboard(fmAddCalEdtWeight)

            // The empty-input dialog appears only when all four fields are empty. If any one is
            // filled, the code goes on, and an empty weight field then makes toInt throw, which is
            // caught at the end.
            if (fmAddCalEdtHeight.text.isNullOrEmpty() && fmAddCalEdtWeight.text.isNullOrEmpty() && fmAddCalEdtHeightFit.text.isNullOrEmpty() && fmAddCalEdtHeightFitIn.text.isNullOrEmpty()) {
                ValidateAddPressureDialog().also { dialog ->
                    getStringRes(R.string.ajj).also {
                        dialog.contentDes = it
                    }
                }.show(activity?.supportFragmentManager)

            } else {
                try {
                    // The weight is parsed as a whole number, so text such as "70.5" throws
                    // NumberFormatException and nothing further happens.
                    var mWeightKG = fmAddCalEdtWeight.text.toString().toInt()
                    var isHeightValid = false
                    var mHeightCentimeter = 0
                    if (PreferenceUtils.getInstance().getBoolean("unit_height")) {
                        mHeightCentimeter = fmAddCalEdtHeight.text.toString().toInt()
                        // Height must be 1 to 250 cm to count as valid.
                        if (mHeightCentimeter in 1..250) {
                            isHeightValid = true
                        } else {
                            getStringRes(R.string.aiy).let {
                                ValidateAddPressureDialog().also { dialog ->
                                    dialog.contentDes = it
                                }
                            }.show(activity?.supportFragmentManager)
                        }
                    } else {
                        // feet and inch fields converted to centimeters, an empty field counting as 0
                        val heightFeet = fmAddCalEdtHeightFit.text.toString().trim().ifEmpty { "0" }.toDouble()
                        val heightInch = fmAddCalEdtHeightFitIn.text.toString().trim().ifEmpty { "0" }.toDouble()
                        // Feet are multiplied by 30.48 and inches by 2.54, so 5 and 10 become
                        // 152.4 + 25.4 = 177.8, truncated to 177 cm.
                        mHeightCentimeter = (heightFeet * 30.48 + heightInch * 2.54).toInt()
                        // Converted imperial heights face the same 1 to 250 cm limit. For example,
                        // 9 ft 0 in gives 274 cm and shows the aiz message instead.
                        if (mHeightCentimeter in 1..250) {
                            isHeightValid = true
                        } else {
                            getStringRes(R.string.aiz).let {
                                ValidateAddPressureDialog().also { dialog ->
                                    dialog.contentDes = it
                                }
                            }.show(activity?.supportFragmentManager)
                        }
                    }
                    var isWeightValid = false
                    // A true "unit_weight" means kilograms, accepted from 1 to 250. Otherwise the
                    // entry is in pounds and accepted from 3 to 550.
                    if (PreferenceUtils.getInstance().getBoolean("unit_weight")) {
                        if (mWeightKG in 1..250) {
                            isWeightValid = true
                        } else {
                            getStringRes(R.string.aj1).let {
                                ValidateAddPressureDialog().also { dialog ->
                                    dialog.contentDes = it
                                }
                            }.show(activity?.supportFragmentManager)
                        }
                    } else {
                        // The conversion truncates: 150 lb gives 150 × 0.453 = 67.95, stored as 67
                        // kg.
                        if (mWeightKG in 3..550) {
                            isWeightValid = true
                            // pounds to kilograms
                            mWeightKG = (mWeightKG * 0.453).toInt()
                        } else {
                            getStringRes(R.string.aj0).let {
                                ValidateAddPressureDialog().also { dialog ->
                                    dialog.contentDes = it
                                }
                            }.show(activity?.supportFragmentManager)
                        }
                    }

                    // BMI is computed even when a check failed, but it is only saved when both
                    // flags are true. For 70 kg and 175 cm: 1.75² = 3.0625, and 70 / 3.0625 ≈
                    // 22.857.
                    var bmiValue = 0.00
                    mHeightCentimeter.toDouble().also {
                        val heightMeter = (it / 100.0).toDouble()
                        bmiValue = mWeightKG / (heightMeter * heightMeter)
                    }
                    if (isHeightValid && isWeightValid) {
                        // The BMI is rounded to two decimals, so 22.857 × 100 = 2285.7 rounds to
                        // 2286 and is stored as 22.86. Height is stored in centimetres and weight
                        // in kilograms, after any pound conversion.
                        PreferenceUtils.getInstance().putFloat("value_bmi", ((bmiValue * 100.00).roundToInt() / 100.00).toFloat())
                        PreferenceUtils.getInstance().putInt("value_height_bmi", mHeightCentimeter)
                        PreferenceUtils.getInstance().putInt("value_weight_bmi_kg", mWeightKG)

                        // The callback is assigned before showFullAds, so that closing the ad logs
                        // the two tracking events and then pushes the result screen with an empty
                        // Bundle as its arguments.
                        ConfigAds.getInstance().onFullAdsDismiss = CommonAdsAction {
                            TrackingManager.trackingFlowApp(context, Pair("action_name", "open_result_calculator_fm"))
                            TrackingManager.trackingAllApp(
                                context, TrackingEventName.CALCULATE, Pair("action_type", "action"), Pair("from", "calculate")
                            )
                            pushScreenWithAnimate(ResultCalculateBMIFragment().apply { arguments = Bundle() }, ResultCalculateBMIFragment::class.java.name)
                        }
                        activity?.let { ConfigAds.getInstance().showFullAds(it, "act_calculate_bmi") }
                    }

                } catch (e: NumberFormatException) {
                    // invalid numeric input is ignored
                }
            }


        }

    }

    /**
     * Hides the soft keyboard using the given view's window token. When the fragment has no
     * context, the manager is null and nothing happens.
     */
    fun hideKeyboard(view: View) {
        val inputManager: InputMethodManager? = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?

        inputManager?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun initData() {

    }

    override fun initActions() {

    }
}
