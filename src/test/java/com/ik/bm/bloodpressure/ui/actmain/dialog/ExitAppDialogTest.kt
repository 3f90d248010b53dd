/*
 * Shows ExitAppDialog on a bare AppCompatActivity, with its action wired to ExitB's exit helper,
 * and checks that the cancel button closes it without starting any activity.
 */
package com.ik.bm.bloodpressure.ui.actmain.dialog

import androidx.appcompat.app.AppCompatActivity
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.ik.bm.bloodpressure.base.utils.ExitAB
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

// The exit path runs from the app's start in AppStartTest; here the dialog alone, on a plain host.
@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class ExitAppDialogTest {

    /**
     * Idling after show lets the fragment transaction commit, so the dialog and its views exist
     * before the caller looks them up.
     */
    private fun showDialog(): Pair<AppCompatActivity, ExitAppDialog> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = ExitAppDialog()
        dialog.action = { ExitAB.exitApplicationAndRemoveFromRecent(activity) }
        dialog.show(activity.supportFragmentManager, null)
        ShadowLooper.idleMainLooper()
        return activity to dialog
    }

    @Test
    fun cancelButtonDismissesWithoutExit() {
        val (activity, dialog) = showDialog()
        // Clicks the view with id jm, then idles so the dismissal commits; the dialog must be gone
        // and no activity started.
        dialog.dialog!!.findViewById<android.view.View>(R.id.jm).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isAdded)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }
}
