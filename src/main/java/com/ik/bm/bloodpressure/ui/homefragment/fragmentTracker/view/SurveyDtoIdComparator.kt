/*
 * Sorts survey tags in ascending id order for the save action in AddItemTagFragment.
 */
package com.ik.bm.bloodpressure.ui.homefragment.fragmentTracker.view

import com.ik.bm.bloodpressure.base.views.tagview.SurveyDto

/**
 * Orders survey items by id.
 */
class SurveyDtoIdComparator : Comparator<SurveyDto> {
    override fun compare(o1: SurveyDto, o2: SurveyDto): Int {
        return compareValues(o1.id, o2.id)
    }
}
