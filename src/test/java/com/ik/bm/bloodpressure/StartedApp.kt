package com.ik.bm.bloodpressure

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.ik.bm.bloodpressure.base.dataDao.AppDatabase
import com.ik.bm.bloodpressure.base.utils.PreferenceUtils
import com.ik.bm.bloodpressure.ui.actmain.MainFragment
import com.ik.bm.bloodpressure.ui.splash.ActSplash
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Test helpers: the app's start from the launcher (as AppStartTest checks it) and waiting on its work. */
object StartedApp {

    /** AppDatabase's singleton outlives Robolectric's per-test application: each start opens a fresh one. */
    fun resetDatabase() {
        val field = AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
        (field.get(null) as AppDatabase?)?.close()
        field.set(null, null)
    }

    /** Runs the main looper (timers, posts) until [activity] starts its next screen. */
    fun nextScreenAfter(activity: Activity): Intent {
        repeat(60) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no next screen was started")
    }

    /** The manifest's launcher activity, started as the launcher would. */
    fun launch(intent: Intent? = null): Activity {
        val app = RuntimeEnvironment.getApplication()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(ActSplash::class.java.name, launcher.component!!.className)
        intent?.extras?.let { launcher.putExtras(it) }
        return Robolectric.buildActivity(ActSplash::class.java, launcher).setup().get()
    }

    fun openMain(intent: Intent): MainActivity {
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        return main
    }

    /** A later start (language already chosen): launcher -> splash -> main screen, on a fresh database. */
    fun start(extras: Intent? = null): MainActivity {
        resetDatabase()
        PreferenceUtils.getInstance().setFirstLanguage(true)
        return openMain(nextScreenAfter(launch(extras)))
    }

    fun mainFragment(main: Activity) =
        (main as MainActivity).supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()

    /** The fragment last added to the activity's own fragment manager (the screen on top). */
    fun topFragment(main: Activity): Fragment =
        (main as MainActivity).supportFragmentManager.fragments.last()

    /** Idles the main looper until [condition] holds (background work such as Room's is real here). */
    fun waitUntil(message: () -> Any? = { null }, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(5)
        }
        assertTrue("timed out: ${message()}", condition())
    }

    /** Lays out the window (pagers add their pages, lists bind their rows), then runs what it posted. */
    fun layout(main: Activity) {
        val decor = main.window.decorView
        decor.measure(
            android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY)
        )
        decor.layout(0, 0, 1080, 1920)
        ShadowLooper.idleMainLooper()
    }

    /** The Home tab's screen (page 0 of MainFragment's pager), once the pager has added it. */
    fun home(main: Activity): com.ik.bm.bloodpressure.ui.fmHome.HomeFragment {
        layout(main)
        return mainFragment(main).listFm[0].first as com.ik.bm.bloodpressure.ui.fmHome.HomeFragment
    }

    /** Waits (running posts, ads' failures, transactions) until a screen of type [T] is added, and returns it. */
    inline fun <reified T : Fragment> shown(main: Activity): T {
        val fm = (main as MainActivity).supportFragmentManager
        waitUntil({ fm.fragments }) { layout(main); fm.fragments.any { it is T && it.isAdded && it.view != null } }
        return fm.fragments.filterIsInstance<T>().last()
    }
}
