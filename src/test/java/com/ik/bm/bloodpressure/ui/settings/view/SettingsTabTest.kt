/*
 * Drives the Settings tab of the started app. The tests cover changing the language and restarting
 * into it, tapping the chosen language's checkbox, turning on dark mode and restarting into a dark
 * home screen, and the intents that the rate, feedback, share and privacy rows start. Each test
 * calls openSettings first, which sets main and settings. The dialog helper finds a dialog
 * fragment by tag once its binding exists, and restarted goes from splash to a new main screen.
 * Night mode, AppCompat's activity list and the default locale outlive a test, so @After puts them
 * back.
 */
package com.ik.bm.bloodpressure.ui.settings.view

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.CheckBox
import android.widget.TextView
import android.net.Uri
import android.os.LocaleList
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.ik.bm.bloodpressure.MainActivity
import com.ik.bm.bloodpressure.StartedApp
import com.ik.bm.bloodpressure.base.utils.PreferenceUtils
import com.ik.bm.bloodpressure.base.utils.UtilsRateApp
import com.ik.bm.bloodpressure.base.widget.BaseDialog
import com.ik.bm.bloodpressure.databinding.HomeFeatureFragmentBinding
import com.ik.bm.bloodpressure.databinding.LayoutLanguageDialogBinding
import com.ik.bm.bloodpressure.databinding.LayoutRateAppNewDialogBinding
import com.ik.bm.bloodpressure.ui.splash.ActSplash
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class SettingsTabTest {

    /**
     * Set by openSettings; every test calls it before touching either field.
     */
    private lateinit var main: MainActivity
    private lateinit var settings: SettingsFragment

    /** The app's start, then the Settings tab of the bottom bar. */
    private fun openSettings() {
        UtilsRateApp.utilsRateApp = null // the app-wide singleton would keep an earlier test's activity
        main = StartedApp.start()
        StartedApp.mainFragment(main).mBinding!!.btnSettingsFragment.performClick()
        // A lambda, so each wait asks the fragment manager afresh; firstOrNull gives null until a
        // SettingsFragment is added.
        val find = { main.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().firstOrNull() }
        StartedApp.waitUntil { find()?.mBinding != null }
        settings = find()!!
    }

    /**
     * Only finds a dialog shown with its class name as tag; reified T lets the inline body read
     * T::class, and the wait ends once the dialog's binding is set.
     */
    private inline fun <reified T : BaseDialog> dialog(): T {
        val find = { main.supportFragmentManager.findFragmentByTag(T::class.java.name) as T? }
        StartedApp.waitUntil { find()?.mBinding != null }
        return find()!!
    }

    /** Restart from the splash screen that [main] started, through to the new main screen. */
    private fun restarted(): MainActivity {
        // The splash is built from nextScreenAfter(main) and the new main screen from
        // nextScreenAfter(splash), so the restart runs splash, then main.
        val splash = Robolectric.buildActivity(ActSplash::class.java, StartedApp.nextScreenAfter(main)).setup().get()
        return StartedApp.openMain(StartedApp.nextScreenAfter(splash))
    }

    // Languages -> pick Español -> confirm -> the app restarts in Spanish.
    @Test
    fun languageChangeRestartsTheAppInIt() {
        openSettings()
        settings.mBinding!!.fmPersonalLanguages.performClick()
        val rv: RecyclerView = (dialog<LanguageDialog>().mBinding as LayoutLanguageDialogBinding).languageDialogRcv
        rv.measure(0, 0); rv.layout(0, 0, 1080, 1920)
        // Position 1 is the second language in the list; the asserts below expect it to be
        // Spanish, with index 1.
        rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Drains the main looper before the saved preferences are read.
        ShadowLooper.idleMainLooper()
        assertEquals("es", PreferenceUtils.getInstance().getLanguage())
        assertEquals(1, PreferenceUtils.getInstance().getLanguageIndex())
        assertEquals("es", restarted().resources.configuration.locales[0].language)
    }

    // Languages -> tap the checkbox of the language already chosen -> it stays checked.
    @Test
    fun chosenLanguageStaysCheckedWhenItsBoxIsTapped() {
        openSettings()
        settings.mBinding!!.fmPersonalLanguages.performClick()
        val rv: RecyclerView = (dialog<LanguageDialog>().mBinding as LayoutLanguageDialogBinding).languageDialogRcv
        val chosen = PreferenceUtils.getInstance().getLanguageIndex()
        // Laid out again on each call, so the row read after the tap shows the adapter's current
        // state, not a stale view holder.
        val box = { rv.layout(0, 0, 1080, 1920); rv.findViewHolderForAdapterPosition(chosen)!!.itemView.findViewById<CheckBox>(R.id.a11) }
        rv.measure(0, 0)
        assertTrue(box().isChecked)
        box().performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(box().isChecked)
    }

    // The dark-mode switch writes the inverted "night_mode" and the restarted app is dark.
    @Test
    fun darkModeSwitchRestartsTheAppDark() {
        openSettings()
        // The switch starts off, so the app opens in light mode.
        assertFalse(settings.mBinding!!.fmPersonalSwitchDarkMode.isChecked)
        forgetActivities() // AppCompat would recreate every earlier test's activities on the switch
        settings.mBinding!!.fmPersonalSwitchDarkMode.performClick()
        assertFalse(PreferenceUtils.getInstance().getBoolean("night_mode"))
        val main2 = restarted()
        // Both the AppCompat default and the restarted activity's resources must report night.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(Configuration.UI_MODE_NIGHT_YES, main2.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
        // Home's tile shows dark, with light text.
        val tile = (StartedApp.home(main2).mBinding as HomeFeatureFragmentBinding).fmHomeBtnPressureBlood
        assertTrue(tile.isShown)
        // background.current picks the drawable for the tile's present state; luminance runs from
        // 0 for black to 1 for white, so below 0.1 is near black and the text's value above 0.7 is
        // near white.
        assertTrue(Color.luminance((tile.background.current as GradientDrawable).color!!.defaultColor) < 0.1f)
        assertTrue(Color.luminance((tile.getChildAt(0) as TextView).currentTextColor) > 0.7f)
    }

    /** AppCompat's static list of live activities (earlier tests' too) that a night-mode change recreates. */
    private fun forgetActivities() = (AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates")
        .apply { isAccessible = true }.get(null) as MutableCollection<*>).clear()

    /** Night mode and the default locale are process-wide: later tests start from the usual ones. */
    @After
    fun resetProcessWideState() {
        // Cleared first, so the setDefaultNightMode below has no earlier activities to recreate.
        forgetActivities()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        LocaleList.setDefault(LocaleList(Locale.US))
    }

    /**
     * Opens the rate dialog, sets the stars, confirms, and returns the next activity the main
     * screen started; Robolectric's nextStartedActivity takes that intent off its queue, so the
     * next call sees the next one in order.
     */
    private fun rate(stars: Float): Intent {
        settings.mBinding!!.fmPersonalRate.performClick()
        val binding = dialog<RateAppDialogVerNew>().mBinding as LayoutRateAppNewDialogBinding
        binding.dialogRateRating.rating = stars
        assertTrue(binding.languageDialogOk.isShown)
        assertNotNull("the dialog's panel", binding.root.background)
        binding.languageDialogOk.performClick()
        ShadowLooper.idleMainLooper() // the dismissed dialog leaves before the next one opens
        return shadowOf(main).nextStartedActivity
    }

    /**
     * Accepts the mail intent either wrapped in a chooser's EXTRA_INTENT or sent directly, and
     * compares its first recipient with the app's string.
     */
    private fun feedbackMail(intent: Intent) = assertEquals(main.getString(R.string.mj),
        (intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: intent).getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])

    // 5 stars -> store review (no Play Store here: the store page), 3 stars -> feedback mail;
    // the feedback, share and privacy rows start their intents.
    @Test
    fun rateFeedbackShareAndPrivacyStartTheirIntents() {
        openSettings()
        assertEquals("market://details?id=${main.packageName}", rate(5f).dataString)
        // Three stars start the feedback mail instead, checked the same way as the feedback row
        // below.
        feedbackMail(rate(3f))
        settings.mBinding!!.fmPersonalFeedback.performClick()
        feedbackMail(shadowOf(main).nextStartedActivity)
        settings.mBinding!!.fmPersonalShare.performClick()
        val share = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("Check out the App at: https://play.google.com/store/apps/details?id=${main.packageName}",
            share.getStringExtra(Intent.EXTRA_TEXT))
        val privacy = Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/privacy.html"))
        // Registers an activity for the view intent, so the package manager resolves it when the
        // privacy row is tapped.
        shadowOf(main.packageManager).addResolveInfoForIntent(privacy,
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "browser"; name = "Browser" } })
        settings.mBinding!!.fmPersonalPrivacy.performClick()
        // Only the URI is compared, not the rest of the started intent.
        assertEquals(privacy.data, shadowOf(main).nextStartedActivity.data)
    }
}
