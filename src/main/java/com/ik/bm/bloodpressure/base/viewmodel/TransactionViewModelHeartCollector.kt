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

/**
 * The private constructor's class id picks which branch of emit runs, so each public constructor
 * fixes both the receiver type and the value type it expects.
 */
class TransactionViewModelHeartCollector : FlowCollector<Any?> {
    private constructor(classID: Int, clss: Any) {
        this.classId = classID
        this.clss = clss
    }

    private val classId: Int
    private val clss: Any

    constructor(clss: TransactionViewModel) : this(0, clss)

    constructor(clss: HistoryHeartFragment) : this(1, clss)

    constructor(clss: StressResultFragment) : this(2, clss)

    override suspend fun emit(value: Any?) {
        when (classId) {
            0 -> {
                // Only HeartUnitDto or null is accepted here; any other type throws
                // ClassCastException. A null value leaves the detail state unchanged.
                value as HeartUnitDto?
                value?.let { transaction ->
                    (clss as TransactionViewModel)._detailState.value =
                        DetailState.SuccessHeart(transaction)
                }
            }
            1 -> {
                when (this.clss) {
                    is HistoryHeartFragment -> {
                        // Emissions on this path must be ViewState; anything else throws here.
                        value as ViewState
                        when (value) {
                            is ViewState.Loading -> {
                                //nothing view
                            }
                            is ViewState.SuccessHeart -> {
                                // An empty list gets the same no-data layout as ViewState.Empty.
                                if (value.transaction.isEmpty()) {
                                    clss.mBinding?.fmHeartMeasureAnimHeart?.playAnimation()
                                    clss.mBinding?.fmHeartMainCtNoData?.visible()
                                    clss.mBinding?.fmHeartMeasureBgWhite?.visible()
                                    clss.mBinding?.fmHeartMeasureRcvState?.gone()
                                    clss.mBinding?.fmHeartMeasureCtData?.gone()
                                    clss.mBinding?.fmHeartMeasureBarChart?.gone()
                                } else {
                                    clss.mBinding?.fmHeartMeasureAnimHeart?.cancelAnimation()
                                    clss.mBinding?.fmHeartMainCtNoData?.gone()
                                    clss.mBinding?.fmHeartMeasureBgWhite?.gone()
                                    clss.mBinding?.fmHeartMeasureRcvState?.visible()
                                    clss.mBinding?.fmHeartMeasureBarChart?.visible()
                                    clss.mBinding?.fmHeartMeasureCtData?.visible()

                                    // Newest measurement first
                                    val listSort = value.transaction.sortedWith(
                                        compareBy<HeartUnitDto> { it.year }
                                            .thenBy { it.month }.thenBy { it.day }.thenBy { it.hour }
                                            .thenBy { it.minute }).asReversed()
                                    // With no adapter, the list update is skipped but the chart
                                    // below is still rebuilt.
                                    clss.adapterHistoryHeart?.let {
                                        it.userList = listSort
                                        it.notifyDataSetChanged()
                                    }

                                    // Clearing first stops repeated emissions from piling up
                                    // entries in the chart.
                                    clss.heartColumnList.clear()

                                    // The chart gets the transactions in the order they were
                                    // emitted, not the sorted order used for the list.
                                    value.transaction.forEach {
                                        clss.heartColumnList.add(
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

                                    clss.heartChartAdapter?.setData(clss.heartColumnList)

                                }
                            }
                            is ViewState.Error -> {
                                //nothing view
                            }
                            is ViewState.Empty -> {
                                clss.mBinding?.fmHeartMeasureAnimHeart?.playAnimation()
                                clss.mBinding?.fmHeartMainCtNoData?.visible()
                                clss.mBinding?.fmHeartMeasureBgWhite?.visible()
                                clss.mBinding?.fmHeartMeasureRcvState?.gone()
                                clss.mBinding?.fmHeartMeasureCtData?.gone()
                                clss.mBinding?.fmHeartMeasureBarChart?.gone()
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
                when (this.clss) {
                    is StressResultFragment -> {
                        // Any Number is accepted and truncated, so 42.9 shows as "42". A
                        // non-Number or null throws.
                        val value = (value as Number).toInt()

                        // The text is set via post so it runs on the view's UI thread queue.
                        clss.mBinding?.fmStressResultAgeBtn?.let { ageBtn ->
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
