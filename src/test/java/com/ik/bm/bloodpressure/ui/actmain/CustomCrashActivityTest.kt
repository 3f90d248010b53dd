/*
 * Triggers the default uncaught-exception handler on a started app and follows it to the crash
 * screen. A temporary SecurityManager lets every permission through but records and refuses each
 * System.exit, so the handler's attempt to end the process is counted instead of stopping the test
 * JVM. The next started activity is then built as CustomCrashActivity, and its data-bound views
 * are checked.
 */
package com.ik.bm.bloodpressure.ui.actmain

import cat.ereza.customactivityoncrash.provider.CaocInitProvider
import com.ik.bm.bloodpressure.StartedApp
import com.ik.bm.bloodpressure.databinding.ActivityErrorBinding
import androidx.databinding.DataBindingUtil
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.security.Permission

@RunWith(RobolectricTestRunner::class)
class CustomCrashActivityTest {

    @Test
    fun uncaughtExceptionOpensCrashScreen() {
        // Android installs the manifest's providers before the app's onCreate; Robolectric does not.
        Robolectric.setupContentProvider(CaocInitProvider::class.java,
            "com.bloodpressure.tracker.app.bpmonitor.bptracker.customactivityoncrashinitprovider")
        val main = StartedApp.start()
        // The crash handler ends the process after starting the crash screen; here that exit is refused.
        val exits = mutableListOf<Int>()
        System.setSecurityManager(object : SecurityManager() {
            // Left empty so only exit is refused; it also lets setSecurityManager(null) below
            // remove this manager.
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) {
                exits += status
                throw SecurityException("exit $status")
            }
        })
        try {
            // The handler's exit call throws the SecurityException, which is swallowed; finally
            // removes the manager whether or not that happened.
            Thread.getDefaultUncaughtExceptionHandler()!!
                .uncaughtException(Thread.currentThread(), IllegalStateException("boom"))
        } catch (e: SecurityException) {
        } finally {
            System.setSecurityManager(null)
        }
        // One refused exit and a finishing main activity show that the handler ran to its end.
        assertEquals(1, exits.size)
        assertTrue(main.isFinishing)

        val crashIntent = shadowOf(main.application).nextStartedActivity
        assertEquals(CustomCrashActivity::class.java.name, crashIntent.component!!.className)
        val crash = Robolectric.buildActivity(CustomCrashActivity::class.java, crashIntent).setup().get()
        // The first child of the content view is the root of the data-bound layout, so findBinding
        // recovers its ActivityErrorBinding.
        val binding = DataBindingUtil.findBinding<ActivityErrorBinding>(
            crash.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
        assertEquals("java.lang.IllegalStateException: boom", binding.errorMessageView.text.toString())
        assertTrue(binding.errorInfosView.text.endsWith("\n1.0"))
        // The restart button is the first child of the header's back layout; it must be on screen
        // and have an image.
        val restart = binding.crashHeaderView.binding!!.rlHeaderBack.getChildAt(0) as android.widget.ImageView
        assertTrue(restart.isShown && restart.drawable != null)
    }
}
