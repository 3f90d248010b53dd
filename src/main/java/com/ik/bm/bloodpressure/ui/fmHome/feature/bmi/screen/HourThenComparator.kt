/*
 * Adds a tie-breaker to another comparator: thisThenBy decides first, and only on a tie does a
 * field chosen by classId decide.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.bmi.screen

import com.ik.bm.bloodpressure.base.model.BmiUnitDto
import com.ik.bm.bloodpressure.base.model.HeartUnitDto
import com.ik.bm.bloodpressure.base.model.PressureUnitDto

class HourThenComparator(
    private val thisThenBy: Comparator<Any?>,
    private val classId: Int
) : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int {
        val previousCompare = thisThenBy.compare(o1, o2)
        if (previousCompare != 0) {
            return previousCompare
        } else {
            // classId 0 compares BmiUnitDto hour, 1 compares PressureUnitDto minute, and any other
            // value compares HeartUnitDto month; for example, two BMI records tied upstream with
            // hours 8 and 14 give a negative result.
            when (classId) {
                0 -> {
                    return compareValues((o1 as BmiUnitDto).hour, (o2 as BmiUnitDto).hour)
                }
                1 -> {
                    return compareValues((o1 as PressureUnitDto).minute, (o2 as PressureUnitDto).minute)
                }
                else -> {
                    return compareValues((o1 as HeartUnitDto).month, (o2 as HeartUnitDto).month)
                }
            }

        }
    }
}
