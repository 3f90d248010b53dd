/*
 * Changes the status icon, title and description of RateAppDialogVerNew each time its rating bar
 * moves, choosing them from the rounded star count. The listener holds the dialog itself and reads
 * the binding through it. The dialog must have built its binding before a change arrives, or every
 * view update is skipped.
 */
package com.ik.bm.bloodpressure.ui.fragmentSettings.view

import android.widget.RatingBar
import androidx.core.content.ContextCompat
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.ik.bm.bloodpressure.databinding.LayoutRateAppNewDialogBinding
import kotlin.math.roundToInt

// Updates the icon, title and description to match the selected star count
class RateAppRatingListener(val dialog: RateAppDialogVerNew) :
    RatingBar.OnRatingBarChangeListener {

    /**
     * Read again on each access, so it follows the dialog's current binding rather than one fixed
     * at construction.
     */
    private val binding: LayoutRateAppNewDialogBinding?
        get() = dialog.mBinding as LayoutRateAppNewDialogBinding?

    override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
        // Reads the rating from the bar in the binding rather than the rating argument. A value of
        // 2.4 rounds to 2, and 2.5 rounds to 3.
        when (binding?.dialogRateRating?.rating?.roundToInt()) {
            1 -> {
                    binding?.dialogRateIconStatus?.setImageDrawable(
                        dialog.context?.let { ContextCompat.getDrawable(it, R.drawable.l5) }
                    )
                    binding?.dialogRateTvDes?.text = dialog.getStringRes(R.string.a_f)
                    binding?.dialogRateTvtitle?.text = dialog.getStringRes(R.string.aaw)
                }
            2 -> {
                binding?.dialogRateIconStatus?.setImageDrawable(
                    dialog.context?.let { ContextCompat.getDrawable(it, R.drawable.n9) }
                )
                binding?.dialogRateTvDes?.text = dialog.getStringRes(R.string.a_g)
                binding?.dialogRateTvtitle?.text = dialog.getStringRes(R.string.aaw)
            }
            // Uses the same description and title as case 2, so only the icon differs.
            3 -> {
                binding?.dialogRateIconStatus?.setImageDrawable(
                    dialog.context?.let { ContextCompat.getDrawable(it, R.drawable.k4) }
                )
                binding?.dialogRateTvDes?.text = dialog.getStringRes(R.string.a_g)
                binding?.dialogRateTvtitle?.text = dialog.getStringRes(R.string.aaw)
            }
            4 -> {
                    binding?.dialogRateIconStatus?.setImageDrawable(
                        dialog.context?.let { ContextCompat.getDrawable(it, R.drawable.mz) }
                    )
                    binding?.dialogRateTvDes?.text = dialog.getStringRes(R.string.aav)
                    binding?.dialogRateTvtitle?.text = dialog.getStringRes(R.string.aax)
                }
            else ->{
                binding?.dialogRateIconStatus?.setImageDrawable(
                    dialog.context?.let { ContextCompat.getDrawable(it, R.drawable.ne) }
                )
                binding?.dialogRateTvDes?.text = dialog.getStringRes(R.string.aav)
                binding?.dialogRateTvtitle?.text = dialog.getStringRes(R.string.aax)
            }
        }
    }

}
