package com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view

import android.os.Bundle
import com.ik.bm.bloodpressure.base.model.PressureUnitDto
import com.ik.bm.bloodpressure.base.utils.Config

/**
 * Opens the edit screen for [item]; EditBloodFragment reads its id from
 * Config.TYPE_ID_UPDATE_PRESSURE.
 */
internal class BloodItemDismissAction(
    private val fragment: BloodHistoryFragment,
    private val item: PressureUnitDto
) : () -> Unit {
    override fun invoke() {
        // A detached fragment has no activity to push on, so nothing opens.
        if (fragment.context == null) return
        val editFragment = EditBloodFragment()
        editFragment.arguments = Bundle().apply { putInt(Config.TYPE_ID_UPDATE_PRESSURE, item.id) }
        fragment.pushScreenWithAnimate(editFragment, EditBloodFragment::class.java.name)
    }
}
