/*
 * Adds a tie-breaker to another comparator: thisThenBy decides first, and only a result of 0 falls
 * through to a field picked by classId.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.bmi.screen

import com.ik.bm.bloodpressure.base.model.BmiUnitDto
import com.ik.bm.bloodpressure.base.model.PressureUnitDto

class DayThenComparator(
    private val thisThenBy: Comparator<Any?>,
    private val classId: Int
) : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int {
        val previousCompare = thisThenBy.compare(o1, o2)
        if (previousCompare != 0) {
            return previousCompare
        } else {
            // classId 0 compares BmiUnitDto day, and any other value compares PressureUnitDto
            // hour; both items must be of that type or the cast throws.
            when (classId) {
                0 -> {
                    return compareValues((o1 as BmiUnitDto).day, (o2 as BmiUnitDto).day)
                }
                else -> {
                    return compareValues((o1 as PressureUnitDto).hour, (o2 as PressureUnitDto).hour)
                }
            }

        }
    }
}
