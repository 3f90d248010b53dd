/*
 * Renders stress readings into the stress history screen as a ViewState flow is collected into it.
 * On SuccessStress with readings, it shows the list panel, hides the no-data panel and background,
 * and hands the sorted readings to the fragment's adapter. An empty list or Empty shows the
 * no-data panel and background instead. Loading, Error and other states change nothing.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view

import com.ik.bm.bloodpressure.base.model.StressUnitDto
import com.ik.bm.bloodpressure.base.util.gone
import com.ik.bm.bloodpressure.base.util.visible
import com.ik.bm.bloodpressure.base.utils.viewState.ViewState
import com.ik.bm.bloodpressure.ui.fmHome.feature.stress.screen.StressHistoryFragment
import kotlinx.coroutines.flow.FlowCollector

class StressHistoryStateCollector(private val fragment: StressHistoryFragment) : FlowCollector<ViewState> {
    override suspend fun emit(value: ViewState) {
        when (value) {
            is ViewState.Loading -> {
            }

            is ViewState.SuccessStress -> {
                if (value.transaction.isEmpty()) {
                    fragment.mBinding?.fmStressHistoryCtNoData?.visible()
                    fragment.mBinding?.fmStressHistoryRlWhite?.visible()
                    fragment.mBinding?.fmStressHistoryCtData?.gone()

                } else {
                    fragment.mBinding?.fmStressHistoryCtNoData?.gone()
                    fragment.mBinding?.fmStressHistoryRlWhite?.gone()
                    fragment.mBinding?.fmStressHistoryCtData?.visible()


                    // Sorting ascending by year, month and day, then descending by hour and
                    // minute, and reversing the whole list puts the newest day first but, within
                    // one day, the earliest time first: 08:00 comes before 21:30.
                    val listStressSort = value.transaction.sortedWith(
                        compareBy<StressUnitDto> { it.year }.thenBy { it.month }.let { a ->
                            a.thenBy { x -> x.day }.let { b ->
                                b.thenByDescending { t -> t.hour }.let { c ->
                                    c.thenByDescending { d -> d.minute }
                                }
                            }
                        }
                    ).asReversed()


                    // The whole list is replaced, so notifyDataSetChanged redraws every row.
                    fragment.stressHistoryAdapter?.userList = listStressSort
                    fragment.stressHistoryAdapter?.notifyDataSetChanged()

                    value.transaction.forEach {
                        val month = it.month
                        val day = it.day
                        val year = it.year
                        val hour = it.hour
                        val minute = it.minute

                    }
                }
            }

            is ViewState.Error -> {
            }

            is ViewState.Empty -> {
                fragment.mBinding?.fmStressHistoryCtNoData?.visible()
                fragment.mBinding?.fmStressHistoryRlWhite?.visible()
                fragment.mBinding?.fmStressHistoryCtData?.gone()
            }

            else -> {}
        }

    }

}
