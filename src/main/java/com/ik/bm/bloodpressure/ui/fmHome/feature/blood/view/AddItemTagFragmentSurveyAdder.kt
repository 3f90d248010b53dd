package com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view

import com.ik.bm.bloodpressure.base.util.CommonSharedPreferences
import com.ik.bm.bloodpressure.base.views.tagview.DataTransform
import com.ik.bm.bloodpressure.base.views.tagview.SurveyDto
import com.ik.bm.bloodpressure.base.views.tagview.SurveyProvider

internal class AddItemTagFragmentSurveyAdder(private val fragment: AddItemTagFragment) {
    operator fun invoke(title : String) {
        if (title.isBlank()) return
        // The new id is the highest id in the live list plus one. For example, tags 1 to 8 give id 9.
        val id = fragment.listEncounter.maxOfOrNull { it.id } ?: 0
        fragment.listEncounter.
                add(SurveyDto(id + 1, title.trim(), true))
        // Clearing first rebuilds the tag view from the whole list instead of appending to it.
        fragment.mBinding?.fmSurveyTagViewImprove?.clear()
        fragment.mBinding?.fmSurveyTagViewImprove?.setTags(
            SurveyProvider.getListEncounter(fragment.listEncounter),
            object : DataTransform<SurveyDto> {
                override fun transfer(item: SurveyDto): String {
                    return item.title
                }
            })
        // This persists right away, before Save.
        CommonSharedPreferences.getInstance().listItemSurveyNote = fragment.listEncounter
    }
}
