package com.google.sdk_bmik

import com.ik.bm.bloodpressure.StartedApp.start
import com.ik.bm.bloodpressure.StartedApp.heartTile
import com.ik.bm.bloodpressure.StartedApp.waitUntil
import com.ik.bm.bloodpressure.ui.fmHome.HeartMainDismissAction
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.AddHeartFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.HeartMainFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The heart result's "watch" button asks for a rewarded ad; with none the detail stays locked. */
@RunWith(RobolectricTestRunner::class)
class RewardedAdsTest {

    @Test
    fun rewardedWithoutAdUnlocksNothing() {
        val main = start()
        heartTile(main).performClick()
        val fragments = { main.supportFragmentManager.fragments }
        waitUntil(fragments) { fragments().any { it is HeartMainFragment } }
        // The result screen, as the measurement opens it when it ends.
        HeartMainDismissAction(fragments().filterIsInstance<HeartMainFragment>().single()).run()
        waitUntil(fragments) { fragments().any { it is AddHeartFragment } }
        val result = fragments().filterIsInstance<AddHeartFragment>().single()
        val lock = result.mBinding!!.fmEditHeartViewDes.visibility
        result.mBinding!!.fmEditHeartBtnWatch.performClick()
        ShadowLooper.idleMainLooper()
        // The listener's show-fail ran: no unlock flag, the lock over the detail text unchanged.
        assertFalse(result.isCheckShowDetail)
        assertEquals(lock, result.mBinding!!.fmEditHeartViewDes.visibility)
    }
}
