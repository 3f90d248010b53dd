/*
 * Orders BMI records by year alone, returning 0 for equal years.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.bmi.screen

import com.ik.bm.bloodpressure.base.model.BmiUnitDto

class YearComparator: Comparator<BmiUnitDto> {
    override fun compare(o1: BmiUnitDto, o2: BmiUnitDto): Int {
        return compareValues(o1.year, o2.year)
    }
}
