package com.ik.bm.bloodpressure.ui.settings.view

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.ik.bm.bloodpressure.base.utils.UtilsAds
import com.ik.bm.bloodpressure.base.utils.UtilsRateApp

/**
 * Rating result from the settings rate dialog: more than 4 stars starts the store review flow,
 * fewer opens the feedback mail, as in SettingsFragment's own rate button.
 */
class SettingsRateListener(private val fragment: SettingsFragment) : (Int) -> Unit {
    override fun invoke(rating: Int) {
        if (rating > 4) {
            if (fragment.activity != null) {
                UtilsRateApp.getIntance(fragment.activity).startReviewFlow { }
            }
        } else {
            fragment.activity?.let { act ->
                UtilsAds.sendFeedBack(act, fragment.getString(R.string.app_name))
            }
        }
    }
}
