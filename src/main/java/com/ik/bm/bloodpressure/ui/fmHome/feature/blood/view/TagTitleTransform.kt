/*
 * Maps a SurveyDto to its title string through the tag view's DataTransform hook.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view

import com.ik.bm.bloodpressure.base.views.tagview.DataTransform
import com.ik.bm.bloodpressure.base.views.tagview.SurveyDto

internal class TagTitleTransform : DataTransform<SurveyDto> {
    override fun transfer(item: SurveyDto): String {
        return item.title
    }
}
