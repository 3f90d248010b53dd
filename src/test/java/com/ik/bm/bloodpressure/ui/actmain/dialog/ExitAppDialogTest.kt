package com.ik.bm.bloodpressure.ui.actmain.dialog

import androidx.appcompat.app.AppCompatActivity
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.ik.bm.bloodpressure.base.utils.ExitAB
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

// MyApp joins the build with the start path; until then the plain Application hosts the test.
@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class ExitAppDialogTest {

    private fun showDialog(): Pair<AppCompatActivity, ExitAppDialog> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = ExitAppDialog()
        dialog.action = { ExitAB.exitApplicationAndRemoveFromRecent(activity) }
        dialog.show(activity.supportFragmentManager, null)
        ShadowLooper.idleMainLooper()
        return activity to dialog
    }

    @Test
    fun exitButtonStartsExitActivity() {
        val (activity, dialog) = showDialog()
        dialog.dialog!!.findViewById<android.view.View>(R.id.jk).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ExitAB::class.java.name, started.component!!.className)
        val exit = Robolectric.buildActivity(ExitAB::class.java, started).create().get()
        assertTrue(exit.isFinishing)
    }

    @Test
    fun cancelButtonDismissesWithoutExit() {
        val (activity, dialog) = showDialog()
        dialog.dialog!!.findViewById<android.view.View>(R.id.jm).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isAdded)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }
}
