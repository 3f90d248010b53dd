/*
 * Robolectric tests that drive the heart-rate flows from a started app and check what each step
 * stores and shows. openHeartMain comes first in every test: it grants the camera, starts the app,
 * seeds HeartUnitDto rows through TransactionRepo and opens HeartMainFragment. measure then builds
 * on that fragment, reaching the measure screen's private ColorAnalyzer by reflection and feeding
 * it synthetic frames until the scan ends. The tests share state through the AppDatabase and
 * PreferenceUtils singletons. The key "unit_heart_bpm" holds the scan's result and "unit_user_age"
 * decides whether the age dialog appears. A test that stores an age before measuring skips that
 * dialog and lands straight on AddHeartFragment.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.RecyclerView
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.ik.bm.bloodpressure.MainActivity
import com.ik.bm.bloodpressure.ShadowYuvJpeg
import com.ik.bm.bloodpressure.StartedApp
import com.ik.bm.bloodpressure.StartedApp.waitUntil
import com.ik.bm.bloodpressure.base.dataDao.AppDatabase
import com.ik.bm.bloodpressure.base.model.HeartUnitDto
import com.ik.bm.bloodpressure.base.repo.TransactionRepo
import com.ik.bm.bloodpressure.base.utils.PreferenceUtils
import com.ik.bm.bloodpressure.cameraFrame
import com.ik.bm.bloodpressure.databinding.DialogNumberpickerHeartBinding
import com.ik.bm.bloodpressure.databinding.FragmentAnalysisBinding
import com.ik.bm.bloodpressure.databinding.FragmentEditInfoHeartBinding
import com.ik.bm.bloodpressure.databinding.FragmentHeartMainBinding
import com.ik.bm.bloodpressure.databinding.FragmentHeartPulseBinding
import com.ik.bm.bloodpressure.databinding.FragmentHeartRateMainBinding
import com.ik.bm.bloodpressure.screen
import com.ik.bm.bloodpressure.ui.fmHome.HeartMainDismissAction
import com.ik.bm.bloodpressure.ui.fmHome.feature.dialog.NumberAgeDialog
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.ResultUtils
import com.ik.bm.bloodpressure.ui.homeFeature.heart.ColorAnalyzer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.Calendar
import java.util.concurrent.TimeUnit

/** The heart jobs from the app's start: Home's heart tile -> HeartMainFragment and its screens. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowYuvJpeg::class])
@RunWith(RobolectricTestRunner::class)
class HeartJobsTest {
    /**
     * A getter rather than a stored value, so each use reads the application of the test that is
     * running now.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Builds a new TransactionRepo on every access, all over the one AppDatabase instance, so
     * seeded rows and the app's own reads see the same data.
     */
    private val repo get() = TransactionRepo(AppDatabase.getInstance(app))
    /** The measure screen's current ColorAnalyzer, which the camera would hand its frames to. */
    private val analyzerField = HeartMeasureFragment::class.java.getDeclaredField("mColorAnalyzer").apply { isAccessible = true }

    /** Start (camera allowed) -> readings stored -> Home's heart tile -> HeartMainFragment. */
    private fun openHeartMain(vararg pulses: Int): Pair<MainActivity, HeartMainFragment> {
        // Granted before the app starts, so the measure screen finds the permission already held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val main = StartedApp.start()
        // Readings are stamped one hour before now, and Calendar.add rolls the date when needed.
        // At 00:30, for example, they get hour 23 of the day before. Calendar.MONTH is zero-based,
        // hence the +1 below.
        val hour = Calendar.getInstance().apply { add(Calendar.HOUR_OF_DAY, -1) }
        runBlocking {
            // The index i goes into the last constructor field, so readings seeded in one call
            // differ there. With openHeartMain(72, 110), for example, 72 gets 0 and 110 gets 1.
            pulses.forEachIndexed { i, p ->
                repo.insertHeart(HeartUnitDto(0, p, 30, "Male", hour[Calendar.YEAR], hour[Calendar.MONTH] + 1,
                    hour[Calendar.DAY_OF_MONTH], hour[Calendar.HOUR_OF_DAY], i))
            }
        }
        // The screen appears only after the click is handled, so the lookup waits; the !! on the
        // return line cannot fail once the wait has passed.
        StartedApp.heartTile(main).performClick()
        waitUntil { StartedApp.screen<HeartMainFragment>(main) != null }
        return main to StartedApp.screen<HeartMainFragment>(main)!!
    }

    /** "Measure now", then camera frames to the screen's ColorAnalyzer: none, then a finger until the scan ends. */
    private fun measure(main: MainActivity, heartMain: HeartMainFragment): HeartMeasureFragment {
        (heartMain.mBinding as FragmentHeartMainBinding).fmHeartMeasureMesuareNow.performClick()
        // The fragment and its analyzer appear at different moments, so the test waits for each in
        // turn before reading the field.
        waitUntil { StartedApp.screen<HeartMeasureFragment>(main) != null }
        val measure = StartedApp.screen<HeartMeasureFragment>(main)!!
        waitUntil { analyzerField.get(measure) != null }
        val analyzer = analyzerField.get(measure) as ColorAnalyzer
        val binding = measure.mBinding as FragmentHeartPulseBinding
        // A grey frame with no red dominance, standing for a bare lens; the check below expects
        // the finger guide to be visible after it.
        analyzer.analyze(StartedApp.cameraFrame(60, 60, 60))
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, binding.fmHeartMeasureGuideFinger.visibility)
        // Each round spaces frames by 160 ms of wall time and 1 s of looper time, so 40 rounds
        // give about 40 s of looper time, well past a 13 s scan. The loop returns early once
        // either the result screen or the age dialog is showing.
        repeat(40) {
            if (StartedApp.screen<AddHeartFragment>(main) != null || StartedApp.screen<NumberAgeDialog>(main) != null) return measure
            Thread.sleep(160)
            // A strongly red frame, standing for a finger over the lens and flash.
            analyzer.analyze(StartedApp.cameraFrame(200, 30, 30))
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        }
        // Reached only when no round found either end screen.
        throw AssertionError("the scan did not end")
    }

    /**
     * measure(0, 0) passes UNSPECIFIED specs, and the explicit layout then gives the list room to
     * bind a holder for each adapter position. findViewHolderForAdapterPosition returns null for
     * any row left unlaid, and the !! would then fail.
     */
    private fun rows(rv: RecyclerView): List<View> {
        rv.measure(0, 0); rv.layout(0, 0, 1080, 1920)
        return (0 until rv.adapter!!.itemCount).map { rv.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    /** Finger frames run the 13 s scan; the BPM the code computes is stored, the age asked and kept, the result shown. */
    @Test
    fun measureEndsOnTheResultScreen() {
        // No age is stored here, so the scan ends on NumberAgeDialog instead of the result screen.
        val (main, heartMain) = openHeartMain()
        val measure = measure(main, heartMain)
        // The scan writes its result to this key; any value in 60..95 passes, and the measure
        // screen must show that same number.
        val bpm = PreferenceUtils.getInstance().getInt("unit_heart_bpm", 0)
        assertTrue("bpm $bpm", bpm in 60..95)
        assertEquals("$bpm", (measure.mBinding as FragmentHeartPulseBinding).fmHeartMeasureTvValueHeart.text.toString())
        val ageDialog = StartedApp.screen<NumberAgeDialog>(main)!!
        (ageDialog.mBinding as DialogNumberpickerHeartBinding).dialogPickeNext.performClick()
        // Next is pressed without moving the picker, so the stored age is the picker's starting
        // value, 25.
        waitUntil { StartedApp.screen<AddHeartFragment>(main) != null }
        assertEquals(25, PreferenceUtils.getInstance().getInt("unit_user_age", 0))
        val result = StartedApp.screen<AddHeartFragment>(main)!!.mBinding as FragmentEditInfoHeartBinding
        assertEquals("$bpm", result.fmEditHeartTvHeartBeat.text.toString())
        assertTrue(result.fmEditHeartTvAge.text.endsWith(": 25"))
        // The detail block waits for the rewarded ad; date and time stand apart.
        assertEquals(View.GONE, result.fmEditHeartTvOverviewDesDetail.visibility)
        // Until views are laid out their left and right edges are zero, so the layout is needed
        // before the positions can be compared.
        StartedApp.layout(main)
        assertTrue(result.fmEditHeartTvTime.left > result.fmEditHeartTvDate.right)
    }

    /** With an age stored the result opens at once; save inserts the reading and returns to the heart screen. */
    @Test
    fun resultIsSavedAndShownInHistory() {
        val (main, heartMain) = openHeartMain()
        // Storing an age before measuring makes the scan open the result directly, with no age
        // dialog.
        PreferenceUtils.getInstance().putInt("unit_user_age", 40)
        measure(main, heartMain)
        val bpm = PreferenceUtils.getInstance().getInt("unit_heart_bpm", 0)
        val add = StartedApp.screen<AddHeartFragment>(main)!!
        val binding = add.mBinding as FragmentEditInfoHeartBinding
        // The expected status follows the split at 100 bpm: above 100 takes one string, 100 or
        // below the other.
        assertEquals(add.getString(if (bpm > 100) R.string.a_w else R.string.aft), binding.fmEditHeartTvStatus.text.toString())
        binding.fmEditHeartBtnAddHeart.performClick()
        // Saving removes both the result and the measure screen; the fragment list is handed to
        // waitUntil alongside the condition.
        waitUntil({ main.supportFragmentManager.fragments }) { StartedApp.screen<AddHeartFragment>(main) == null && StartedApp.screen<HeartMeasureFragment>(main) == null }
        // single() passes only if exactly one row exists; openHeartMain() seeded none, so it is
        // the saved reading.
        val saved = runBlocking { repo.getAllTransactionsHeart().first() }.single()
        assertEquals(bpm to 40, saved.pulse to saved.age)
        val history = StartedApp.screen<HistoryHeartFragment>(main)!!.mBinding as FragmentHeartRateMainBinding
        waitUntil { history.fmHeartMeasureRcvState.adapter!!.itemCount == 1 }
    }

    /**
     * Once the result opens, the measure screen under it analyses no more frames: a finger left on the lens
     * starts no second scan. Back from the result analyses again.
     */
    @Test
    fun fingerLeftOnTheLensOpensOneResult() {
        val (main, heartMain) = openHeartMain()
        PreferenceUtils.getInstance().putInt("unit_user_age", 40)
        val measure = measure(main, heartMain)
        // Reads the private mEnableAnalyze flag of whichever analyzer the screen holds at the
        // moment of each call.
        val analyzing = { ColorAnalyzer::class.java.getDeclaredField("mEnableAnalyze").apply { isAccessible = true }.getBoolean(analyzerField.get(measure)) }
        // The camera hands a frame on only once the analyzer has closed the last one.
        if (analyzing()) {
            // While analysis is still enabled, one more finger frame is sent after a pause,
            // standing for the finger that stays on the lens.
            Thread.sleep(160)
            (analyzerField.get(measure) as ColorAnalyzer).analyze(StartedApp.cameraFrame(200, 30, 30))
        }
        // 15 s of looper time is more than a full 13 s scan, so a second scan, had one started,
        // would have reached its result.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS)
        assertEquals(1, main.supportFragmentManager.fragments.count { it is AddHeartFragment })
        // Going back from the result must turn analysis on again, which the final assertion
        // checks.
        StartedApp.screen<AddHeartFragment>(main)!!.handleOnBackPress()
        waitUntil { StartedApp.screen<AddHeartFragment>(main) == null }
        assertTrue(analyzing())
    }

    /** History lists newest first; a row opens the editor, whose save updates it; a row's delete icon deletes it. */
    @Test
    fun historyEditAndDelete() {
        // Both readings share a date and hour; 72 gets index 0 and 110 gets index 1.
        val (main, _) = openHeartMain(72, 110)
        // The note "#Rest " keeps its trailing space, and the later check compares it exactly.
        runBlocking { repo.getAllTransactionsHeart().first().first { it.pulse == 72 }.let { repo.updateHeart(it.copy(noteStage = "#Rest ")) } }
        val list = (StartedApp.screen<HistoryHeartFragment>(main)!!.mBinding as FragmentHeartRateMainBinding).fmHeartMeasureRcvState
        waitUntil { list.adapter!!.itemCount == 2 }
        val shown = rows(list)
        // Row 0 is the 110 reading, inserted second with index 1, which matches the newest-first
        // order.
        assertEquals("110 BPM", shown[0].findViewById<android.widget.TextView>(R.id.bv).text.toString())
        // Row 1 is the 72 reading, the one given the note.
        shown[1].performClick()
        // The editor loads its record asynchronously, so the wait is on currentData rather than on
        // the fragment alone.
        waitUntil { (StartedApp.screen<EditHeartFragment>(main))?.currentData != null }
        val edit = StartedApp.screen<EditHeartFragment>(main)!!.mBinding as FragmentEditInfoHeartBinding
        assertEquals("72", edit.fmEditHeartTvHeartBeat.text.toString())
        assertEquals(null, ShadowToast.getTextOfLatestToast()) // no range error for a valid reading
        edit.fmEditHeartTvHeartBeat.setText("58")
        edit.fmEditHeartBtnAddHeart.performClick()
        waitUntil { StartedApp.screen<EditHeartFragment>(main) == null }
        // The pairs are sorted by pulse, so the check does not depend on row order. The edit must
        // keep the note and leave the other reading's note null.
        waitUntil { runBlocking { repo.getAllTransactionsHeart().first() }.map { it.pulse to it.noteStage }.sortedBy { it.first } == listOf(58 to "#Rest ", 110 to null) }
        // Row 0 is still the 110 reading, because the edit changed the pulse but not the fields
        // that set the order; deleting it leaves only 58.
        rows(list)[0].findViewById<View>(R.id.bt).performClick()
        waitUntil { runBlocking { repo.getAllTransactionsHeart().first() }.map { it.pulse } == listOf(58) }
        waitUntil { list.adapter!!.itemCount == 1 }
    }

    /** The analysis tab's pie counts the <60 / 60-100 / >100 bands; average (truncated), max and min. */
    @Test
    fun analysisPieOfPulseBands() {
        // 50 falls in the <60 band, 80 and 90 in 60–100, and 121 in >100. The average is 341 / 4 =
        // 85.25, shown truncated as "85".
        val (main, heartMain) = openHeartMain(50, 80, 90, 121)
        val tabs = (heartMain.mBinding as FragmentHeartMainBinding).fmHeartMainTabLayout
        (tabs.getTabAt(1)!!.view as View).performClick()
        waitUntil { StartedApp.screen<AnalysisHeartFragment>(main)?.mBinding?.fmAnalysisPieChart?.data != null }
        val analysis = StartedApp.screen<AnalysisHeartFragment>(main)!!.mBinding as FragmentAnalysisBinding
        // Each pie entry is turned into its label and its value as an Int, in the order of the
        // data set.
        val pie = analysis.fmAnalysisPieChart.data.dataSet.entries.map { it.label to it.value.toInt() }
        assertEquals(listOf("Normal" to 2, "Fast" to 1, "Slow" to 1), pie)
        assertEquals(listOf("85", "121", "50"),
            listOf(analysis.fmAnalysisTvAvgData, analysis.fmAnalysisTvMaxData, analysis.fmAnalysisTvMinData).map { it.text.toString() })
        // A caption is the TextView placed just before its value view in the same parent; as?
        // gives null when that sibling is not a TextView.
        val captions = listOf(analysis.fmAnalysisTvAvgData, analysis.fmAnalysisTvMaxData, analysis.fmAnalysisTvMinData)
            .map { v -> (v.parent as android.view.ViewGroup).run { (getChildAt(indexOfChild(v) - 1) as? android.widget.TextView)?.text } }
        assertEquals(listOf(R.string.a8a, R.string.a8g, R.string.a8h).map { main.getString(it) }, captions.map { it.toString() })
    }

    /** The export menu asks for a document, writes pulse,note,date rows to it and shares the file. */
    @Test
    fun exportToCsv() {
        val (main, heartMain) = openHeartMain(72)
        (heartMain.mBinding as FragmentHeartMainBinding).fmHeartMainHeader.idMenuToolbar.performClick()
        // The toolbar menu has started ACTION_CREATE_DOCUMENT for a result, and the test answers
        // it below.
        val request = shadowOf(main as Activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.intent.action)
        val uri = Uri.parse("content://docs/My_Heart.csv")
        val out = ByteArrayOutputStream()
        // Writes to the URI go into out, and reads return the bytes written so far, so the share
        // step can read back the file it wrote.
        shadowOf(app.contentResolver).registerOutputStream(uri, out)
        shadowOf(app.contentResolver).registerInputStreamSupplier(uri) { ByteArrayInputStream(out.toByteArray()) }
        // Hands the chosen document URI back to the activity, as a file picker would.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
        waitUntil { shadowOf(main).peekNextStartedActivity()?.action == Intent.ACTION_CHOOSER }
        // One row for the one reading: pulse 72, an empty note, then a dd/dd/dddd dd:dd stamp.
        assertTrue(out.toString(), out.toString().trim().matches(Regex("72,,\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d")))
        // Shared once; a later reading, with no export tapped, neither writes the file nor shares it.
        out.reset()
        // A new reading arrives after the export has finished, with no export tapped.
        runBlocking { repo.insertHeart(HeartUnitDto(0, 80, 30, "Male", 2026, 1, 1, 0, 0)) }
        // Alternates looper time with short real sleeps, giving any collector time to react to the
        // new row.
        repeat(10) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(20) }
        // Drains every started activity and counts the share choosers among them. The expected
        // result is one share and nothing written since the reset.
        val shares = generateSequence { shadowOf(main).nextStartedActivity }.count { it.action == Intent.ACTION_CHOOSER }
        assertEquals(1 to 0, shares to out.size())
    }

    /** Leaving the measure screen mid-scan stops its timer: no result of the dropped scan is stored later. */
    @Test
    fun leavingMidScanStoresNoResult() {
        val (main, heartMain) = openHeartMain()
        PreferenceUtils.getInstance().putInt("unit_user_age", 40)
        // 150 is preset as a marker: if the abandoned scan stored a result later, this value would
        // change.
        PreferenceUtils.getInstance().putInt("unit_heart_bpm", 150)
        (heartMain.mBinding as FragmentHeartMainBinding).fmHeartMeasureMesuareNow.performClick()
        waitUntil { StartedApp.screen<HeartMeasureFragment>(main) != null }
        val measure = StartedApp.screen<HeartMeasureFragment>(main)!!
        waitUntil { analyzerField.get(measure) != null }
        // Three finger frames cover about 3 s of looper time, well inside the 13 s scan.
        repeat(3) {
            Thread.sleep(160)
            (analyzerField.get(measure) as ColorAnalyzer).analyze(StartedApp.cameraFrame(200, 30, 30))
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        }
        measure.handleOnBackPress()
        waitUntil { StartedApp.screen<HeartMeasureFragment>(main) == null }
        // Runs the looper past the point where an uncancelled 13 s timer would have fired.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS)
        assertEquals(150, PreferenceUtils.getInstance().getInt("unit_heart_bpm", 0))
    }

    /** The manual add's pulse field, emptied and confirmed with Done, keeps the last pulse (it crashed). */
    @Test
    fun emptiedPulseConfirmedWithDoneKeepsThePulse() {
        val (main, heartMain) = openHeartMain()
        PreferenceUtils.getInstance().putInt("unit_user_age", 30)
        // With an age stored, running this action opens AddHeartFragment for manual entry.
        HeartMainDismissAction(heartMain).run()
        waitUntil { StartedApp.screen<AddHeartFragment>(main) != null }
        val result = StartedApp.screen<AddHeartFragment>(main)!!.mBinding as FragmentEditInfoHeartBinding
        result.fmEditHeartTvHeartBeat.setText("80")
        // A valid pulse confirmed with Done sets the status text that the empty entry must then
        // leave unchanged.
        result.fmEditHeartTvHeartBeat.onEditorAction(EditorInfo.IME_ACTION_DONE)
        val status = result.fmEditHeartTvDesResultSecond.text.toString()
        result.fmEditHeartTvHeartBeat.setText("")
        result.fmEditHeartTvHeartBeat.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals(status, result.fmEditHeartTvDesResultSecond.text.toString())
        // 80 bpm must map to this status string.
        assertEquals(main.getString(R.string.apu), status)
    }

    /**
     * The slips: age 71+ is labelled "71+", not "12–15"; the manual add passes the stored gender, not the age;
     * its overview for a woman of 47 at 70 bpm is the resting-rate table's "above average" (type 3).
     */
    @Test
    fun slipsAgeLabelAndGender() {
        val (main, heartMain) = openHeartMain()
        // 14 must fall in the 12–15 band and 75 in the 71+ band.
        assertEquals(listOf("12–15 years", "71+ years"), listOf(14, 75).map { ResultUtils(main).getRangeAge(it) })
        PreferenceUtils.getInstance().putInt("unit_user_age", 47)
        // Gender 2 differs from age 47, so an argument carrying the age by mistake would fail the
        // next check.
        PreferenceUtils.getInstance().putInt("unit_gender_sex", 2)
        HeartMainDismissAction(heartMain).run()
        waitUntil { StartedApp.screen<AddHeartFragment>(main) != null }
        val add = StartedApp.screen<AddHeartFragment>(main)!!
        // The manual add receives the stored gender under USER_SEX.
        assertEquals(2, add.requireArguments().getInt("USER_SEX"))
        val result = add.mBinding as FragmentEditInfoHeartBinding
        result.fmEditHeartTvHeartBeat.setText("70")
        result.fmEditHeartTvHeartBeat.onEditorAction(EditorInfo.IME_ACTION_DONE)
        // Either of these two strings is accepted as the "above average" overview.
        val aboveAverage = listOf(R.string.a6u, R.string.a6v).map { main.getString(it) }
        waitUntil({ result.fmEditHeartTvOverview.text }) { result.fmEditHeartTvOverview.text.toString() in aboveAverage }
        // isShown also requires every ancestor to be visible, not only the overview view itself.
        assertTrue(result.fmEditHeartTvOverview.isShown)
    }
}
