/*
 * Runs the blood-pressure screens end to end from start(): adding, refusing and categorising
 * readings, the history range and deletion, editing, the guide, analysis and CSV export, plus the
 * heart note dialog and the tag screen. The helpers chain together. screen<T>() waits until the
 * newest T is resumed, and rows() reads the blood table directly through the repository.
 * openBlood, openAdd and addReading build on each other, so each test starts from a state it
 * controls. Fragment transactions and database writes finish only after looper idling or polling,
 * so each step waits before it reads.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.google.android.material.datepicker.MaterialDatePicker
import com.ik.bm.bloodpressure.MainActivity
import com.ik.bm.bloodpressure.MainActivity.Companion.pushScreenWithAnimate
import com.ik.bm.bloodpressure.StartedApp.start
import com.ik.bm.bloodpressure.scrollWheelTo
import com.ik.bm.bloodpressure.StartedApp.heartTile
import com.ik.bm.bloodpressure.StartedApp.waitUntil
import com.ik.bm.bloodpressure.base.dataDao.AppDatabase
import com.ik.bm.bloodpressure.base.repo.TransactionRepo
import com.ik.bm.bloodpressure.base.util.CommonSharedPreferences
import com.ik.bm.bloodpressure.ui.fmHome.HomeFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.dialog.GuideStatePressureDialog
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.dialog.ValidateAddPressureDialog
import com.ik.bm.bloodpressure.ui.infor.DetailInforFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.ByteArrayOutputStream
import java.util.Calendar
import com.ik.bm.bloodpressure.databinding.AddItemNoteDialogBinding
import com.ik.bm.bloodpressure.base.model.HeartUnitDto
import com.ik.bm.bloodpressure.base.model.PressureUnitDto
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.dialog.AddItemNoteSurvey
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.dialog.AddNoteDialog
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.EditHeartFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.HistoryHeartFragment
import java.util.concurrent.TimeUnit

/** Blood jobs from the app's start: the Home tab's blood tile (the note dialog opens from a heart reading). */
@RunWith(RobolectricTestRunner::class)
class BloodJobsTest {

    /**
     * Polls until the newest fragment of type T is resumed, then returns it; last() picks the
     * newest when the same type is stacked twice, as when the edit screen is reopened.
     */
    private inline fun <reified T : Fragment> MainActivity.screen(): T {
        waitUntil({ supportFragmentManager.fragments }) {
            supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull()?.isResumed == true
        }
        return supportFragmentManager.fragments.filterIsInstance<T>().last()
    }

    /**
     * first() on the flow takes a single snapshot, so every call reads the table again.
     */
    private fun rows() = runBlocking {
        TransactionRepo(AppDatabase.getInstance(RuntimeEnvironment.getApplication())).getAllTransactionsBlood().first()
    }

    /**
     * Ten rounds of 100 ms of looper time plus 20 ms of real sleep, about one virtual second, give
     * background work time to post back.
     */
    private fun idle() = repeat(10) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(20) }

    /** Start -> Home's blood tile -> BloodMainFragment. */
    private fun openBlood(): MainActivity {
        val main = start()
        main.screen<HomeFragment>().mBinding!!.fmHomeBtnPressureBlood.performClick()
        main.screen<BloodMainFragment>()
        return main
    }

    /** BloodMain's add button -> AddItemPressureFragment, the systolic wheel set (diastolic stays 70). */
    private fun openAdd(main: MainActivity, systolic: Int): AddItemPressureFragment {
        main.screen<BloodMainFragment>().mBinding!!.actTrackerBtnAddPressure.performClick()
        val add = main.screen<AddItemPressureFragment>()
        add.mBinding!!.actTrackerItemPressure.actTimeSystolic.scrollWheelTo(systolic)
        return add
    }

    /** Adds a reading through the add screen (optionally with its first tag) and waits until it is saved. */
    private fun addReading(main: MainActivity, systolic: Int, tag: Boolean = false) {
        // The count is taken before opening the add screen, so the wait can require exactly one
        // new row.
        val count = rows().size
        val add = openAdd(main, systolic)
        if (tag) add.mBinding!!.actAddDataTagView.getChildAt(0).performClick()
        add.mBinding!!.actTrackerAddPressureData.performClick()
        // Saved means one more row and the add screen removed from its manager.
        waitUntil({ rows() }) { rows().size == count + 1 && !add.isAdded }
    }

    private fun history(main: MainActivity): RecyclerView =
        main.screen<BloodHistoryFragment>().mBinding!!.actTrackerRecyStateHistory.apply {
            // Measuring and laying out at 1080x1920 makes the RecyclerView bind its rows, so
            // findViewHolderForAdapterPosition can return them.
            measure(0, 0); layout(0, 0, 1080, 1920)
        }

    @Test
    fun addReadingRefusesSystolicNotAboveDiastolic() {
        val main = openBlood()
        // Systolic 70 equals the fixed diastolic 70, so the save is refused: the dialog shows
        // string ap6 and nothing is written.
        val add = openAdd(main, 70)
        add.mBinding!!.actTrackerAddPressureData.performClick()
        idle()
        val refusal = main.supportFragmentManager.findFragmentByTag("ValidateAddPressureDialog") as ValidateAddPressureDialog
        assertEquals(add.getString(R.string.ap6), refusal.contentDes)
        assertTrue(rows().isEmpty())

        // At 120 with the first tag selected the save goes through; the stored pulse is 80
        // although none was set, and noteStage is "#" plus the tag text plus a trailing space.
        add.mBinding!!.actTrackerItemPressure.actTimeSystolic.scrollWheelTo(120)
        val tag = add.mBinding!!.actAddDataTagView.getChildAt(0) as TextView
        tag.performClick()
        add.mBinding!!.actTrackerAddPressureData.performClick()
        waitUntil({ rows() }) { rows().isNotEmpty() && !add.isAdded }
        val saved = rows().single()
        assertEquals(listOf(120, 70, 80, "#${tag.text} "), listOf(saved.systolic, saved.diastolic, saved.pulse, saved.noteStage))
        main.screen<BloodMainFragment>()
    }

    @Test
    fun categoryBandsLeaveNoGap() {
        val add = openAdd(openBlood(), 90)
        val state = add.mBinding!!.actTrackerStatePressure
        val all = state.run { listOf(actAddItemStateHypertension, actAddItemStateNormal, actAddItemStateElevated,
            actAddItemStateHypertensionStage1, actAddItemStateHypertensionStage2, actAddItemStateHypertensiveRed) }
        assertTrue(all.none { it.visibility == View.VISIBLE }) // none until a wheel moves
        // The marks lie on either side of band edges (85/90, 119/125), so a gap between two bands
        // would leave the expected mark hidden.
        val marks = mapOf(
            85 to state.actAddItemStateHypertension, 90 to state.actAddItemStateNormal,
            119 to state.actAddItemStateNormal, 125 to state.actAddItemStateElevated,
            135 to state.actAddItemStateHypertensionStage1, 150 to state.actAddItemStateHypertensionStage2,
            185 to state.actAddItemStateHypertensiveRed
        )
        for ((systolic, mark) in marks) {
            add.mBinding!!.actTrackerItemPressure.actTimeSystolic.scrollWheelTo(systolic)
            assertEquals("$systolic/70", View.VISIBLE, mark.visibility)
        }
    }

    /** Opens a heart reading's editor from its history, then its note dialog's new-tag field. */
    private fun openNewTagDialog(): Pair<EditHeartFragment, AddNoteDialog> {
        val main = start()
        val now = Calendar.getInstance()
        runBlocking { // a heart reading to annotate (measuring needs the camera)
            // Calendar.MONTH counts from 0, hence the +1 to store a 1-based month.
            TransactionRepo(AppDatabase.getInstance(main)).insertHeart(HeartUnitDto(0, 75, 30, "Male",
                now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH), 0, 0))
        }
        heartTile(main).performClick()
        val list = main.screen<HistoryHeartFragment>().mBinding!!.fmHeartMeasureRcvState
        // Layout runs inside the poll so the row is bound as soon as the adapter has data.
        waitUntil { list.measure(0, 0); list.layout(0, 0, 1080, 1920); list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val edit = main.screen<EditHeartFragment>()
        edit.mBinding!!.fmEditHeartTvNote.performClick()
        idle()
        // The note dialog lives in the edit screen's child fragment manager; single() requires
        // exactly one.
        val notes = edit.childFragmentManager.fragments.filterIsInstance<AddNoteDialog>().single()
        notes.mBinding!!.dialogRateTagViewCreate.performClick()
        idle()
        return edit to notes
    }

    @Test
    fun customTagInTheNoteDialog() {
        val (edit, notes) = openNewTagDialog()
        // The new-tag dialog is in turn a child of the note dialog.
        val add = notes.childFragmentManager.fragments.filterIsInstance<AddItemNoteSurvey>().single()
        val typed = add.mBinding as AddItemNoteDialogBinding
        typed.dlgAddItemEdtValue.setText("Coffee")
        typed.dialogAddItemTvSave.performClick()
        val tags = notes.mBinding!!.dialogRateTagViewImprove
        (tags.getChildAt(tags.childCount - 1) as TextView).apply { assertEquals("Coffee", text) }.performClick()
        notes.mBinding!!.dialogRateTvSubmit.performClick()
        assertEquals("#Coffee ", edit.mBinding!!.fmEditHeartTvNote.text.toString())
    }

    /** Enter in the new-tag field (a key press sends down, then up) adds the tag once. */
    @Test
    fun enterAddsTheTagOnce() {
        val (_, notes) = openNewTagDialog()
        val field = (notes.childFragmentManager.fragments.filterIsInstance<AddItemNoteSurvey>().single()
            .mBinding as AddItemNoteDialogBinding).dlgAddItemEdtValue
        field.setText("Tea")
        // Both the down and the up event are sent, as a real key press would; exactly one Tea chip
        // may result.
        field.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        field.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
        val tags = notes.mBinding!!.dialogRateTagViewImprove
        assertEquals(1, (0 until tags.childCount).count { (tags.getChildAt(it) as TextView).text.toString() == "Tea" })
    }

    /** The tag screen (its opener is not wired): a second visit adds to the saved tags, each tag with an id of its own. */
    @Test
    fun tagScreenKeepsSavedTags() {
        val main = start()
        for (title in listOf("Tea", "Milk")) {
            // Pushed directly, with its class name as tag, on each pass of the loop.
            main.pushScreenWithAnimate(AddItemTagFragment(), AddItemTagFragment::class.java.name)
            val screen = main.screen<AddItemTagFragment>()
            screen.mBinding!!.fmAddNewSurveyEdtValue.setText(title)
            screen.mBinding!!.fmAddNewSurveyAddNew.performClick()
            screen.mBinding!!.llToolbarHeader.imBackToolbar.performClick()
            idle()
        }
        val saved = CommonSharedPreferences.getInstance().listItemSurveyNote
        // takeLast(2) allows for tags saved before; the ids must be unique across every saved
        // item.
        assertEquals(listOf("Tea", "Milk"), saved.map { it.title }.takeLast(2))
        assertEquals(saved.size, saved.map { it.id }.toSet().size)
    }

    @Test
    fun historyListChartRangeAndDelete() {
        val main = openBlood()
        addReading(main, 120)
        // A reading saved after the history opened, later today, shows too.
        val now = Calendar.getInstance()
        val weekAgo = (now.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, -7) }
        runBlocking {
            TransactionRepo(AppDatabase.getInstance(main)).insertBlood(PressureUnitDto(0, 150, 70, 80,
                now[Calendar.YEAR], now[Calendar.MONTH] + 1, now[Calendar.DAY_OF_MONTH], 23, 59))
            // Early on the first day of the picked range, before the default range (now less 7 days) starts.
            TransactionRepo(AppDatabase.getInstance(main)).insertBlood(PressureUnitDto(0, 130, 70, 80,
                weekAgo[Calendar.YEAR], weekAgo[Calendar.MONTH] + 1, weekAgo[Calendar.DAY_OF_MONTH], 0, 0))
        }
        val list = history(main)
        // The default range holds the added 120 reading and the one at 23:59, but not the week-old
        // reading at 00:00.
        waitUntil({ list.adapter!!.itemCount }) { list.adapter!!.itemCount == 2 }
        // The history page's second list, actTrackerRcv, shows the same two.
        assertEquals(2, main.screen<BloodHistoryFragment>().mBinding!!.actTrackerRcv.adapter!!.itemCount)

        // A range confirmed in the picker keeps the readings of its last day (today).
        val blood = main.screen<BloodMainFragment>()
        blood.mBinding!!.fmTrackerTitleCalendar.performClick()
        idle()
        val picker = blood.childFragmentManager.findFragmentByTag("picker") as MaterialDatePicker<*>
        // Confirms the picker's preset selection; the week-old reading now counts too, making
        // three.
        picker.requireView().findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
        idle()
        assertEquals(3, history(main).adapter!!.itemCount)
        assertEquals(View.GONE, main.screen<BloodHistoryFragment>().mBinding!!.actTrackerCtNoData.visibility)
        // The picked range holds when the history page comes back from the analysis tab.
        blood.mBinding!!.actTrackerTabLayout.getTabAt(1)!!.select(); idle()
        blood.mBinding!!.actTrackerTabLayout.getTabAt(0)!!.select(); idle()
        assertEquals(3, history(main).adapter!!.itemCount)

        assertTrue(history(main).isShown) // the list is on screen once it has readings
        // Clicking view c2 in the first row deletes that reading from the table and from the list.
        history(main).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.c2).performClick()
        waitUntil({ rows() }) { rows().size == 2 }
        waitUntil({ list.adapter!!.itemCount }) { history(main).adapter!!.itemCount == 2 }
    }

    @Test
    fun editReadingFromHistory() {
        val main = openBlood()
        addReading(main, 120, tag = true)
        val list = history(main)
        waitUntil({ list.adapter!!.itemCount }) { list.adapter!!.itemCount == 1 }
        assertTrue(list.isShown)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val edit = main.screen<EditBloodFragment>()
        val wheel = edit.mBinding!!.actTrackerItemPressure.actTimeSystolic
        // The wheel is filled from the loaded reading after the screen opens, so the test polls
        // until it shows 120.
        waitUntil({ wheel.value }) { wheel.value == 120 }
        // The loaded reading's category (diastolic 70, systolic 120), not the pulse's.
        assertEquals(View.VISIBLE, edit.mBinding!!.actTrackerStatePressure.actAddItemStateElevated.visibility)

        wheel.scrollWheelTo(150)
        edit.mBinding!!.actAddDataTagView.getChildAt(0).performClick() // the loaded tag, now dropped
        edit.mBinding!!.actTrackerAddPressureData.performClick()
        waitUntil({ rows() }) { rows().single().systolic == 150 && !edit.isAdded }
        // With the only tag dropped, noteStage is saved empty rather than keeping the old tag.
        assertEquals("", rows().single().noteStage)

        // Guide: the edit screen's status row -> guide dialog -> a state -> the numbers article.
        history(main).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val again = main.screen<EditBloodFragment>()
        again.mBinding!!.actTrackerStatePressure.actAddDataStateTitle.performClick()
        idle()
        val guide = main.supportFragmentManager.fragments.filterIsInstance<GuideStatePressureDialog>().single()
        // Choosing the normal state in the guide opens DetailInforFragment.
        guide.dialog!!.findViewById<View>(R.id.dlg_state_layout_normal).performClick()
        main.screen<DetailInforFragment>()
    }

    @Test
    fun analysisTab() {
        val main = openBlood()
        main.screen<BloodMainFragment>().mBinding!!.actTrackerTabLayout.getTabAt(1)!!.select()
        assertTrue(main.screen<BloodAnalysisFragment>().isVisible)
    }

    @Test
    fun exportToCsvAndShare() {
        val main = openBlood()
        addReading(main, 120)
        // Activities the main screen starts (the file picker, the share sheet, and its own restarts).
        val started = mutableListOf<Intent>()
        // Drains the activity queue into started, which keeps every intent seen so far, then
        // filters the whole log; counts grow across calls, so the nth export expects n.
        fun started(action: String) = generateSequence { shadowOf(main).nextStartedActivity }
            .toCollection(started).filter { it.action == action }
        val uri = Uri.parse("content://documents/blood.csv")
        val csv = ByteArrayOutputStream()
        // The shadow resolver sends writes to this uri into csv, and reads of the uri get csv's
        // bytes back.
        shadowOf(main.contentResolver).registerOutputStream(uri, csv)
        shadowOf(main.contentResolver).registerInputStreamSupplier(uri) { csv.toByteArray().inputStream() }
        for (n in 1..2) { // each export writes the file and shares it once
            // Reset so each round checks only what that export wrote.
            csv.reset()
            main.screen<BloodMainFragment>().mBinding!!.actTrackerTVHeaderExport.performClick()
            waitUntil { started(Intent.ACTION_CREATE_DOCUMENT).size == n }
            // Answering the create-document request with RESULT_OK and the uri lets the export
            // write and then share.
            shadowOf(main).receiveResult(started(Intent.ACTION_CREATE_DOCUMENT).last(), Activity.RESULT_OK, Intent().setData(uri))
            waitUntil { started(Intent.ACTION_CHOOSER).size == n }
            // One row: systolic, diastolic and pulse, an empty note, then a date and a time
            // separated by a space, and trailing whitespace.
            assertTrue(csv.toString(), csv.toString().matches(Regex("120,70,80,,\\S+ \\S+\\s+")))
        }
        // A later delete, with no export tapped, neither writes nor shares.
        csv.reset()
        history(main).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.c2).performClick()
        waitUntil({ rows() }) { rows().isEmpty() }
        idle()
        // Two shares in total, both from the exports, and no bytes written since the reset.
        assertEquals(listOf(2, 0), listOf(started(Intent.ACTION_CHOOSER).size, csv.size()))
    }
}
