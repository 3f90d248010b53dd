/*
 * Starts the app, taps the BMI tile and waits until the logged analytics events hold both a
 * main-home screen event and an open-ad event.
 */
package com.meltato.android.sdk.tracking

import com.ik.bm.bloodpressure.StartedApp.start
import com.ik.bm.bloodpressure.StartedApp.waitUntil
import com.ik.bm.bloodpressure.databinding.HomeFeatureFragmentBinding
import com.ik.bm.bloodpressure.ui.fmHome.HomeFragment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/** App events (main screen) and ad events (the open ad at start) tracked through SDKTrackingController reach the analytics stand-in (its log). */
@RunWith(RobolectricTestRunner::class)
class TrackingEventsTest {

    /**
     * Robolectric's ShadowLog keeps every Log call; the messages logged under the
     * FirebaseAnalytics tag are the events.
     */
    private fun events() = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }

    @Test
    fun appAndAdEventsReachAnalytics() {
        val main = start()
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        (home.mBinding as HomeFeatureFragmentBinding).fmHomeFeatureBmi2.performClick()
        waitUntil({ events() }) {
            // Matching a prefix and a contained key=value lets the check pass whatever the other
            // parameters and their order.
            events().any { it.startsWith("event screen_active") && "action_name=act_main_home" in it } &&
                events().any { it.startsWith("event ad_track") && "action_name=open" in it }
        }
    }
}
