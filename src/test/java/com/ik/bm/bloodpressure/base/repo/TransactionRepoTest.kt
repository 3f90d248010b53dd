/*
 * Checks stored readings of the four kinds (blood pressure, heart, BMI and stress) through
 * TransactionRepo and through TransactionViewModel, with a fresh AppDatabase for each test. The
 * repo test reads Flows with first(). The view-model tests start jobs and then poll the view
 * model's state with waitUntil, which idles the main looper while Room's background work runs.
 * roundTrip holds the shared sequence: insert, load by time range, load by id, update, delete,
 * with each step waiting for its expected state before the next begins. The export test routes the
 * CSV writer's output into in-memory streams and compares the lines written.
 */
package com.ik.bm.bloodpressure.base.repo

import android.app.Application
import android.net.Uri
import org.robolectric.RuntimeEnvironment
import com.ik.bm.bloodpressure.StartedApp.resetDatabase
import com.ik.bm.bloodpressure.StartedApp.waitUntil
import com.ik.bm.bloodpressure.base.dataDao.AppDatabase
import com.ik.bm.bloodpressure.base.model.BmiUnitDto
import com.ik.bm.bloodpressure.base.model.HeartUnitDto
import com.ik.bm.bloodpressure.base.model.PressureUnitDto
import com.ik.bm.bloodpressure.base.model.StressUnitDto
import com.ik.bm.bloodpressure.base.service.exportcsv.ExportCsvService
import com.ik.bm.bloodpressure.base.utils.viewState.DetailState
import com.ik.bm.bloodpressure.base.utils.viewState.ExportState
import com.ik.bm.bloodpressure.base.utils.viewState.ViewState
import com.ik.bm.bloodpressure.base.viewmodel.TransactionViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.ByteArrayOutputStream
import org.robolectric.Shadows.shadowOf

/**
 * The plain Application replaces the manifest's application class, so none of the app's own
 * start-up runs; the repo and view model are built directly.
 */
@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class TransactionRepoTest {
    private lateinit var app: Application

    @Before
    fun setUp() {
        // resetDatabase closes and clears the AppDatabase singleton before and after each test, so
        // getInstance opens a new database on this test's application.
        app = RuntimeEnvironment.getApplication()
        resetDatabase()
    }

    @After
    fun tearDown() = resetDatabase()

    @Test
    fun repoRoundTripThroughFlows() = runBlocking {
        val repo = TransactionRepo(AppDatabase.getInstance(app))
        // The reading goes in with id 0. The assert below expects it back carrying the returned
        // row id, so the database assigns the id.
        val id = repo.insertBlood(PressureUnitDto(0, 130, 85, 72, 2024, 3, 5, 9, 7, "#a ")).toInt()
        val all = repo.getAllSingleTransactionBlood("Overall").first()
        assertEquals(listOf(PressureUnitDto(id, 130, 85, 72, 2024, 3, 5, 9, 7, "#a ")), all)
        assertEquals(130, repo.getBloodByID(id).first()!!.systolic)

        // Update and delete are given the stored row as it was read, so they carry its id.
        repo.updateBlood(all[0].copy(systolic = 140))
        assertEquals(140, repo.getBloodByID(id).first()!!.systolic)
        repo.deleteBlood(all[0])
        // After the delete, the by-id flow emits null and the full list is empty.
        assertNull(repo.getBloodByID(id).first())
        assertTrue(repo.getAllTransactionsBlood().first().isEmpty())

        // One reading of each other kind is inserted, and each is read back by one field.
        repo.insertHeart(HeartUnitDto(0, 75, 30, "Male", 2024, 3, 5, 9, 7))
        repo.insertBmi(BmiUnitDto(0, 22, 175, "", 68, true, 2024, 3, 5, 9, 7))
        repo.insertStress(StressUnitDto(0, 30, 1, 120, 2024, 3, 5, 9, 7))
        assertEquals(75, repo.getAllTransactionsHeart().first().single().pulse)
        assertEquals(22, repo.getAllSingleTransactionBmi("Overall").first().single().bmi)
        assertEquals(120, repo.getAllSingleTransactionStress("Overall").first().single().stressPoint)
    }

    /** One kind through the view model: insert, read back by range and by id, update, delete. */
    private fun <T> roundTrip(
        vm: TransactionViewModel, reading: T, timestamp: Long, insert: (T) -> Job,
        load: (Long, Long) -> Job, state: () -> ViewState, byId: (T) -> Job, detail: (DetailState) -> T?,
        changed: (T) -> T, update: (T) -> Job, delete: (T) -> Job,
    ) {
        // The insert job must complete before the range query runs, so the row is stored when the
        // query reads.
        val job = insert(reading)
        waitUntil { job.isCompleted }
        // The range is a window of 1000 ms on either side of the reading's timestamp.
        load(timestamp - 1000, timestamp + 1000)
        waitUntil({ state() }) { rows(state()).size == 1 }
        @Suppress("UNCHECKED_CAST") val stored = rows(state()).single() as T

        // The by-id load fills vm.detailState. detail unwraps that kind's Success state and yields
        // null for any other state.
        byId(stored)
        waitUntil({ vm.detailState.value }) { detail(vm.detailState.value) == stored }

        val edited = changed(stored)
        // No new range query is made after the update or the delete. The state must change on its
        // own, first to the edited row and then to ViewState.Empty rather than an empty Success
        // list.
        update(edited)
        waitUntil({ state() }) { rows(state()) == listOf(edited) }
        delete(edited)
        waitUntil({ state() }) { state() == ViewState.Empty }
    }

    /**
     * Any state other than the four Success kinds counts as no rows, so waits on row counts keep
     * polling through Empty or any other state.
     */
    private fun rows(state: ViewState): List<Any?> = when (state) {
        is ViewState.SuccessBlood -> state.transaction
        is ViewState.SuccessHeart -> state.transaction
        is ViewState.SuccessBmi -> state.transaction
        is ViewState.SuccessStress -> state.transaction
        else -> emptyList()
    }

    @Test
    fun viewModelReadsEachKindByRangeAndIdThenUpdatesAndDeletes() {
        val vm = TransactionViewModel(app, ExportCsvService(app))
        val blood = PressureUnitDto(0, 120, 80, 70, 2024, 3, 5, 9, 7, null)
        // Each call wires in one kind's view-model methods and changes one field: diastolic to 90,
        // pulse to 90, weight to 70, or stressPoint to 200.
        roundTrip(vm, blood, blood.timestamp, vm::insertTransactionBlood,
            { from, to -> vm.getAllTransactionBlood("Overall", from, to) }, { vm.uiStateBlood.value },
            { vm.getByIDBlood(it.id) }, { (it as? DetailState.SuccessBlood)?.transaction },
            { it.copy(diastolic = 90) }, vm::updateTransactionBlood, vm::deleteBlood)
        val heart = HeartUnitDto(0, 75, 30, "Male", 2024, 3, 5, 9, 7)
        roundTrip(vm, heart, heart.timestamp, vm::insertTransactionHeart,
            { from, to -> vm.getAllTransactionHeart("Overall", from, to) }, { vm.uiStateHeart.value },
            { vm.getByIDHeart(it.id) }, { (it as? DetailState.SuccessHeart)?.transactionHeart },
            { it.copy(pulse = 90) }, vm::updateTransactionHeart, vm::deleteHeart)
        val bmi = BmiUnitDto(0, 22, 175, "", 68, true, 2024, 3, 5, 9, 7)
        roundTrip(vm, bmi, bmi.timestamp, vm::insertTransactionBmi,
            { from, to -> vm.getAllTransactionBmi("Overall", from, to) }, { vm.uiStateBmi.value },
            { vm.getByIDBmi(it.id) }, { (it as? DetailState.SuccessBmi)?.transaction },
            { it.copy(weight = 70) }, vm::updateTransactionBmi, vm::deleteBmi)
        val stress = StressUnitDto(0, 30, 1, 120, 2024, 3, 5, 9, 7)
        roundTrip(vm, stress, stress.timestamp, vm::insertTransactionStress,
            { from, to -> vm.getAllTransactionStress("Overall", from, to) }, { vm.uiStateStress.value },
            { vm.getByIDStress(it.id) }, { (it as? DetailState.SuccessStress)?.transactionStress },
            { it.copy(stressPoint = 200) }, vm::updateTransactionStress, vm::deleteStress)

        // Outside the range nothing is shown.
        vm.insertTransactionStress(StressUnitDto(0, 30, 1, 100, 2020, 1, 1, 0, 0))
        // The stress reading dated 2020 lies far outside this window, and the earlier stress
        // reading has been deleted, so the query must give ViewState.Empty.
        vm.getAllTransactionStress("Overall", blood.timestamp - 1000, blood.timestamp + 1000)
        waitUntil { vm.uiStateStress.value == ViewState.Empty }
    }

    @Test
    fun bloodAndHeartExportsWriteRows() {
        val vm = TransactionViewModel(app, ExportCsvService(app))
        val insert = vm.insertTransactionBlood(PressureUnitDto(0, 120, 80, 70, 2024, 3, 5, 9, 7, "#a "))
        val insertHeart = vm.insertTransactionHeart(HeartUnitDto(0, 75, 30, "Male", 2024, 3, 5, 9, 7))
        // Both inserts must finish before exporting, so the rows are stored when the export reads
        // them.
        waitUntil { insert.isCompleted && insertHeart.isCompleted }

        // The document the picker would return; Robolectric hands the writer this stream.
        val bloodUri = Uri.parse("content://test.documents/blood.csv")
        val bloodFile = ByteArrayOutputStream()
        // Robolectric's content resolver hands this stream to whatever opens bloodUri for output,
        // so the CSV is written to memory.
        shadowOf(app.contentResolver).registerOutputStream(bloodUri, bloodFile)
        vm.exportTransactionsBloodToCsv(bloodUri)
        // The export ends by setting ExportState.Success with the same uri.
        waitUntil({ vm.exportCsvState.value }) { vm.exportCsvState.value == ExportState.Success(bloodUri) }
        // Exactly one non-blank line is expected, so no header row is written. The line holds
        // systolic, diastolic, pulse and note, then the date fields 2024, 3, 5, 9, 7 written as
        // 05/03/2024 09:07.
        assertEquals(listOf("120,80,70,#a ,05/03/2024 09:07"), bloodFile.toString().lines().filter { it.isNotEmpty() })

        val heartUri = Uri.parse("content://test.documents/heart.csv")
        val heartFile = ByteArrayOutputStream()
        shadowOf(app.contentResolver).registerOutputStream(heartUri, heartFile)
        vm.exportTransactionsHeartToCsv(heartUri)
        waitUntil({ vm.exportCsvState.value }) { vm.exportCsvState.value == ExportState.Success(heartUri) }
        // The heart row holds the pulse 75, an empty field and the date; the age 30 and "Male" do
        // not appear.
        assertEquals(listOf("75,,05/03/2024 09:07"), heartFile.toString().lines().filter { it.isNotEmpty() })
    }
}
