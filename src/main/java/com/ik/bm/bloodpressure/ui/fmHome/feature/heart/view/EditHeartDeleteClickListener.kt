/*
 * Runs when the user confirms a deletion: it shows the completion overlay, plays its animation,
 * asks the view model to delete the given HeartUnitDto, and attaches a listener that shows the
 * interstitial when the animation ends.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view

import android.content.DialogInterface
import com.ik.bm.bloodpressure.base.model.HeartUnitDto
import com.ik.bm.bloodpressure.base.util.visible

class EditHeartDeleteClickListener(
    private val fragment: EditHeartFragment,
    private val dto: HeartUnitDto
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        fragment.mBinding?.fmEditHeartFmComplete?.visible()
        fragment.mBinding?.fmEditHeartCompleteAdd?.playAnimation()
        fragment.viewModel.deleteHeart(dto)
        fragment.mBinding?.fmEditHeartCompleteAdd?.addAnimatorListener(
            EditHeartDialogAnimationListener(
                fragment
            )
        )

    }
}
