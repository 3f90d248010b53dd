/*
 * Drives the BMI feature from start(): calculating and saving in metric and imperial units,
 * deleting from history, the analysis tab with CSV export, validation messages and the live
 * preview. openBmi starts the app, inserts any given rows through the repository and taps Home's
 * BMI tile; shown<T> yields the screen of the requested type. calculate fills the form, asserts
 * that Calculate is fully in view, then clicks it. validationMessage reads the refusal dialog and
 * dismisses it so the next input can be tried. The Config qualifiers fix the screen at 360x640dp
 * xxhdpi, the size the in-view check runs against.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.bmi.screen

import com.ik.bm.bloodpressure.scrollWheelTo
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.ik.bm.bloodpressure.MainActivity
import com.ik.bm.bloodpressure.StartedApp.home
import com.ik.bm.bloodpressure.StartedApp.layout
import com.ik.bm.bloodpressure.StartedApp.shown
import com.ik.bm.bloodpressure.StartedApp.start
import com.ik.bm.bloodpressure.StartedApp.waitUntil
import com.ik.bm.bloodpressure.base.dataDao.AppDatabase
import com.ik.bm.bloodpressure.base.model.BmiUnitDto
import com.ik.bm.bloodpressure.base.repo.TransactionRepo
import com.ik.bm.bloodpressure.databinding.HomeFeatureFragmentBinding
import com.ik.bm.bloodpressure.databinding.ValidateAddPressureDialogBinding
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.dialog.ValidateAddPressureDialog
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.io.ByteArrayOutputStream
import java.util.Calendar
import java.util.concurrent.TimeUnit

/** BMI jobs from the app's start: Home's BMI tile -> BmiMainFragment. */
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@RunWith(RobolectricTestRunner::class)
class BmiJobsTest {
    /**
     * Set by openBmi, so repo and saved() only work after it has run.
     */
    private lateinit var main: MainActivity
    private val repo get() = TransactionRepo(AppDatabase.getInstance(main))
    /**
     * One snapshot of the BMI rows queried with "Overall".
     */
    private fun saved() = runBlocking { repo.getAllSingleTransactionBmi("Overall").first() }

    private fun openBmi(vararg stored: BmiUnitDto): BmiMainFragment {
        main = start()
        runBlocking { stored.forEach { repo.insertBmi(it) } }
        (home(main).mBinding as HomeFeatureFragmentBinding).fmHomeFeatureBmi2.performClick()
        return shown(main)
    }

    private fun openAdd(bmi: BmiMainFragment): AddCalculateBMIFragment {
        bmi.mBinding!!.fmAnalyticBmiAddBmiPulse.performClick()
        return shown(main)
    }

    /** Fills the form (null leaves a field as it is) and taps Calculate. */
    private fun AddCalculateBMIFragment.calculate(cm: String?, weight: String, ft: String? = null, inch: String? = null) =
        mBinding!!.run {
            cm?.let { fmAddCalEdtHeight.setText(it) }
            ft?.let { fmAddCalEdtHeightFit.setText(it) }
            inch?.let { fmAddCalEdtHeightFitIn.setText(it) }
            fmAddCalEdtWeight.setText(weight)
            // Scrolled to as a user would, Calculate shows whole in the window.
            layout(main)
            // With immediate=true the ancestors scroll the whole button into view; layout runs
            // before so the width and height are known, and after so the scroll takes effect.
            actTrackerCalculationBmi.run { requestRectangleOnScreen(android.graphics.Rect(0, 0, width, height), true) }
            layout(main)
            val shown = android.graphics.Rect()
            // A visible height equal to the full height means no part of the button is clipped.
            assertTrue(actTrackerCalculationBmi.getGlobalVisibleRect(shown) && shown.height() == actTrackerCalculationBmi.height && shown.height() > 0)
            actTrackerCalculationBmi.performClick()
            ShadowLooper.idleMainLooper()
        }

    /**
     * A row for the current moment with the given bmi, height 175 and weight 70; the month gets +1
     * because Calendar months start at 0.
     */
    private fun today(bmi: Int, unitCm: Boolean) = Calendar.getInstance().run {
        BmiUnitDto(0, bmi, 175, "", 70, unitCm, get(Calendar.YEAR), get(Calendar.MONTH) + 1,
            get(Calendar.DAY_OF_MONTH), get(Calendar.HOUR_OF_DAY), get(Calendar.MINUTE))
    }

    private fun validationMessage(): String {
        val fm = main.supportFragmentManager
        val dialog = fm.findFragmentByTag("ValidateAddPressureDialog") as ValidateAddPressureDialog
        val text = (dialog.mBinding as ValidateAddPressureDialogBinding).dialogValidateEdtValue.text.toString()
        // Dismissed and idled, so the next refusal finds a fresh dialog under the same tag.
        dialog.dismiss()
        ShadowLooper.idleMainLooper()
        return text
    }

    @Test
    fun calculatesAndSavesInMetricThenImperial() {
        val bmi = openBmi()
        val metric = openAdd(bmi)
        // The next hour, with 23 wrapping to 0, so the saved time falls after the history screen
        // opened.
        val hour = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1) % 24
        metric.mBinding!!.fmEditBmiHour.scrollWheelTo(hour)
        metric.calculate("175", "70")
        waitUntil({ saved() }) { !metric.isAdded && saved().size == 1 }
        // Saved an hour after the history opened, it is listed there too.
        waitUntil { shown<HistoryBmiFragment>(main).mBinding!!.fmHistoryBmiRcvState.adapter!!.itemCount == 1 }

        val imperial = openAdd(bmi)
        // A tap on the height unit label switches the form to the feet and inches fields.
        imperial.mBinding!!.fmAddCalTvHeight.performClick()
        assertEquals(View.VISIBLE, imperial.mBinding!!.fmAddCalHeightFitIn.visibility)
        imperial.calculate(null, "154", "5", "9")
        waitUntil({ saved() }) { saved().size == 2 }

        val now = Calendar.getInstance()
        val date = listOf(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH))
        // Sorted by id, the first row is the metric one and the second the imperial one.
        val (m, i) = saved().sortedBy { it.id }
        // 70 kg / 1.75² = 22.86, stored as 22, together with today's date and the chosen hour.
        assertEquals(listOf(22, 175, 70, true) + date + hour, listOf(m.bmi, m.high, m.weight, m.unit_cm, m.year, m.month, m.day, m.hour))
        // 5 ft 9 in is 175.26 cm, stored as 175, and 154 lb is about 69 kg, so BMI is 22; weight
        // keeps the typed 154 and highFit the "5.0 fit - 9.0 in" text.
        assertEquals(listOf(22, 175, 154, false, "5.0 fit - 9.0 in"), listOf(i.bmi, i.high, i.weight, i.unit_cm, i.highFit))
    }

    @Test
    fun historyListsAndDeletes() {
        val bmi = openBmi(today(30, true))
        val history = shown<HistoryBmiFragment>(main)
        val rows = history.mBinding!!.fmHistoryBmiRcvState
        waitUntil { rows.adapter!!.itemCount == 1 }
        rows.measure(0, 0)
        rows.layout(0, 0, 1080, 1920)
        val row = rows.findViewHolderForAdapterPosition(0)!!.itemView
        // The row shows string amq, the same band that BMI 26 gets in the preview test.
        assertEquals(main.getString(R.string.amq), row.findViewById<TextView>(R.id.bh).text)
        assertTrue(row.isShown)
        // View bj deletes the row; history then shows its no-data view while the BMI main screen
        // stays added.
        row.findViewById<View>(R.id.bj).performClick()
        waitUntil({ saved() }) { saved().isEmpty() && history.mBinding!!.fmHistoryBmiCtNoData.visibility == View.VISIBLE }
        assertTrue(bmi.isAdded)
    }

    @Test
    fun analysisTabAndExportAsFarAsTheCodeGoes() {
        val bmi = openBmi(today(22, true))
        bmi.mBinding!!.fmAnalyticBmiTabLayout.getTabAt(1)!!.select()
        val analysis = shown<AnalysisBmiFragment>(main)
        assertTrue(analysis.isResumed)

        // The export menu asks (after the interstitial) where to create the CSV file.
        val menu = bmi.mBinding!!.fmAnalyticBmiHeader.idMenuToolbar
        // The menu is polled until enabled, since a click before then would not start the export.
        waitUntil { menu.isEnabled }
        menu.performClick()
        // peek waits without consuming; the next line takes the request.
        waitUntil { shadowOf(main).peekNextStartedActivityForResult() != null }
        val request = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, request.action)
        assertTrue(request.getStringExtra(Intent.EXTRA_TITLE)!!.matches(Regex("My_calculator_bmi_\\d+\\.csv")))

        // The chosen file gets the BMI rows (bmi, height, weight, date) and is shared once.
        val uri = Uri.parse("content://documents/bmi.csv")
        val csv = ByteArrayOutputStream()
        shadowOf(main.contentResolver).registerOutputStream(uri, csv)
        shadowOf(main.contentResolver).registerInputStreamSupplier(uri) { csv.toByteArray().inputStream() }
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, Intent().setData(uri))
        waitUntil { shadowOf(main).peekNextStartedActivity()?.action == Intent.ACTION_CHOOSER }
        // One row: bmi 22, height 175 and weight 70, then a date and a time and trailing
        // whitespace.
        assertTrue(csv.toString(), csv.toString().matches(Regex("22,175,70,\\S+ \\S+\\s+")))
        // One more virtual second lets any second share be queued; exactly one chooser must be
        // found.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(1, generateSequence { shadowOf(main).nextStartedActivity }.count { it.action == Intent.ACTION_CHOOSER })
    }

    @Test
    fun validationRefusesEachBadInputWithItsMessage() {
        val add = openAdd(openBmi())
        fun refused(cm: String?, weight: String, ft: String? = null, inch: String? = null): String {
            add.calculate(cm, weight, ft, inch)
            return validationMessage()
        }
        // Calculate with an empty form is refused with ap4.
        add.mBinding!!.actTrackerCalculationBmi.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(main.getString(R.string.ap4), validationMessage())
        // Height 251 cm gives aoi and weight 251 gives aol; after the weight label is tapped, 8 ft
        // 3 in gives aoj and weight 551 gives aok.
        assertEquals(main.getString(R.string.aoi), refused("251", "70"))
        assertEquals(main.getString(R.string.aol), refused("175", "251"))
        add.mBinding!!.fmAddCalTvWeight.performClick()
        assertEquals(main.getString(R.string.aoj), refused(null, "150", "8", "3"))
        assertEquals(main.getString(R.string.aok), refused(null, "551", "5", "9"))
        // None of the refused inputs reached the table.
        assertTrue(saved().isEmpty())
    }

    @Test
    fun zeroHeightIsRefusedNotSavedAsAnEndlessBmi() {
        val add = openAdd(openBmi())
        // Height 0 gets the same message as a height out of range, aoi.
        add.calculate("0", "70")
        assertEquals(main.getString(R.string.aoi), validationMessage())
        assertTrue(saved().isEmpty())
    }

    @Test
    fun imperialHeightWithBlankInchesIsSavedInWholeFeet() {
        val add = openAdd(openBmi())
        add.mBinding!!.fmAddCalTvHeight.performClick()
        add.calculate(null, "154", "6", "")
        // 6 ft = 182.88 cm, truncated; 154 lb = 69 kg.
        waitUntil({ saved() }) { saved().size == 1 }
        // 69 / 1.8288² ≈ 20.6, stored as 20; weight keeps the typed 154.
        assertEquals(listOf(182, 154, 20), saved().single().run { listOf(high, weight, bmi) })
    }

    @Test
    fun livePreviewConvertsUnitsAndPicksTheBand() {
        val add = openAdd(openBmi())
        val title = add.mBinding!!.fmEditBmiStatePressure.actAddDataVtStateTitle
        // Sets the fields without clicking Calculate, so the title shows the live preview; weight
        // is set before height.
        fun band(cm: String?, weight: String, ft: String? = null, inch: String? = null): CharSequence {
            add.mBinding!!.run {
                fmAddCalEdtWeight.setText(weight)
                cm?.let { fmAddCalEdtHeight.setText(it) }
                ft?.let { fmAddCalEdtHeightFit.setText(it) }
                inch?.let { fmAddCalEdtHeightFitIn.setText(it) }
            }
            return title.text
        }
        // 175 cm (BMI truncated): 79 kg -> 25 normal, 80 kg -> 26 overweight, 55 kg -> 17 underweight.
        assertEquals(main.getString(R.string.aft), band("175", "79"))
        assertEquals(main.getString(R.string.amq), band("175", "80"))
        assertEquals(main.getString(R.string.qt, 60, 75), add.mBinding!!.fmResultCalDesBmi.text.toString()) // not "60.0"
        assertEquals(main.getString(R.string.amr), band("175", "55"))
        add.mBinding!!.fmAddCalTvHeight.performClick()
        // 5 ft 9 in = 175 cm; 181 lb = 82 kg -> 26 overweight; 120 lb = 54 kg -> 17 underweight.
        assertEquals(main.getString(R.string.amq), band(null, "181", "5", "9"))
        assertEquals(main.getString(R.string.amr), band(null, "120", "5", "9"))
    }
}
