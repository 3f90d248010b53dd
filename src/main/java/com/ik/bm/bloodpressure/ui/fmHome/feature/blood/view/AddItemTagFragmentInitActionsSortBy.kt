/*
 * Orders tag entries by ascending id; compareValues gives negative, zero or positive for each
 * pair.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view

import com.ik.bm.bloodpressure.base.views.tagview.SurveyDto

internal class AddItemTagFragmentInitActionsSortBy : Comparator<SurveyDto> {
    override fun compare(o1: SurveyDto, o2: SurveyDto): Int {
        return compareValues(o1.id, o2.id)
    }
}
