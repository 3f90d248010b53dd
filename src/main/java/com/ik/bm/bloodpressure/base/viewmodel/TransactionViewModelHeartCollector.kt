/*
 * Handles three unrelated flows in one collector, with the behaviour chosen by which public
 * constructor built it. Each constructor stores a class id (0, 1 or 2) with its target, and emit
 * dispatches on that id. Id 0 pushes heart records into the view model's detail state. Id 1
 * redraws the heart history screen (no-data views, sorted list, bar chart) from view states. Id 2
 * writes a number into the stress result age button. Targets and ids are paired only through the
 * constructors, so the casts inside emit rely on that pairing.
 */
package com.ik.bm.bloodpressure.base.viewmodel

import com.ik.bm.bloodpressure.base.model.HeartColumnDto
import com.ik.bm.bloodpressure.base.model.HeartUnitDto
import com.ik.bm.bloodpressure.base.util.gone
import com.ik.bm.bloodpressure.base.util.visible
import com.ik.bm.bloodpressure.base.utils.viewState.DetailState
import com.ik.bm.bloodpressure.base.utils.viewState.ViewState
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.HistoryHeartFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.stress.screen.StressResultFragment

import java.util.Date

import kotlinx.coroutines.flow.FlowCollector

class TransactionViewModelHeartCollector : FlowCollector<Any?> {
    /**
     * Private so that an id and a target can only be paired through the typed constructors below.
     */
    private constructor(classID: Int, target: Any) {
        this.classId = classID
        this.target = target
    }

    private val classId: Int
    private val target: Any

    constructor(target: TransactionViewModel) : this(0, target)

    constructor(target: HistoryHeartFragment) : this(1, target)

    constructor(target: StressResultFragment) : this(2, target)

    override suspend fun emit(value: Any?) {
        when (classId) {
            0 -> {
                // The cast also smart-casts value for the block below: a null passes and is
                // ignored, while a non-heart object throws.
                value as HeartUnitDto?
                value?.let { transaction ->
                    (target as TransactionViewModel)._detailState.value =
                        DetailState.SuccessHeart(transaction)
                }
            }
            1 -> {
                // Matching on the target again smart-casts it to the fragment, so its binding,
                // adapters and column list can be reached.
                when (this.target) {
                    is HistoryHeartFragment -> {
                        // This is a non-null cast, so a null or non-ViewState emission throws
                        // here.
                        value as ViewState
                        when (value) {
                            is ViewState.Loading -> {
                                //nothing view
                            }
                            is ViewState.SuccessHeart -> {
                                // An empty success list is drawn the same way as ViewState.Empty
                                // below: the animation runs, the placeholder and white background
                                // show, and the list, data panel and chart are hidden.
                                if (value.transaction.isEmpty()) {
                                    target.mBinding?.fmHeartMeasureAnimHeart?.playAnimation()
                                    target.mBinding?.fmHeartMainCtNoData?.visible()
                                    target.mBinding?.fmHeartMeasureBgWhite?.visible()
                                    target.mBinding?.fmHeartMeasureRcvState?.gone()
                                    target.mBinding?.fmHeartMeasureCtData?.gone()
                                    target.mBinding?.fmHeartMeasureBarChart?.gone()
                                } else {
                                    target.mBinding?.fmHeartMeasureAnimHeart?.cancelAnimation()
                                    target.mBinding?.fmHeartMainCtNoData?.gone()
                                    target.mBinding?.fmHeartMeasureBgWhite?.gone()
                                    target.mBinding?.fmHeartMeasureRcvState?.visible()
                                    target.mBinding?.fmHeartMeasureBarChart?.visible()
                                    target.mBinding?.fmHeartMeasureCtData?.visible()

                                    // Newest measurement first
                                    val listSort = value.transaction.sortedWith(
                                        compareBy<HeartUnitDto> { it.year }
                                            .thenBy { it.month }.thenBy { it.day }.thenBy { it.hour }
                                            .thenBy { it.minute }).asReversed()
                                    // The list is sorted ascending by year, month, day, hour and
                                    // minute and then viewed reversed. If the adapter is null the
                                    // list is skipped, but the chart is still rebuilt.
                                    target.adapterHistoryHeart?.let {
                                        it.userList = listSort
                                        it.notifyDataSetChanged()
                                    }

                                    // Cleared first so each emission replaces the chart data
                                    // rather than appending to the previous one.
                                    target.heartColumnList.clear()

                                    // Columns follow the order of the emitted list, not the sorted
                                    // one. Each is labelled day-month, e.g. day 5 and month 3 give
                                    // "5-3".
                                    value.transaction.forEach {
                                        target.heartColumnList.add(
                                            HeartColumnDto(
                                                it.pulse,
                                                "${it.day}-${it.month}",
                                                Date(
                                                    it.year,
                                                    it.month,
                                                    it.day,
                                                    it.hour,
                                                    it.minute
                                                )
                                            )
                                        )
                                    }

                                    target.heartChartAdapter?.setData(target.heartColumnList)

                                }
                            }
                            is ViewState.Error -> {
                                //nothing view
                            }
                            is ViewState.Empty -> {
                                target.mBinding?.fmHeartMeasureAnimHeart?.playAnimation()
                                target.mBinding?.fmHeartMainCtNoData?.visible()
                                target.mBinding?.fmHeartMeasureBgWhite?.visible()
                                target.mBinding?.fmHeartMeasureRcvState?.gone()
                                target.mBinding?.fmHeartMeasureCtData?.gone()
                                target.mBinding?.fmHeartMeasureBarChart?.gone()
                            }
                            else -> {}
                        }
                    }
                    else -> {
                        // nothing
                    }
                }
            }
            2 -> {
                when (this.target) {
                    is StressResultFragment -> {
                        // Any Number is truncated to Int, e.g. 42.9 becomes 42; a null or
                        // non-number throws.
                        val value = (value as Number).toInt()

                        // The text change goes through post, so it is queued on the view's message
                        // queue rather than applied during emit.
                        target.mBinding?.fmStressResultAgeBtn?.let { ageBtn ->
                            ageBtn.post { ageBtn.text = value.toString() }
                        }
                    }
                    else -> {
                        // nothing
                    }
                }
            }
        }
    }
}
