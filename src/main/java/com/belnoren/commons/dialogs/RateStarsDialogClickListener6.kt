/*
 * Routes clicks from ten targets through one View.OnClickListener, like
 * RateStarsDialogClickListener2, with classId 0 to 9 and else serving 9. Branches toggle the alarm
 * menu, run a stored action behind the touch animation, and save a sorted tag list to shared
 * preferences. Others start ad flows whose listeners carry the action on, open a gender dialog
 * that writes straight into mNumberGender, and share the app.
 */
package com.belnoren.commons.dialogs

import android.view.View
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.tracking.SDKTrackingController
import com.ik.bm.bloodpressure.base.util.CommonSharedPreferences
import com.ik.bm.bloodpressure.base.util.playAnimatorButtonTouch
import com.ik.bm.bloodpressure.base.utils.UtilsAds
import com.ik.bm.bloodpressure.ui.fragmentAlarm.AlarmFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.dialog.ValidateAddPressureDialog
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view.AddItemTagFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view.AddItemTagFragmentInitActionsSortBy
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view.BloodMainFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view.BloodMainHeartAdsListener
import com.ik.bm.bloodpressure.ui.fmHome.feature.dialog.GenderDialogDialog
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.AddHeartFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.EditHeartFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.EditHeartAdsDismissListener
import com.ik.bm.bloodpressure.ui.fmHome.feature.stress.screen.EditItemStressFragment
import kotlinx.coroutines.flow.update
import com.ik.bm.bloodpressure.ui.settings.view.SettingsFragment

// Shared click listener; classId selects which screen's action runs.
class RateStarsDialogClickListener6 : View.OnClickListener {
    /**
     * Fixed per constructor. Each value reaches exactly one when branch.
     */
    private val classId: Int
    private val target: Any

    constructor(dialog: RateStarsDialog) {
        classId = 0
        target = dialog
    }

    constructor(fragment: AlarmFragment) {
        classId = 1
        target = fragment
    }

    constructor(function: () -> Unit) {
        classId = 2
        target = function
    }

    constructor(dialog: ValidateAddPressureDialog) {
        classId = 3
        target = dialog
    }

    constructor(fragment: AddItemTagFragment) {
        classId = 4
        target = fragment
    }

    constructor(fragment: BloodMainFragment) {
        classId = 5
        target = fragment
    }

    constructor(fragment: AddHeartFragment) {
        classId = 6
        target = fragment
    }

    constructor(fragment: EditHeartFragment) {
        classId = 7
        target = fragment
    }

    constructor(fragment: EditItemStressFragment) {
        classId = 8
        target = fragment
    }

    constructor(fragment: SettingsFragment) {
        classId = 9
        target = fragment
    }

    override fun onClick(v: View?) {
        when (classId) {
            // Records the rating without calling redirectToRateUs.
            0 -> {
                val dialog = target as RateStarsDialog
                dialog.dialogCancelled(true)
            }
            1 -> {
                val fragment = target as AlarmFragment
                // The menu background is hidden while the menu is closed.
                if (fragment.mBinding?.fabBGLayout?.visibility == View.GONE) {
                    fragment.showFABMenu()
                } else {
                    fragment.closeFABMenu()
                }
            }
            2 -> {
                // Unchecked cast of the stored function, valid because only the () -> Unit
                // constructor sets id 2. v!! throws on a null view.
                val function = target as () -> Unit
                v!!.playAnimatorButtonTouch(onDone = function)
            }
            3 -> {
                val fragment = target as ValidateAddPressureDialog
                // Closes the validation dialog and does nothing else.
                fragment.dismiss()
            }
            4 -> {
                val fragment = target as AddItemTagFragment
                SDKTrackingController.trackingFlowApp(
                    fragment.context,
                    Pair("action_name", "add_save_data_item_tag_fm")
                )
                // The list is sorted in place, so the fragment's own list takes the new order too.
                // With zero or one element, sorting is skipped. Sorting comes before the store, so
                // the saved list is in comparator order.
                if (fragment.listEncounter.size > 1) {
                    fragment.listEncounter.sortWith(
                        AddItemTagFragmentInitActionsSortBy()
                    )
                }
                // The fragment's list is assigned to listItemSurveyNote before the screen is
                // popped.
                CommonSharedPreferences.getInstance()
                    .listItemSurveyNote = fragment.listEncounter
                fragment.popBackStack()
            }
            5 -> {
                val fragment = target as BloodMainFragment
                SDKTrackingController.trackingAllApp(
                    fragment.context,
                    "blood_pressure",
                    Pair("action_type", "action"),
                    Pair("action_name", "add_pressure_first"),
                    Pair("from", "fm_tracker_blood_pressure")
                )
                // Its event and placement names differ from the add_pressure_new path in
                // RateStarsDialogClickListener5. This one continues in
                // BloodMainHeartAdsListener, as the fragment's own open-add row does.
                SDKBaseController.getInstance().showInterstitialAds(
                    fragment.activity,
                    "act_add_new_blood",
                    "act_add_new_blood",
                    BloodMainHeartAdsListener(fragment)
                )
            }
            6 -> {
                val fragment = target as AddHeartFragment
                // Opens the picker directly, with no tracking or ad.
                fragment.showDateTimePicker()
            }
            7 -> {
                val fragment = target as EditHeartFragment
                // Uses a rewarded ad rather than an interstitial; the action continues in
                // EditHeartAdsDismissListener.
                SDKBaseController.getInstance().showRewardedAds(
                    fragment.activity,
                    "in_app",
                    "in_app",
                    EditHeartAdsDismissListener(fragment)
                )
            }
            8 -> {
                val fragment = target as EditItemStressFragment
                // The chosen gender is written straight into mNumberGender with update. The heart
                // screens in RateStarsDialogClickListener4 use a handler class instead. The dialog
                // opens on the current value.
                val actionOk: (Int) -> Unit = { gender -> fragment.mNumberGender.update { gender } }
                val numberGender = fragment.mNumberGender.value
                val dialog = GenderDialogDialog()
                dialog.actionOk = actionOk
                dialog.mNumberGender = numberGender
                dialog.show(fragment.activity?.supportFragmentManager)
            }
            else -> {
                val fragment = target as SettingsFragment
                // With no activity, neither the share nor its tracking event happens.
                fragment.activity?.let { act ->
                    SDKTrackingController.trackingAllApp(
                        fragment.context,
                        "settings",
                        Pair("action_type", "action"),
                        Pair("action_name", "share_app"),
                        Pair("from", "fm_settings_fm")
                    )

                    UtilsAds.shareApp(act)
                }
            }
        }
    }

}
