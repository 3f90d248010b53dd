/*
 * Decides where the user goes after an interstitial ad closes or fails to show, and picks that
 * route by which constructor built the listener. Each fragment constructor stores one fragment
 * reference. The HomeFragment constructor instead stores a BackActionCallback as the fallback
 * callable. onAdsDismiss and onAdsShowFail run the same when-chain, in which the first non-null
 * fragment field wins. dismissAction runs only when all three fields are null, which is the
 * HomeFragment case.
 */
package com.ik.bm.bloodpressure.ui.fmHome

import com.meltato.android.sdk.listener.CommonAdsListenerAdapter
import com.ik.bm.bloodpressure.base.utils.Config
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view.EditBloodFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.AddHeartFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.EditHeartFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.HeartMainFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.stress.screen.BackActionCallback
import com.ik.bm.bloodpressure.ui.infor.DetailInforFragment
import com.ik.bm.bloodpressure.ui.settings.view.RateAppDialogVerNew

class BloodMainAdsListener : CommonAdsListenerAdapter {

    /**
     * Set only by the EditBloodFragment constructor; while non-null, both callbacks open the info
     * screen for Config.FUNCTION.KNOW_BP_NUMBERS_NORMAL.
     */
    private var fragPopUp: EditBloodFragment? = null
    private var fragAdd: AddHeartFragment? = null
    private var fragEdit: EditHeartFragment? = null
    /**
     * Every constructor must initialise this non-null property, so the fragment constructors store
     * a no-op, because their fragment branch is taken before the else branch.
     */
    private var dismissAction: () -> Unit

    constructor(pdf: EditBloodFragment) {
        this.fragPopUp = pdf
        this.dismissAction = { }
    }

    constructor(fragAdd: AddHeartFragment) {
        this.fragAdd = fragAdd
        this.dismissAction = { }
    }

    constructor(fragEdit: EditHeartFragment) {
        this.fragEdit = fragEdit
        this.dismissAction = { }
    }

    constructor(fragment: HomeFragment) {
        this.dismissAction = BackActionCallback(fragment)
    }


    override fun onAdsDismiss() {
        when {
            fragPopUp != null -> {
                fragPopUp?.apply {
                    // A null context means the fragment is no longer attached, so the push is
                    // skipped and the ad closes with no navigation.
                    if (context != null) {
                        pushScreenWithAnimate(
                            DetailInforFragment.newInstance(Config.FUNCTION.KNOW_BP_NUMBERS_NORMAL),
                            DetailInforFragment::class.java.name
                        )
                    }
                }
            }
            fragAdd != null -> {
                fragAdd?.apply {
                    // Reuses an existing HeartMainFragment by popping back to it, so a second copy
                    // is not stacked; a new one is pushed only when none is in the activity's
                    // fragment list.
                    val fragmentHeartMain = activity?.supportFragmentManager?.fragments?.find { it is HeartMainFragment }
                    if (fragmentHeartMain is HeartMainFragment) {
                        popBackStackTo(HeartMainFragment::class.java.name)
                    } else {
                        pushScreen(HeartMainFragment.newInstance(),HeartMainFragment::class.java.name)
                    }
                    // The rate-app suggestion is shown after navigation on the activity's fragment
                    // manager with no follow-up action; with no activity it is silently skipped.
                    activity?.supportFragmentManager?.let {
                        val rateDialog = RateAppDialogVerNew()
                        rateDialog.action = null
                        rateDialog.showSuggest(it)
                    }
                }
            }
            fragEdit != null -> {
                fragEdit?.apply {
                    popBackStack()
                }
            }
            else -> dismissAction()
        }
    }

    /**
     * Mirrors onAdsDismiss branch for branch and ignores errCode, so a failed ad leads to the same
     * screen as a closed one; any change to one method must be copied to the other.
     */
    override fun onAdsShowFail(errCode: Int) {
        when {
            fragPopUp != null -> {
                fragPopUp?.apply {
                    if (context != null) {
                        pushScreenWithAnimate(
                            DetailInforFragment.newInstance(Config.FUNCTION.KNOW_BP_NUMBERS_NORMAL),
                            DetailInforFragment::class.java.name
                        )
                    }
                }
            }
            fragAdd != null -> {
                fragAdd?.apply {
                    val fragmentHeartMain = activity?.supportFragmentManager?.fragments?.find { it is HeartMainFragment }
                    if (fragmentHeartMain is HeartMainFragment) {
                        popBackStackTo(HeartMainFragment::class.java.name)
                    } else {
                        pushScreen(HeartMainFragment.newInstance(),HeartMainFragment::class.java.name)
                    }
                    activity?.supportFragmentManager?.let {
                        val rateDialog = RateAppDialogVerNew()
                        rateDialog.action = null
                        rateDialog.showSuggest(it)
                    }
                }
            }
            fragEdit != null -> {
                fragEdit?.apply {
                    popBackStack()
                }
            }
            else -> dismissAction()
        }
    }
}
