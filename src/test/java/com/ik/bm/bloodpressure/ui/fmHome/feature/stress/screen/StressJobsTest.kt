/*
 * Robolectric tests of the stress flows, reached from Home's stress tile. openStress must run
 * first: it sets main, seeds StressUnitDto rows stamped with the current time and opens
 * StressMainFragment. repo and saved() depend on main, and saved() reads the "Overall" records.
 * historyRows lays the history list out and waits until it holds the expected number of rows. The
 * tests check the test-to-result path, the history list under a date range and where the score
 * bands split.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.stress.screen

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.datepicker.MaterialDatePicker
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.ik.bm.bloodpressure.MainActivity
import com.ik.bm.bloodpressure.StartedApp.home
import com.ik.bm.bloodpressure.StartedApp.layout
import com.ik.bm.bloodpressure.StartedApp.shown
import com.ik.bm.bloodpressure.StartedApp.start
import com.ik.bm.bloodpressure.StartedApp.waitUntil
import com.ik.bm.bloodpressure.base.dataDao.AppDatabase
import com.ik.bm.bloodpressure.base.model.StressUnitDto
import com.ik.bm.bloodpressure.base.repo.TransactionRepo
import com.ik.bm.bloodpressure.databinding.DialogGenderHeartBinding
import com.ik.bm.bloodpressure.databinding.DialogNumberpickerHeartBinding
import com.ik.bm.bloodpressure.databinding.HomeFeatureFragmentBinding
import com.ik.bm.bloodpressure.databinding.ItemStateHistoryStressBinding
import com.ik.bm.bloodpressure.ui.fmHome.feature.dialog.GenderDialogDialog
import com.ik.bm.bloodpressure.ui.fmHome.feature.dialog.NumberAgeDialog
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.Calendar

/** Stress jobs from the app's start: Home's stress tile -> StressMainFragment. */
@RunWith(RobolectricTestRunner::class)
class StressJobsTest {
    /**
     * Assigned in openStress; repo and saved() throw until it is set.
     */
    private lateinit var main: MainActivity
    private val repo get() = TransactionRepo(AppDatabase.getInstance(main))
    /**
     * Takes only the first emission of the flow, a snapshot of the "Overall" records at that
     * moment.
     */
    private fun saved() = runBlocking { repo.getAllSingleTransactionStress("Overall").first() }

    private fun openStress(vararg points: Int): StressMainFragment {
        main = start()
        val now = Calendar.getInstance()
        runBlocking {
            points.forEach {
                // Every seeded point gets the same two fixed values and the current date, hour and
                // minute.
                repo.insertStress(StressUnitDto(0, 30, 1, it, now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1,
                    now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE)))
            }
        }
        (home(main).mBinding as HomeFeatureFragmentBinding).fmHomeFeatureStress2.performClick()
        // The fragment type is inferred from the return type, StressMainFragment.
        return shown(main)
    }

    private fun historyRows(count: Int): RecyclerView {
        val rows = shown<StressHistoryFragment>(main).mBinding!!.fmStressHistoryRcvState
        // Lays the activity out again on each poll, because the list binds rows only after a
        // layout pass.
        waitUntil({ rows.adapter?.itemCount }) { layout(main); rows.adapter?.itemCount == count }
        rows.measure(0, 0)
        rows.layout(0, 0, 1080, 1920)
        return rows
    }

    /**
     * Binds the typed row binding to an existing holder; the list must already be laid out, or the
     * !! fails.
     */
    private fun RecyclerView.row(i: Int) =
        ItemStateHistoryStressBinding.bind(findViewHolderForAdapterPosition(i)!!.itemView)

    @Test
    fun answersTheTestThenShowsAndSavesTheBand() {
        openStress().mBinding!!.fmStressMainBtnAddStressItem.performClick()
        val test = shown<StressTestFragment>(main)
        // 21 questions, each answered "Sometimes" for 1 point, total 21. The first question has
        // its own Next button, so q == 0 picks it.
        repeat(21) { q ->
            test.mBinding!!.run {
                fmStressTestTestAnswer2.performClick() // "Sometimes": 1 point
                (if (q == 0) fmStressTestBtnFirstNext else fmStressTestBtnContinueNext).performClick()
            }
        }
        // No age stored yet: the age dialog (Next keeps 25), then the gender dialog.
        ShadowLooper.idleMainLooper()
        val fm = main.supportFragmentManager
        // single() passes only if exactly one age dialog is open.
        val age = fm.fragments.filterIsInstance<NumberAgeDialog>().single()
        (age.mBinding as DialogNumberpickerHeartBinding).dialogPickeNext.performClick()
        ShadowLooper.idleMainLooper()
        val gender = fm.fragments.filterIsInstance<GenderDialogDialog>().single().mBinding as DialogGenderHeartBinding
        gender.dlgGenderFemale.performClick()
        // Female, confirmed with Done, is what the later check expects to be stored as gender 2.
        gender.dlgGenderDone.performClick()

        val result = shown<StressResultFragment>(main)
        // A score of 21 lies in the 15–25 band, so the conclusion shows that band's title.
        assertEquals(main.getString(R.string.aal), result.mBinding!!.fmStressResultConclusionTitle.text)
        result.mBinding!!.fmStressResultAddStressRecord.performClick()
        // Waits until the record is stored and the result screen has been removed.
        waitUntil({ saved() }) { saved().isNotEmpty() && !result.isAdded }
        val record = saved().single()
        // Points 21, age 25 (the picker's untouched value) and gender 2 from the female choice.
        assertEquals(listOf(21, 25, 2), listOf(record.stressPoint, record.userAge, record.userGender))
        assertEquals("Chance of stress: 21", historyRows(1).row(0).fmStressHistoryChanceOfStress.text)
    }

    @Test
    fun historyListsAndOpensTheRecord() {
        val stress = openStress()
        // The history screen is already shown before the records below are inserted.
        shown<StressHistoryFragment>(main) // a record saved after the history opened, later today, shows too
        val now = Calendar.getInstance()
        val weekAgo = (now.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, -7) }
        runBlocking {
            // One record today at 23:59 with 28 points, and one seven days back at 00:00 with 10
            // points.
            repo.insertStress(StressUnitDto(0, 30, 1, 28, now[Calendar.YEAR], now[Calendar.MONTH] + 1, now[Calendar.DAY_OF_MONTH], 23, 59))
            repo.insertStress(StressUnitDto(0, 30, 1, 10, weekAgo[Calendar.YEAR], weekAgo[Calendar.MONTH] + 1, weekAgo[Calendar.DAY_OF_MONTH], 0, 0))
        }
        // Only today's record is listed at first; openStress() seeded none.
        historyRows(1)
        // The range picker reloads the list: the picked first day counts whole, so the record early on it shows.
        stress.mBinding!!.fmStressMainTvValueSort.performClick()
        ShadowLooper.idleMainLooper()
        // Confirms the range picker with its default selection, without choosing any dates.
        main.supportFragmentManager.fragments.filterIsInstance<MaterialDatePicker<*>>().single()
            .requireView().findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
        // After the reload the record from the start of the first day is listed too, making two
        // rows.
        val row = historyRows(2).findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(row.isShown)
        row.performClick()
        val record = shown<StressResultFragment>(main)
        // Row 0 is the 28-point record; 28 lies in the 26–33 band.
        assertEquals(main.getString(R.string.aam), record.mBinding!!.fmStressResultConclusionTitle.text)
        // A record opened from history cannot be added again, so its add button is hidden.
        assertEquals(View.GONE, record.mBinding!!.fmStressResultAddStressRecord.visibility)
    }

    @Test
    fun historyBandsSplitAt15And26And34() {
        // Pairs on each side of a split: 14 and 15 around 15, 25 and 26 around 26, 33 and 34
        // around 34.
        openStress(14, 15, 25, 26, 33, 34)
        val rows = historyRows(6)
        // The score is read from the text after its last space, for example 14 from "Chance of
        // stress: 14".
        val bands = (0 until 6).associate { i ->
            rows.row(i).run { fmStressHistoryChanceOfStress.text.toString().substringAfterLast(' ').toInt() to fmStressHistoryDesStressLevel.text }
        }
        val (low, mild, moderate, high) = listOf(R.string.aak, R.string.aal, R.string.aam, R.string.aan).map { main.getString(it) }
        assertEquals(mapOf(14 to low, 15 to mild, 25 to mild, 26 to moderate, 33 to moderate, 34 to high), bands)
    }
}
