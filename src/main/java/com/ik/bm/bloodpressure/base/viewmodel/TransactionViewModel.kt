/*
 * Keeps the screen state for four kinds of reading (blood pressure, BMI, heart rate and stress)
 * and passes their reads, writes and CSV exports to a TransactionRepo built on the app database.
 * History and detail reads collect repository flows inside viewModelScope. Each result goes into a
 * private MutableStateFlow, which screens watch through a read-only StateFlow. historyJobs and
 * detailJob hold the one running collection behind each state, so a new request stops an older one
 * from overwriting the newer result. Exports set Loading, take one snapshot of a table, turn it
 * into comma-separated rows and write them through ExportCsvService, ending in Success or Error.
 */
package com.ik.bm.bloodpressure.base.viewmodel

import android.app.Application
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ik.bm.bloodpressure.base.dataDao.AppDatabase
import com.ik.bm.bloodpressure.base.model.BmiUnitDto
import com.ik.bm.bloodpressure.base.model.HeartUnitDto
import com.ik.bm.bloodpressure.base.model.PressureUnitDto
import com.ik.bm.bloodpressure.base.model.StressUnitDto
import com.ik.bm.bloodpressure.base.repo.TransactionRepo
import com.ik.bm.bloodpressure.base.service.exportcsv.ExportCsvService
import com.ik.bm.bloodpressure.base.utils.viewState.DetailState
import com.ik.bm.bloodpressure.base.utils.viewState.ExportState
import com.ik.bm.bloodpressure.base.utils.viewState.ViewState
import androidx.lifecycle.MutableLiveData
import com.ik.bm.bloodpressure.base.views.tagview.SurveyDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The FlowPreview opt-in covers flatMapMerge, which the blood and heart exports use. The
 * application is used both to open the database and as the context handed to exportService when it
 * writes.
 */
@OptIn(FlowPreview::class)
class TransactionViewModel(private val application: Application, internal val exportService: ExportCsvService) : ViewModel() {
    /**
     * Created once per ViewModel from the shared database instance, and every read, write and
     * export below goes through it.
     */
    private val transactionRepo = TransactionRepo(AppDatabase.getInstance(application))
    /**
     * Starts as Empty and is never reset to Empty, so after an export the last Success or Error
     * stays until the next export sets Loading.
     */
    internal val _exportCsvState = MutableStateFlow<ExportState>(ExportState.Empty)
    val exportCsvState: StateFlow<ExportState> = _exportCsvState

    /**
     * Starts as "Overall". Nothing in this class reads or changes it.
     */
    private val _transactionFilter = MutableStateFlow("Overall")
    val transactionFilter: StateFlow<String> = _transactionFilter

    /**
     * All four history states start as Loading and leave it when their getAllTransaction call
     * first emits. A later call for a new range does not set Loading again, so the previous list
     * stays until the new one arrives.
     */
    internal val _uiStateBlood = MutableStateFlow<ViewState>(ViewState.Loading)
    internal val _uiStateBmi = MutableStateFlow<ViewState>(ViewState.Loading)
    internal val _uiStateHeart = MutableStateFlow<ViewState>(ViewState.Loading)
    internal val _uiStateStress = MutableStateFlow<ViewState>(ViewState.Loading)

    /**
     * Shared by all four kinds of record, so whichever getByID call ran last decides which Success
     * variant appears here.
     */
    internal val _detailState = MutableStateFlow<DetailState>(DetailState.Loading)

    val uiStateBlood: StateFlow<ViewState> = _uiStateBlood
    val uiStateBmi: StateFlow<ViewState> = _uiStateBmi
    val uiStateHeart: StateFlow<ViewState> = _uiStateHeart
    val uiStateStress: StateFlow<ViewState> = _uiStateStress

    val detailState: StateFlow<DetailState> = _detailState

    /** Heart result screen (AddHeartFragment): the reading and chosen topics handed on after save. */
    val mHearthDate = MutableLiveData<String>()
    val mHearthTime = MutableLiveData<String>()
    val mHearthPulse = MutableLiveData<String>()
    val mListTopic = MutableLiveData<List<SurveyDto?>?>()
    /**
     * Starts as an empty list, while the other LiveData fields here hold no value until a screen
     * sets them.
     */
    val mListTopicOld = MutableLiveData<ArrayList<SurveyDto>>(arrayListOf())
    /**
     * Nullable, so null can be posted as well as true or false. Nothing in this class sets it.
     */
    val showAds = MutableLiveData<Boolean?>()

    /** The one live collection behind each history state: a call for a new range cancels the one before. */
    private val historyJobs = HashMap<StateFlow<ViewState>, Job>()

    /** The one live collection behind _detailState: a call for another record cancels the one before. */
    private var detailJob: Job? = null

    /**
     * historyJobs.put stores the new Job and returns the one stored before under the same state,
     * which is then cancelled. On the first call there is none, so the ?. skips the cancel. The
     * collection stays open, and each new list from the repository is filtered and published
     * again.
     */
    fun getAllTransactionBmi(type: String, startDate: Long, endDAte: Long) = viewModelScope.launch {
        // Each call replaces the history's earlier collection. The range is inclusive at both
        // ends. If startDate is after endDAte, the range is empty and the state becomes Empty.
        // The list is reversed relative to the repository's order.
        transactionRepo.getAllSingleTransactionBmi(type)
            .collect { transactions ->
                val filteredTransactions = transactions.filter {
                    // Example: startDate 100 and endDAte 200 keep readings stamped 100, 150 and
                    // 200 and drop 99 and 201. Kept as [100, 150, 200] in repository order, they
                    // become [200, 150, 100].
                    it.timestamp in startDate..endDAte
                }.reversed()
                // Empty is chosen both when the type has no readings at all and when none fall
                // inside the range, so a screen cannot tell these two cases apart.
                if (filteredTransactions.isEmpty()) {
                    _uiStateBmi.value = ViewState.Empty
                } else {
                    _uiStateBmi.value = ViewState.SuccessBmi(filteredTransactions)
                }
            }
    }.also { historyJobs.put(_uiStateBmi, it)?.cancel() }

    /**
     * Works the same way as the BMI history but writes _uiStateBlood. Its slot in historyJobs is
     * shared with getAllSortTransactionBlood, so either call cancels the other.
     */
    fun getAllTransactionBlood(type: String, startDate: Long, endDAte: Long)= viewModelScope.launch {
        transactionRepo.getAllSingleTransactionBlood(type)
            .collect { transactions ->
                val filteredTransactions = transactions.filter {
                    it.timestamp in startDate..endDAte
                }.reversed()
                if (filteredTransactions.isEmpty()) {
                    _uiStateBlood.value = ViewState.Empty
                } else {
                    _uiStateBlood.value = ViewState.SuccessBlood(filteredTransactions)
                }
            }
    }.also { historyJobs.put(_uiStateBlood, it)?.cancel() }

    /**
     * Same filter, reverse and Empty rule as the BMI history, published to _uiStateHeart with its
     * own slot in historyJobs.
     */
    fun getAllTransactionHeart(type: String, startDate: Long, endDAte: Long)= viewModelScope.launch {
        transactionRepo.getAllSingleTransactionHeart(type)
            .collect { transactions ->
                val filteredTransactions = transactions.filter {
                    it.timestamp in startDate..endDAte
                }.reversed()
                if (filteredTransactions.isEmpty()) {
                    _uiStateHeart.value = ViewState.Empty
                } else {
                    _uiStateHeart.value = ViewState.SuccessHeart(filteredTransactions)
                }
            }
    }.also { historyJobs.put(_uiStateHeart, it)?.cancel() }

    /**
     * Same filter, reverse and Empty rule as the BMI history, published to _uiStateStress with its
     * own slot in historyJobs.
     */
    fun getAllTransactionStress(type: String, startDate: Long, endDAte: Long)= viewModelScope.launch {
        transactionRepo.getAllSingleTransactionStress(type)
            .collect { transactions ->
                val filteredTransactions = transactions.filter {
                    it.timestamp in startDate..endDAte
                }.reversed()
                if (filteredTransactions.isEmpty()) {
                    _uiStateStress.value = ViewState.Empty
                } else {
                    _uiStateStress.value = ViewState.SuccessStress(filteredTransactions)
                }
            }
    }.also { historyJobs.put(_uiStateStress, it)?.cancel() }

    fun getAllSortTransactionBlood(type: String, startDate: Long, endDAte: Long)= viewModelScope.launch {
        // Unlike getAllTransactionBlood, this keeps the repository's order and does not reverse
        // it. It shares _uiStateBlood and its one live collection.
        transactionRepo.getAllSingleTransactionBlood(type)
            .collect { transactions ->
                val filteredTransactions = transactions.filter {
                    // Example: kept readings [100, 150, 200] stay as [100, 150, 200] here, where
                    // the other history calls would publish [200, 150, 100].
                    it.timestamp in startDate..endDAte
                }
                if (filteredTransactions.isEmpty()) {
                    _uiStateBlood.value = ViewState.Empty
                } else {
                    _uiStateBlood.value = ViewState.SuccessBlood(filteredTransactions)
                }
            }
    }.also { historyJobs.put(_uiStateBlood, it)?.cancel() }

    /**
     * Loading is set before collecting, so a screen shows Loading between records rather than the
     * previous record. The earlier detailJob is cancelled once the new one is launched, because
     * both would write _detailState. Each further emission of the repository flow replaces the
     * state again.
     */
    fun getByIDBmi(id: Int) = viewModelScope.launch {
        _detailState.value = DetailState.Loading // Transition to Loading state
        transactionRepo.getBmiByID(id).collect { bmi ->
            if (bmi != null) {
                _detailState.value = DetailState.SuccessBmi(bmi)
            } else {
                _detailState.value = DetailState.Empty
            }

        }
    }.also { detailJob?.cancel(); detailJob = it }

    /**
     * Same Loading, then Success or Empty, sequence as getByIDBmi, and it replaces whatever detail
     * collection ran before, whichever kind it was.
     */
    fun getByIDBlood(id: Int) = viewModelScope.launch {
        _detailState.value = DetailState.Loading // Transition to Loading state
        transactionRepo.getBloodByID(id).collect { pressure ->
            if (pressure != null) {
                _detailState.value = DetailState.SuccessBlood(pressure)
            } else {
                _detailState.value = DetailState.Empty
            }
        }
    }.also { detailJob?.cancel(); detailJob = it }

    /**
     * Same sequence as getByIDBmi for heart records, and it also shares detailJob with the other
     * three kinds.
     */
    fun getByIDHeart(id: Int) = viewModelScope.launch {
        _detailState.value = DetailState.Loading // Transition to Loading state
        transactionRepo.getHeartByID(id).collect { heart ->
            if (heart != null) {
                _detailState.value = DetailState.SuccessHeart(heart)
            } else {
                _detailState.value = DetailState.Empty
            }
        }
    }.also { detailJob?.cancel(); detailJob = it }

    /**
     * Same sequence as getByIDBmi for stress records, and it also shares detailJob with the other
     * three kinds.
     */
    fun getByIDStress(id: Int) = viewModelScope.launch {
        _detailState.value = DetailState.Loading // Transition to Loading state
        transactionRepo.getStressByID(id).collect { stress ->
            if (stress != null) {
                _detailState.value = DetailState.SuccessStress(stress)
            } else {
                _detailState.value = DetailState.Empty
            }
        }
    }.also { detailJob?.cancel(); detailJob = it }

    /**
     * No state is updated with the outcome. The returned Job is the only way for a caller to wait
     * for the write, and a failure in the repository call is not caught here.
     */
    fun insertTransactionBmi(transaction: BmiUnitDto) = viewModelScope.launch {
        transactionRepo.insertBmi(transaction)
    }

    fun insertTransactionBlood(transaction: PressureUnitDto) = viewModelScope.launch {
        transactionRepo.insertBlood(transaction)
    }

    fun insertTransactionHeart(transaction: HeartUnitDto) = viewModelScope.launch {
        transactionRepo.insertHeart(transaction)
    }

    fun insertTransactionStress(transaction: StressUnitDto) = viewModelScope.launch {
        transactionRepo.insertStress(transaction)
    }

    /**
     * Like the inserts, updates report nothing back. Any live history or detail collection sees
     * the change only if its repository flow emits again.
     */
    fun updateTransactionBmi(transaction: BmiUnitDto) = viewModelScope.launch {
        transactionRepo.updateBmi(transaction)
    }

    fun updateTransactionBlood(transaction: PressureUnitDto) = viewModelScope.launch {
        transactionRepo.updateBlood(transaction)
    }

    fun updateTransactionHeart(transaction: HeartUnitDto) = viewModelScope.launch {
        transactionRepo.updateHeart(transaction)
    }

    fun updateTransactionStress(transaction: StressUnitDto) = viewModelScope.launch {
        transactionRepo.updateStress(transaction)
    }

    /**
     * Deletes report nothing back either, and a detail collection for the deleted record gets
     * Empty only if its flow emits null.
     */
    fun deleteBmi(transaction: BmiUnitDto) = viewModelScope.launch {
        transactionRepo.deleteBmi(transaction)
    }

    fun deleteBlood(transaction: PressureUnitDto) = viewModelScope.launch {
        transactionRepo.deleteBlood(transaction)
    }

    fun deleteHeart(transaction: HeartUnitDto) = viewModelScope.launch {
        transactionRepo.deleteHeart(transaction)
    }

    fun deleteStress(transaction: StressUnitDto) = viewModelScope.launch {
        transactionRepo.deleteStress(transaction)
    }

    /**
     * Rows keep the repository's order, unlike the reversed history lists, and no header row is
     * built here. Example: systolic 120, diastolic 80, pulse 70 and a null noteStage give
     * "120,80,70,," followed by the formatted date.
     */
    fun exportTransactionsBloodToCsv(csvFileUri: Uri) = viewModelScope.launch {
        _exportCsvState.value = ExportState.Loading
        // flowOn affects only the repository query above it. The row mapping and the CSV write
        // below run in viewModelScope's context. take(1) writes the readings as they are now,
        // once: a later change to the table does not write the file again.
        transactionRepo.getAllTransactionsBlood()
            .flowOn(Dispatchers.IO)
            .take(1)
            .map { transactions ->
                // Map each transaction (PressureUnitDto) to CSV row format
                transactions.map { transaction ->
                    "${transaction.systolic},${transaction.diastolic},${transaction.pulse},${transaction.noteStage ?: ""},${convertTableDateToNormalDate(transaction.timestamp)}"
                }
            }
            .flatMapMerge { listOfStrings ->
                flow {
                    // Failures from the write are caught here and become Error. The catch further
                    // down handles failures from the query or the row mapping, because it sits
                    // after them in the chain.
                    try {
                        exportService.writeCsvinChunks(application, csvFileUri, listOfStrings)
                        emit(ExportState.Success(csvFileUri))  // Emit success before returning
                    } catch (e: Exception) {
                        // Emit error if exception occurs
                        emit(ExportState.Error(e))
                    }
                }
            }
            .catch { exception ->
                emit(ExportState.Error(exception))
            }
            .collect { state ->
                _exportCsvState.value = state // Collect the final state
            }
    }

    /**
     * Follows the same path as the blood export with three columns: pulse, note (empty when null)
     * and date. A pulse of 72 with no note gives "72,," followed by the date.
     */
    fun exportTransactionsHeartToCsv(csvFileUri: Uri) = viewModelScope.launch {
        _exportCsvState.value = ExportState.Loading
        transactionRepo.getAllTransactionsHeart()
            .flowOn(Dispatchers.IO)
            .take(1)
            .map { transactions ->
                // Map each transaction (HeartUnitDto) to CSV row format
                transactions.map { transaction ->
                    "${transaction.pulse},${transaction.noteStage ?: ""},${convertTableDateToNormalDate(transaction.timestamp)}"
                }
            }
            .flatMapMerge { listOfStrings ->
                flow {
                    try {
                        exportService.writeCsvinChunks(application, csvFileUri, listOfStrings)
                        emit(ExportState.Success(csvFileUri)) // Emit success before returning
                    } catch (e: Exception) {
                        emit(ExportState.Error(e)) // Emit error if any exception occurs
                    }
                }
            }
            .catch { exception ->
                // Catch any flow processing exceptions
                emit(ExportState.Error(exception))
            }
            .collect { state ->
                _exportCsvState.value = state // Collect the final state
            }
    }

    /** BMI rows (bmi, height cm, weight, date), written once as the blood and heart exports are. */
    fun exportTransactionsBmiToCsv(csvFileUri: Uri) = viewModelScope.launch {
        // Loading is set first, then replaced in a single assignment by whichever state the try
        // block yields.
        _exportCsvState.value = ExportState.Loading
        _exportCsvState.value = try {
            // first() reads one list and stops collecting, like take(1) in the other exports.
            // There is no flowOn here, and any failure in the query, the mapping or the write
            // falls into the same catch.
            val rows = transactionRepo.getAllTransactionsBmi().first()
                .map { "${it.bmi},${it.high},${it.weight},${convertTableDateToNormalDate(it.timestamp)}" }
            exportService.writeCsvinChunks(application, csvFileUri, rows)
            ExportState.Success(csvFileUri)
        } catch (e: Exception) {
            ExportState.Error(e)
        }
    }

    /** Export date column: local "dd/MM/yyyy HH:mm" of the reading. */
    private fun convertTableDateToNormalDate(timestamp: Long): String =
        SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(Date(timestamp))
}
