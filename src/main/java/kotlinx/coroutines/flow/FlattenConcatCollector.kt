/*
 * Routes each value a flow delivers to one of six destinations chosen when the collector is built:
 * a downstream collector, a transaction view model, or one of four screens. Each secondary
 * constructor fixes a kind number together with its target, and emit branches on that number,
 * casting both the value and the target to the types that kind expects. Kind 0 treats every value
 * as an inner flow and collects it fully into the downstream collector before returning, so inner
 * flows are forwarded strictly one after another. Kind 1 turns a pressure record into a detail
 * state on the view model, and kind 3 switches the BMI history screen between its empty and list
 * layouts. Kinds 2, 4 and 5 hand a DetailState to a second, non-suspending emit that fills the
 * blood, heart or stress edit screen.
 */
package kotlinx.coroutines.flow

import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.ik.bm.bloodpressure.base.model.BmiUnitDto
import com.ik.bm.bloodpressure.base.model.PressureUnitDto
import com.ik.bm.bloodpressure.base.util.CommonSharedPreferences
import com.ik.bm.bloodpressure.base.util.gone
import com.ik.bm.bloodpressure.base.util.invisible
import com.ik.bm.bloodpressure.base.util.setTextColorResource
import com.ik.bm.bloodpressure.base.util.visible
import com.ik.bm.bloodpressure.base.utils.viewState.DetailState
import com.ik.bm.bloodpressure.base.utils.viewState.ViewState
import com.ik.bm.bloodpressure.base.viewmodel.TransactionViewModel
import com.ik.bm.bloodpressure.base.views.tagview.SurveyDto
import com.ik.bm.bloodpressure.base.views.tagview.SurveyProvider
import com.ik.bm.bloodpressure.base.views.tagview.TagView
import com.ik.bm.bloodpressure.databinding.FragmentAddInforPressureBinding
import com.ik.bm.bloodpressure.databinding.FragmentEditItemStressBinding
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view.EditBloodFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view.TagClickHandler
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view.TagTitleTransform
import com.ik.bm.bloodpressure.ui.fmHome.feature.bmi.screen.HistoryBmiFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.EditHeartFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.loadDetails
import com.ik.bm.bloodpressure.ui.fmHome.feature.stress.screen.EditItemStressFragment
import com.shawnlin.numberpicker.NumberPicker
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// kind selects which collector, view model or screen the emitted value is delivered to
class FlattenConcatCollector private constructor(val kind: Int, val target: Any) : FlowCollector<Any?> {
    /**
     * The public constructors are the only way to build this collector, and each pairs a kind with
     * a target of matching type: 0 collector, 1 view model, 2 blood edit screen, 3 BMI history, 4
     * heart edit screen, 5 stress edit screen. Every later cast of target relies on this pairing.
     */
    constructor(collector: FlowCollector<*>) : this(0, collector)
    constructor(model: TransactionViewModel) : this(1, model)
    constructor(fragment: EditBloodFragment) : this(2, fragment)
    constructor(fragment: HistoryBmiFragment) : this(3, fragment)
    constructor(fragment: EditHeartFragment) : this(4, fragment)
    constructor(fragment: EditItemStressFragment) : this(5, fragment)

    /**
     * The value's type depends on the kind: an inner Flow for 0, a nullable PressureUnitDto for 1,
     * a ViewState for 3, and a DetailState for 2, 4 and 5. A value of any other type fails its
     * cast and throws.
     */
    override suspend fun emit(value: Any?) {
        when (this.kind) {
            // The cast makes Kotlin pick the emit(Flow) overload rather than recursing into this
            // method. That overload suspends until the inner flow completes, so the next upstream
            // value is not taken until then.
            0 -> {
                this.emit(value as Flow<*>)
            }
            1 -> {
                // A null record is ignored, so the view model keeps whatever detail state it
                // already held. Only a non-null record replaces it with SuccessBlood.
                val detail = value as PressureUnitDto?
                if (detail != null)
                    (this.target as TransactionViewModel)._detailState.value = DetailState.SuccessBlood(detail)
            }
            // The cast selects the non-suspending emit(DetailState) overload, which branches on
            // kind again to pick the blood or the heart screen.
            2, 4 -> {
                this.emit(value as DetailState)
            }
            3 -> {
                // Loading and Error leave the screen as it is. SuccessBmi and Empty each end with
                // exactly one of the two layouts shown.
                val state = value as ViewState
                if (state !is ViewState.Loading) {
                    if (state is ViewState.SuccessBmi) {
                        val fragment = this.target as HistoryBmiFragment
                        // An empty result list is shown like the Empty state: the no-data view and
                        // the white panel are made visible and the data container is hidden. The
                        // early return then skips the adapter update.
                        if (state.transaction.isEmpty()) {
                            fragment.mBinding.let {
                                if (it != null) {
                                    return@let it.fmHistoryBmiCtNoData
                                }
                                return@let null
                            }.let {
                                if (it != null) {
                                    it.visible()
                                    return@let
                                }
                                return@let
                            }

                            // Each of these chains reads the view from the fragment's binding and
                            // touches it only when the binding is non-null, so a result arriving
                            // after the views are gone changes nothing.
                            fragment.mBinding.let {
                                if (it != null) {
                                    return@let it.fmHistoryBmiRlWhite
                                }
                                return@let null
                            }.let {
                                if (it != null) {
                                    it.visible()
                                    return@let
                                }
                                return@let
                            }

                            fragment.mBinding.let {
                                if (it != null) {
                                    return@let it.fmHistoryBmiCtData
                                }
                                return@let null
                            }.let {
                                if (it != null) {
                                    it.gone()
                                    return@let
                                }
                                return@let
                            }
                            return
                        }

                        // With at least one entry the layout flips: the no-data view and the white
                        // panel are hidden and the data container is shown.
                        fragment.mBinding.let {
                            if (it != null) {
                                return@let it.fmHistoryBmiCtNoData
                            }
                            return@let null
                        }.let {
                            if (it != null) {
                                it.gone()
                                return@let
                            }
                            return@let
                        }

                        fragment.mBinding.let {
                            if (it != null) {
                                return@let it.fmHistoryBmiRlWhite
                            }
                            return@let null
                        }.let {
                            if (it != null) {
                                it.gone()
                                return@let
                            }
                            return@let
                        }

                        fragment.mBinding.let {
                            if (it != null) {
                                return@let it.fmHistoryBmiCtData
                            }
                            return@let null
                        }.let {
                            if (it != null) {
                                it.visible()
                                return@let
                            }
                            return@let
                        }

                        // The adapter is refreshed only when the fragment holds one. The
                        // visibility changes above are applied either way.
                        val binding = this.target as HistoryBmiFragment
                        binding.adapterHistoryBmi?.let {
                            val adapter = it
                            // The entries are sorted ascending by year, month, day, hour and
                            // minute, then reversed so the newest comes first. For example, two
                            // entries on the same day at 08:30 and 21:05 sort as 08:30 then 21:05,
                            // and after reversal the list starts with 21:05.
                            val sortedDesc = state.transaction.sortedWith(
                                compareBy<BmiUnitDto>(
                                    { it2 -> it2.year },
                                    { it2 -> it2.month },
                                    { it2 -> it2.day }
                                ).thenBy { it2 -> it2.hour }.thenBy { it2 -> it2.minute }
                            ).asReversed()
                            // The whole list is replaced and notifyDataSetChanged redraws every
                            // row, rather than reporting individual changes.
                            adapter.userList = sortedDesc
                            adapter.notifyDataSetChanged()
                            return@let
                        }

                        for (i in state.transaction) {
                            val month = i.month
                            val day = i.day
                            val year = i.year
                            val hour = i.hour
                            val minute = i.minute
                        }
                    } else if (state !is ViewState.Error) {
                        // Empty gives the same layout as an empty SuccessBmi list, but the adapter
                        // keeps its previous rows.
                        if (state is ViewState.Empty) {
                            val fragment = this.target as HistoryBmiFragment
                            fragment.mBinding.let {
                                if (it != null) {
                                    return@let it.fmHistoryBmiCtNoData
                                }
                                return@let null
                            }.let {
                                if (it != null) {
                                    it.visible()
                                    return@let
                                }
                                return@let
                            }

                            fragment.mBinding.let {
                                if (it != null) {
                                    return@let it.fmHistoryBmiRlWhite
                                }
                                return@let null
                            }.let {
                                if (it != null) {
                                    it.visible()
                                    return@let
                                }
                                return@let
                            }

                            fragment.mBinding.let {
                                if (it != null) {
                                    return@let it.fmHistoryBmiCtData
                                }
                                return@let null
                            }.let {
                                if (it != null) {
                                    it.gone()
                                    return@let
                                }
                                return@let
                            }
                        }
                    }
                }
            }
            else -> {
                // Kind 5, the stress screen, also goes through the DetailState overload.
                this.emit(value as DetailState)
            }
        }
    }

    /**
     * Forwards every element of the inner flow to the downstream collector and returns only when
     * that flow completes. The target must be a FlowCollector, which only the kind-0 constructor
     * provides.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun emit(flow: Flow<*>) {
        flow.collect(this.target as FlowCollector<Any?>)
    }

    /**
     * Applies a detail state to the screen held in target. In every branch Loading and Error
     * change nothing, and Empty reaches an empty block, so only the success state that matches the
     * kind updates the screen.
     */
    fun emit(value: DetailState): Unit {
        when (this.kind) {
            2 -> {
                // A SuccessBlood result is first copied into the fragment's own fields, and the
                // pickers, date, notes and tags are then driven from those fields rather than from
                // the record.
                if (value != DetailState.Loading)
                    if (value is DetailState.SuccessBlood) {
                        val state = value as DetailState.SuccessBlood
                        val editBloodFragment = this.target as EditBloodFragment
                        // Pressure, pulse and the stored time parts are copied one by one. The
                        // Calendar below and the pickers read them back from the fragment.
                        editBloodFragment.mValueSystolic = state.transaction.systolic
                        editBloodFragment.mValueDiastolic = state.transaction.diastolic
                        editBloodFragment.mValuePulse = state.transaction.pulse
                        editBloodFragment.mTimeYearAdd = state.transaction.year
                        editBloodFragment.mTimeMonthAdd = state.transaction.month
                        editBloodFragment.mTimeDayAdd = state.transaction.day
                        editBloodFragment.mTimeMinute = state.transaction.minute
                        editBloodFragment.mTimeHourAdd = state.transaction.hour
                        // Notes are stored as one '#'-separated string ("#a #b "). Pieces are
                        // trimmed and blank ones dropped, so "#A #B " yields A and B (as the tags'
                        // titles, which a tap removes again), and a null string yields no notes. The list
                        // is cleared first so repeated results do not pile up.
                        val listNote = state.transaction.noteStage?.split(
                            "#"
                        ) ?: emptyList()
                        editBloodFragment.arrItemNote.clear()
                        editBloodFragment.arrItemNote.addAll(listNote.map { it.trim() }.filter { it.isNotBlank() }
                        )
                        // The stored month counts from 1 while Calendar months count from 0, hence
                        // the minus one: a stored month of 3 becomes Calendar value 2. Seconds and
                        // milliseconds are not set here, so they keep the values from getInstance.
                        val cal = Calendar.getInstance()
                        cal.set(
                            editBloodFragment.mTimeYearAdd,
                            editBloodFragment.mTimeMonthAdd - 1,
                            editBloodFragment.mTimeDayAdd,
                            editBloodFragment.mTimeHourAdd,
                            editBloodFragment.mTimeMinute
                        )
                        // The same Calendar is stored as the fragment's date and then passed to
                        // setDate and setHour to update the date and time display.
                        editBloodFragment.date = cal
                        editBloodFragment.setDate(cal)
                        editBloodFragment.setHour(cal)
                        // Eight default note categories with ids 1 to 8, titled from string
                        // resources and all unselected. They are used only when nothing is cached.
                        val listItemNote = arrayListOf<SurveyDto>(
                            SurveyDto(
                                1,
                                editBloodFragment.getStringRes(R.string.ac3),
                                false
                            ),
                            SurveyDto(
                                2,
                                editBloodFragment.getStringRes(R.string.ac0),
                                false
                            ),
                            SurveyDto(
                                3,
                                editBloodFragment.getStringRes(R.string.abz),
                                false
                            ),
                            SurveyDto(
                                4,
                                editBloodFragment.getStringRes(R.string.ac7),
                                false
                            ),
                            SurveyDto(
                                5,
                                editBloodFragment.getStringRes(R.string.ac6),
                                false
                            ),
                            SurveyDto(
                                6,
                                editBloodFragment.getStringRes(R.string.ac5),
                                false
                            ),
                            SurveyDto(
                                7,
                                editBloodFragment.getStringRes(R.string.ac2),
                                false
                            ),
                            SurveyDto(
                                8,
                                editBloodFragment.getStringRes(R.string.ac4),
                                false
                            ),
                        )
                        // A non-empty cached list from shared preferences replaces the defaults
                        // entirely, so any categories saved there are offered instead of the eight
                        // built-in ones.
                        val listCache =
                            CommonSharedPreferences.getInstance().listItemSurveyNote
                        if (listCache.isNotEmpty()) {
                            listItemNote.clear()
                            listItemNote.addAll(listCache)
                        }
                        // Selection flags are cleared first so a flag saved in the cache does not
                        // survive. Only the notes of this record decide which categories are
                        // selected.
                        for (i in listItemNote) {
                            i.isSelect = false
                        }
                        // A category is selected when its title occurs anywhere inside a note, not
                        // only when the note equals it. A note such as "Walking fast" therefore
                        // selects a category titled "Walking".
                        for (j in editBloodFragment.arrItemNote) {
                            for (k in listItemNote) {
                                if (j.contains(k.title)) {
                                    k.isSelect = true
                                }
                            }
                        }
                        // Tags are drawn by title; a tap toggles the title in arrItemNote.
                        (editBloodFragment.mBinding as FragmentAddInforPressureBinding?)?.actAddDataTagView?.let {
                            it.setTags(SurveyProvider.getListEncounter(listItemNote), TagTitleTransform())
                            it.setClickListener(TagClickHandler(editBloodFragment))
                        }
                        (editBloodFragment.mBinding as FragmentAddInforPressureBinding?).let {
                            // Each picker is reached only when both the binding and the tracker
                            // section are non-null, and it is then set from the value copied
                            // above. Otherwise the picker is left unchanged.
                            var actTimeSystolic: NumberPicker? = null
                            if (it != null && it.actTrackerItemPressure != null) {
                                actTimeSystolic = (
                                        (editBloodFragment.mBinding as FragmentAddInforPressureBinding).actTrackerItemPressure.actTimeSystolic
                                        )
                            }
                            if (actTimeSystolic != null) {
                                actTimeSystolic.value = editBloodFragment.mValueSystolic
                            }
                        }
                        (editBloodFragment.mBinding as FragmentAddInforPressureBinding?).let {
                            var actTimeDiastolic: NumberPicker? = null
                            if (it != null && it.actTrackerItemPressure != null) {
                                actTimeDiastolic = (
                                        (editBloodFragment.mBinding as FragmentAddInforPressureBinding).actTrackerItemPressure.actTimeDiastolic
                                        )
                            }
                            if (actTimeDiastolic != null) {
                                actTimeDiastolic.value = editBloodFragment.mValueDiastolic
                            }
                        }
                        (editBloodFragment.mBinding as FragmentAddInforPressureBinding?).let {
                            var actTimePulse: NumberPicker? = null
                            if (it != null && it.actTrackerItemPressure != null) {
                                actTimePulse = (
                                        (editBloodFragment.mBinding as FragmentAddInforPressureBinding).actTrackerItemPressure.actTimePulse
                                        )
                            }
                            if (actTimePulse != null) {
                                actTimePulse.value = editBloodFragment.mValuePulse
                            }
                        }
                        // updateChangeState receives the diastolic value first and the systolic
                        // value second, taken from the fields set above after the pickers have
                        // been filled.
                        val h = editBloodFragment.mValueDiastolic
                        val l = editBloodFragment.mValueSystolic
                        editBloodFragment.updateChangeState(h, l)
                    } else if (value !is DetailState.Error)
                        if (value == DetailState.Empty) {
// Do nothing
                        }
            }
            4 -> {
                if (value != DetailState.Loading)
                    // Only SuccessHeart updates the heart screen. The record is loaded through
                    // loadDetails and also kept as currentData.
                    if (value is DetailState.SuccessHeart) {
                        val editHeartFragment = this.target as EditHeartFragment
                        val transactionHeart = value.transactionHeart
                        // loadDetails is dispatched to the main thread through the fragment's
                        // lifecycle scope, so it does not run inline and is cancelled with that
                        // scope. currentData below is assigned without waiting for it.
                        editHeartFragment.lifecycleScope.launch(Dispatchers.Main) {
                            editHeartFragment.loadDetails(transactionHeart)
                        }
                        (this.target as EditHeartFragment).currentData =
                            value.transactionHeart
                    } else if (value !is DetailState.Error)
                        if (value == DetailState.Empty) {
// Do nothing
                        }
            }
            else -> {
                if (value != DetailState.Loading)
                    // A SuccessStress result stores the record on the fragment and derives a
                    // percentage that selects one of three stress bands.
                    if (value is DetailState.SuccessStress) {
                        val state = value as DetailState.SuccessStress
                        val stressFragment = this.target as EditItemStressFragment
                        stressFragment.userInfo =
                            state.transactionStress
                        // When the record or its stress point is null, a score of 20 is used,
                        // which gives 6 percent and the lowest band.
                        stressFragment.userStressPoint = stressFragment.userInfo?.stressPoint
                                ?: 20
                        // The score is scaled to a percentage of 300 and truncated toward zero by
                        // toInt. For example, 20 gives 6, 60 gives 20 and 150 gives 50.
                        val percentOfStress = (stressFragment.userStressPoint / 300f * 100).toInt()

                        (stressFragment.mBinding as FragmentEditItemStressBinding?).let {
                            // The percentage is written into the chance-of-stress text through a
                            // formatted string resource, and only when the binding exists.
                            var fmStressResultTvChanceOfStress: TextView? = null
                            if (it != null) {
                                fmStressResultTvChanceOfStress = it.fmStressResultTvChanceOfStress
                            }
                            if (fmStressResultTvChanceOfStress != null) {
                                fmStressResultTvChanceOfStress.text =
                                    stressFragment.getString(R.string.a2s, percentOfStress)
                            }
                        }
                        when {
                            // Percentages 0 to 19 form the lowest band. Each band sets its own
                            // image, description, title, title colour and circle background, and
                            // marks one of three level indicators.
                            percentOfStress in 0..19 -> {
                                (stressFragment.mBinding as FragmentEditItemStressBinding?).let {
                                    if (it != null) {
                                        it.fmStressResultStressLevelImg.setImageResource(R.drawable.my)
                                        it.fmStressResultStressLevelDes.setText(stressFragment.getStringRes(R.string.aah))
                                        it.fmStressResultStressLevelTitle.setText(stressFragment.getStringRes(R.string.a10))
                                        setTextColorResource(
                                            it.fmStressResultStressLevelTitle,
                                            stressFragment.context,
                                            R.color.dj
                                        )
                                        it.fmStressResultStressLevelCircle.setBackgroundResource(R.drawable.es)
                                        it.fmStressResultStressLevel1.visible()
                                        // Using invisible rather than gone keeps the space of the
                                        // hidden indicators, so the visible one stays in the same
                                        // position.
                                        it.fmStressResultStressLevel2.invisible()
                                        it.fmStressResultStressLevel3.invisible()
                                    }
                                }
                            }

                            // Percentages 20 to 49 form the middle band and show only the second
                            // indicator.
                            percentOfStress in 20..49 -> {
                                (stressFragment.mBinding as FragmentEditItemStressBinding?).let {
                                    if (it != null) {
                                        it.fmStressResultStressLevelImg.setImageResource(R.drawable.mz)
                                        it.fmStressResultStressLevelDes.setText(stressFragment.getStringRes(R.string.aai))
                                        it.fmStressResultStressLevelTitle.setText(stressFragment.getStringRes(R.string.aaf))
                                        setTextColorResource(
                                            it.fmStressResultStressLevelTitle,
                                            stressFragment.context,
                                            R.color.dw
                                        )
                                        it.fmStressResultStressLevelCircle.setBackgroundResource(R.drawable.er)
                                        it.fmStressResultStressLevel1.invisible()
                                        it.fmStressResultStressLevel2.visible()
                                        it.fmStressResultStressLevel3.invisible()
                                    }
                                }
                            }

                            else -> {
                                (stressFragment.mBinding as FragmentEditItemStressBinding?).let {
                                    // Every other percentage falls here: 50 and above, and also
                                    // any negative value that a negative stress point would
                                    // produce.
                                    if (it != null) {
                                        it.fmStressResultStressLevelImg.setImageResource(R.drawable.n0)
                                        it.fmStressResultStressLevelDes.setText(stressFragment.getStringRes(R.string.aaj))
                                        it.fmStressResultStressLevelTitle.setText(stressFragment.getStringRes(R.string.aag))
                                        setTextColorResource(
                                            it.fmStressResultStressLevelTitle,
                                            stressFragment.context,
                                            R.color.dv
                                        )
                                        it.fmStressResultStressLevelCircle.setBackgroundResource(R.drawable.ep)
                                        it.fmStressResultStressLevel1.invisible()
                                        it.fmStressResultStressLevel2.invisible()
                                        it.fmStressResultStressLevel3.visible()
                                    }
                                }
                            }
                        }

                        // The gender and age defaults, 1 and 25, are used both in the log messages
                        // and in the updates below whenever the record or its field is null.
                        Log.i(
                            "EditStressFrag",
                            "setupGender: ${(stressFragment.userInfo?.userGender ?: 1)}"
                        )
                        // mNumberGender is given the record's gender through update, falling back
                        // to 1.
                        stressFragment.mNumberGender.update { stressFragment.userInfo?.userGender ?: 1 }

                        Log.i(
                            "EditStressFrag", "setupAge: ${stressFragment.userInfo?.userAge ?: 25}"
                        )
                        // mUserAge is given the record's age through update in the same way,
                        // falling back to 25.
                        stressFragment.mUserAge.update { stressFragment.userInfo?.userAge ?: 25 }
                    } else if (value !is DetailState.Error)
                        // As in the other branches, Error is skipped before this point and Empty
                        // leaves the stress screen unchanged.
                        if (value == DetailState.Empty) {
                            // Do nothing
                        }
            }
        }
    }
}
