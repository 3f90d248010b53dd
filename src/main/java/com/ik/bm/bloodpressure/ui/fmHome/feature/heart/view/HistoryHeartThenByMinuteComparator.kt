/*
 * Orders items by the given comparator, and only on a tie by HeartUnitDto.minute ascending; on a
 * tie, both items must be HeartUnitDto or the cast throws.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view

import com.ik.bm.bloodpressure.base.model.HeartUnitDto
import java.util.Comparator

class HistoryHeartThenByMinuteComparator(private val thenBy: Comparator<Any>) : Comparator<Any> {
    override fun compare(a: Any, b: Any): Int {
        val primaryComparison = thenBy.compare(a, b)
        return if (primaryComparison != 0) {
            primaryComparison
        } else {
            compareValues((a as HeartUnitDto).minute, (b as HeartUnitDto).minute)
        }
    }
}
