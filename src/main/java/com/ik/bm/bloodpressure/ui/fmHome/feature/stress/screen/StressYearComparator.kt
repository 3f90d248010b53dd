/*
 * Orders stress readings by year alone, so readings from the same year compare as equal.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.stress.screen

import com.ik.bm.bloodpressure.base.model.StressUnitDto
import kotlin.comparisons.compareValues

class StressYearComparator : Comparator<StressUnitDto> {
    override fun compare(o1: StressUnitDto, o2: StressUnitDto): Int{
        return compareValues(o1.year,o2.year)
    }
}
