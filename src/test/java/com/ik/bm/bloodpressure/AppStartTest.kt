/*
 * Drives the app through its launcher start under Robolectric with native graphics, using
 * StartedApp's helpers to step from the splash to the next screen and to open MainActivity. Most
 * tests begin with start(), which resets the database and marks the language as already chosen.
 * The first test calls launch() without that setup and asserts that the splash then opens
 * LanguageActivity. The lifecycle test builds its activities itself, so it keeps their controllers
 * and can move them through pause, stop and resume. The back-key test dispatches raw key events
 * and looks up the exit dialog by its fragment tag.
 */
package com.ik.bm.bloodpressure

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.test.platform.app.InstrumentationRegistry
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.ik.bm.bloodpressure.base.utils.ExitAB
import com.ik.bm.bloodpressure.base.utils.PreferenceUtils
import com.ik.bm.bloodpressure.databinding.ActivityLanguageBinding
import com.ik.bm.bloodpressure.databinding.HomeFragmentBinding
import com.ik.bm.bloodpressure.databinding.HomeFeatureFragmentBinding
import com.ik.bm.bloodpressure.ui.actmain.dialog.ExitAppDialog
import com.ik.bm.bloodpressure.ui.language.LanguageActivity
import com.ik.bm.bloodpressure.ui.splash.ActSplash
import com.ik.bm.bloodpressure.StartedApp.launch
import com.ik.bm.bloodpressure.StartedApp.mainFragment
import com.ik.bm.bloodpressure.StartedApp.nextScreenAfter
import com.ik.bm.bloodpressure.StartedApp.openMain
import com.ik.bm.bloodpressure.StartedApp.start
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.startup.InitializationProvider
import com.meltato.android.sdk.SDKBaseController
import com.ik.bm.bloodpressure.base.viewmodel.TransactionViewModel
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The app's start from the manifest's launcher: MyApp, the splash and its first-ad wait (no ad here),
 * the language choice on a first start, the main screen with its four tabs. With -Dstart.png=FILE it
 * writes a picture of the main screen (README's start command).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    /**
     * On a first start the splash's next intent must name LanguageActivity. Picking a row there
     * and pressing the toolbar's Done stores the language and the first-language flag.
     * MainActivity is then opened from the intent that LanguageActivity started.
     */
    @Test
    fun firstStartChoosesLanguageThenShowsMainScreen() {
        val splash = launch()
        val languageIntent = nextScreenAfter(splash)
        assertEquals(LanguageActivity::class.java.name, languageIntent.component!!.className)

        val language = Robolectric.buildActivity(LanguageActivity::class.java, languageIntent).setup().get()
        val binding = DataBindingUtil.findBinding<ActivityLanguageBinding>(
            language.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
        // The list is laid out at 1080 by 1920 so that it binds its rows; without this,
        // findViewHolderForAdapterPosition(1) returns null. The row at position 1 is the one the
        // asserts below expect to store "es".
        binding.actLanguageRcv.measure(0, 0)
        binding.actLanguageRcv.layout(0, 0, 1080, 1920)
        binding.actLanguageRcv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertNotNull("the Done button shows something", binding.idMenuToolbar.drawable)
        binding.idMenuToolbar.performClick()
        assertEquals("es", PreferenceUtils.getInstance().getLanguage())
        assertEquals(true, PreferenceUtils.getInstance().getFirstLanguage())

        // openMain checks that this intent names MainActivity, builds that activity and idles the
        // main looper for one second.
        val main = openMain(shadowOf(language).nextStartedActivity)
        val pager = (mainFragment(main).mBinding as HomeFragmentBinding).homeFmViewpagerHome
        // The main screen has four tab pages and opens on the first.
        assertEquals(4, pager.adapter!!.itemCount)
        assertEquals(0, pager.currentItem)
        // A picture is written only when -Dstart.png is set; otherwise nothing is written.
        System.getProperty("start.png")?.let { writePng(main, File(it)) }
    }

    @Test
    fun laterStartGoesStraightToMainScreen() {
        // start() resets the database, marks the language as chosen and waits for the SDK's config
        // fetch to end, so the splash leads straight to MainActivity.
        val main = start()
        // The shared view model exists for the screens that take it without a factory.
        ViewModelProvider(main)[TransactionViewModel::class.java]
        // The start's fetched config (nothing published: the xml defaults) turns the heart tile on: Home's
        // tiles are blood, heart, stress and BMI.
        val home = StartedApp.home(main).mBinding as HomeFeatureFragmentBinding
        // All four tiles must be shown, while the container fmHomeLlBmiAndStress stays hidden.
        assertTrue(listOf(home.fmHomeBtnPressureBlood, home.fmHomeFeatureHeartRate, home.fmHomeFeatureStress2, home.fmHomeFeatureBmi2).all { it.isShown })
        assertFalse(home.fmHomeLlBmiAndStress.isShown)
    }

    /** On resume: ProcessLifecycleOwner (the manifest's androidx.startup provider) reaches the SDK's app lifecycle observer. */
    @Test
    fun backgroundAndBackReachTheSdkLifecycleObserver() {
        // Android starts the manifest's providers before the app's onCreate; Robolectric does not.
        Robolectric.setupContentProvider(InitializationProvider::class.java,
            "com.bloodpressure.tracker.app.bpmonitor.bptracker.androidx-startup")
        // These are the same steps as start(), done by hand to keep the ActivityControllers. The
        // splash has to be driven to destroy, and MainActivity is later paused, stopped and
        // restarted.
        StartedApp.resetDatabase()
        PreferenceUtils.getInstance().setFirstLanguage(true)
        val app = RuntimeEnvironment.getApplication()
        val splash = Robolectric.buildActivity(ActSplash::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        val next = nextScreenAfter(splash.get())
        splash.pause().stop().destroy() // it finished; Android ends it as the main screen opens
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup()
        val process = ProcessLifecycleOwner.get().lifecycle
        // Once the main activity has resumed, the process lifecycle is RESUMED as well.
        assertEquals(Lifecycle.State.RESUMED, process.currentState)

        val sdk = SDKBaseController.getInstance()
        sdk.blockTime = 0L // the last config fetch is more than 10 minutes old
        main.pause().stop()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // ProcessLifecycleOwner reports the pause after 700 ms
        assertEquals(Lifecycle.State.CREATED, process.currentState)
        assertTrue(sdk.blockTime > 0L) // the observer's pause fetched the config again
        // Returning to the front moves the process lifecycle straight back to RESUMED.
        main.restart().resume()
        assertEquals(Lifecycle.State.RESUMED, process.currentState)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun backKeyOnHomeTabAsksThenExits() {
        val main = start()
        // Touch mode is set first; the check inside backKey() asserts that the window is still in
        // touch mode after each back press.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        // Laying out the window lets the pager add its pages before the first back press.
        StartedApp.layout(main)
        // Sends one full back press (down, then up), runs what it posted, and returns the dialog
        // added under the tag ExitAppDialog, or null if there is none.
        fun backKey(): ExitAppDialog? {
            main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            main.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
            ShadowLooper.idleMainLooper()
            assertTrue(main.window.decorView.isInTouchMode && !main.isFinishing)
            return main.supportFragmentManager.findFragmentByTag("ExitAppDialog") as ExitAppDialog?
        }
        // On the Home tab the first back press must add the dialog. The view R.id.jm in it is
        // clicked, and the test goes on with the activity still open.
        backKey()!!.dialog!!.findViewById<View>(R.id.jm).performClick()
        ShadowLooper.idleMainLooper()
        val tabs = mainFragment(main).mBinding as HomeFragmentBinding
        // On the alarm tab a back press adds no dialog and the pager returns to page 0. Only the
        // next press, now on Home, brings up the dialog.
        tabs.btnAlarmFragment.performClick()
        StartedApp.layout(main)
        assertEquals(null, backKey())
        assertEquals(0, tabs.homeFmViewpagerHome.currentItem)
        val dialog = backKey()!!
        // Clicking R.id.jk starts ExitAB, which is already finishing right after its create step.
        dialog.dialog!!.findViewById<View>(R.id.jk).performClick()
        val exit = shadowOf(main).nextStartedActivity
        assertEquals(ExitAB::class.java.name, exit.component!!.className)
        assertTrue(Robolectric.buildActivity(ExitAB::class.java, exit).create().get().isFinishing)
    }

    /**
     * Measures and lays out the whole window at exactly 1080 by 1920, draws it into an ARGB_8888
     * bitmap and writes that bitmap as a PNG. absoluteFile gives a relative path such as start.png
     * a parent directory, which mkdirs creates if it is missing.
     */
    private fun writePng(activity: Activity, file: File) {
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.absoluteFile.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertNotNull(file.length())
    }
}
