/*
 * Shows a star-rating dialog whose face icon, description and title follow the rounded rating, and
 * reports the chosen rating when OK is tapped. showSuggest decides whether to show the dialog from
 * a counter kept in PreferenceUtils: each call raises the counter until it equals 3, then shows
 * the dialog and stores 0.
 */
package com.ik.bm.bloodpressure.ui.settings.view

import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.ik.bm.bloodpressure.base.utils.PreferenceUtils
import com.ik.bm.bloodpressure.base.widget.BaseDialog
import com.ik.bm.bloodpressure.databinding.LayoutRateAppNewDialogBinding
import kotlin.math.roundToInt

class RateAppDialogVerNew : BaseDialog() {
    /**
     * Receives the rating as an Int when OK is tapped. While it is null, the tap only dismisses
     * the dialog.
     */
    var action: ((Int) -> Unit)? = null

    override fun initView() {
        (mBinding as LayoutRateAppNewDialogBinding?)?.dialogRateRating?.setOnRatingBarChangeListener { ratingBar, fl, b ->
            val rating = (mBinding as LayoutRateAppNewDialogBinding?)?.dialogRateRating?.rating?.let {
                // Rounds halves upward, so 3.5 stars picks the rating-4 face here, while the OK
                // handler reports the same rating as 3.
                it.roundToInt()
            }
            val img : Int
            val des  : Int
            val tv : Int
            // A null rating, 0, or any value above 4 falls to the else branch and shows the heart
            // icon with the rating-4 texts.
            when (rating) {
                1 ->{
                    img = R.drawable.crying
                    des = R.string.rate1Des
                    tv = R.string.rate5Tittle
                }
                2-> {
                    img = R.drawable.icon_angry
                    des = R.string.rate5Des
                    tv = R.string.rate5Tittle
                }
                3-> {
                    img = R.drawable.likely
                    des = R.string.rate5Des
                    tv = R.string.rate5Tittle
                }
                4-> {
                    img = R.drawable.icon_blush
                    des = R.string.rate4Des
                    tv = R.string.ratelikeNew
                }
                else -> {
                    img = R.drawable.icon_heart
                    des = R.string.rate4Des
                    tv = R.string.ratelikeNew
                }
            }
            (mBinding as LayoutRateAppNewDialogBinding?)?.dialogRateIconStatus?.setImageDrawable(
                context?.let {
                    ContextCompat.getDrawable(
                        it,
                        img
                    )
                }
            )
            (mBinding as LayoutRateAppNewDialogBinding?)?.dialogRateTvDes?.setText(getStringRes(des))
            (mBinding as LayoutRateAppNewDialogBinding?)?.dialogRateTvtitle?.setText(getStringRes(tv))
        }

        (mBinding as LayoutRateAppNewDialogBinding?)?.languageDialogOk?.setOnClickListener {
            // Falls back to 0 when the binding or rating bar is null. toInt drops the fraction, so
            // 4.5 stars is reported as 4.
            action?.invoke(((mBinding as LayoutRateAppNewDialogBinding?)?.dialogRateRating?.rating ?: 0f).toInt())
            dismiss()
        }
    }

    override fun initBinding(): ViewDataBinding {
        return LayoutRateAppNewDialogBinding.inflate(LayoutInflater.from(context))
    }

    // -1 turns the prompt off; otherwise it is shown once the counter reaches 3, then reset
    fun showSuggest(manager: FragmentManager){
        // Starting from 0, the first three calls raise the counter to 1, 2 and 3 without showing
        // anything. The fourth call sees 3, shows the dialog and stores 0.
        val timeShowRate = PreferenceUtils.getInstance().getTimeShowRate()
        if (timeShowRate==3){
            show(manager,RateAppDialogVerNew::class.java.name)
            PreferenceUtils.getInstance().setTimeShowRate(0)
        }else if(timeShowRate != -1) PreferenceUtils.getInstance().setTimeShowRate(timeShowRate + 1)
    }

    companion object{



    }
}
