/*
 * Renders heart-rate readings into the analysis screen as a flow of ViewState is collected into
 * it. On SuccessHeart with readings, it shows the data panel and sorts each pulse into one of
 * three groups: below 60, 60 to 100, and above 100. It then draws one pie slice per non-empty
 * group and fills the average, maximum and minimum labels. With no readings, or on Empty, it hides
 * the data panel and shows the no-data panel; Loading, Error and other states leave the views
 * unchanged. Every view access goes through the fragment's nullable binding.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view

import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.ik.bm.bloodpressure.base.model.HeartUnitDto
import com.ik.bm.bloodpressure.base.util.gone
import com.ik.bm.bloodpressure.base.util.visible
import com.ik.bm.bloodpressure.base.utils.viewState.ViewState
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.NormalFormatter
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.AnalysisHeartFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Keeps no state between emissions, so each SuccessHeart rebuilds the chart and labels from
 * scratch.
 */
class AnalysisHeartStateCollector(private val fragment: AnalysisHeartFragment) :
    FlowCollector<ViewState> {
    override suspend fun emit(value: ViewState) {
        when (value) {

            is ViewState.Loading -> {
            }

            is ViewState.SuccessHeart -> {

                // This guard also keeps average, max and min below away from an empty list, where
                // max() and min() would throw.
                if (value.transaction.isNotEmpty()) {
                    fragment.mBinding?.fmAnalysisCtData?.visible()
                    fragment.mBinding?.fmHeartMeasureRlWhite?.visible()
                    fragment.mBinding?.fmHeartMeasureCtNoData?.gone()
                    value.transaction.run {
                        val entryPie = ArrayList<PieEntry>()

                        val heartLow = ArrayList<HeartUnitDto>()
                        val heartMedium = ArrayList<HeartUnitDto>()
                        val heartHigh = ArrayList<HeartUnitDto>()

                        // The three conditions together cover every Int, so each reading lands in
                        // exactly one group; pulses 55, 72, 80 and 110 give low 1, middle 2, high
                        // 1.
                        forEach {
                            when {
                                it.pulse < 60 -> {
                                    heartLow.add(it)
                                }

                                it.pulse in 60..100 -> {
                                    heartMedium.add(it)
                                }

                                it.pulse > 100 -> {
                                    heartHigh.add(it)
                                }

                            }
                        }

                        // Colors are appended in the same order as the entries (middle, high, low)
                        // and only for non-empty groups, so the i-th color always belongs to the
                        // i-th slice.
                        val color = ArrayList<Int>()

                        // A slice's size is the count of readings in its group, not a pulse value:
                        // with the example above, the middle slice is 2 of 4.
                        if (heartMedium.isNotEmpty()) {
                            entryPie.add(
                                PieEntry(
                                    heartMedium.size.toFloat(),
                                    fragment.getStringRes(R.string.a10)
                                )
                            )
                            color.add(Color.parseColor("#5BC35F"))
                        }

                        if (heartHigh.isNotEmpty()) {
                            entryPie.add(
                                PieEntry(
                                    heartHigh.size.toFloat(),
                                    fragment.getStringRes(R.string.a_w)
                                )
                            )
                            color.add(Color.parseColor("#D86951"))
                        }

                        if (heartLow.isNotEmpty()) {
                            entryPie.add(
                                PieEntry(
                                    heartLow.size.toFloat(),
                                    fragment.getStringRes(R.string.a_x)
                                )
                            )
                            color.add(Color.parseColor("#9E71C1"))
                        }


                        val dataSetPie = PieDataSet(entryPie, "type")
                        dataSetPie.valueTextSize = 18f
                        dataSetPie.valueFormatter = NormalFormatter()
                        dataSetPie.colors = color
                        // Text color and typeface are set only while the fragment has a context;
                        // otherwise the data set keeps the library defaults.
                        fragment.context?.let { context ->
                            dataSetPie.valueTextColor =
                                ContextCompat.getColor(context, R.color.a7w)
                            dataSetPie.valueTypeface = ResourcesCompat.getFont(context, R.font.d)
                        }
                        val dataPie = PieData(dataSetPie).apply { setDrawValues(true) }

                        // The description text is blanked so no description label is drawn, and
                        // invalidate() at the end requests the redraw with the new data.
                        fragment.mBinding?.fmAnalysisPieChart?.data = dataPie
                        fragment.mBinding?.fmAnalysisPieChart?.description?.text = ""
                        fragment.mBinding?.fmAnalysisPieChart?.legend?.isLegendCustom
                        fragment.mBinding?.fmAnalysisPieChart?.invalidate()

                    }

                    // The average is a Double truncated by toInt(): pulses 55, 72, 80 and 110
                    // average 79.25 and show 79, with max 110 and min 55.
                    var listBpm = ArrayList<Int>()
                    value.transaction.forEach {
                        listBpm.add(it.pulse)

                    }
                    //set Avg
                    fragment.mBinding?.fmAnalysisTvAvgData?.text =
                        listBpm.average().toInt().toString()
                    //set Max
                    fragment.mBinding?.fmAnalysisTvMaxData?.text = listBpm.max().toString()
                    //set Min
                    fragment.mBinding?.fmAnalysisTvMinData?.text = listBpm.min().toString()
                } else {
                    // Same view state as the Empty branch below.
                    fragment.mBinding?.fmAnalysisCtData?.gone()
                    fragment.mBinding?.fmHeartMeasureRlWhite?.visible()
                    fragment.mBinding?.fmHeartMeasureCtNoData?.visible()
                }
            }

            is ViewState.Error -> {
            }

            is ViewState.Empty -> {
                fragment.mBinding?.fmAnalysisCtData?.gone()
                fragment.mBinding?.fmHeartMeasureRlWhite?.visible()
                fragment.mBinding?.fmHeartMeasureCtNoData?.visible()
            }

            else -> {}
        }

    }

}
