package com.ik.bm.bloodpressure.ui.homefragment.fragmentTracker.view

import com.ik.bm.bloodpressure.base.util.CommonSharedPreferences
import com.ik.bm.bloodpressure.base.views.tagview.DataTransform
import com.ik.bm.bloodpressure.base.views.tagview.SurveyDto
import com.ik.bm.bloodpressure.base.views.tagview.SurveyProvider

/**
 * Callback for the tag dialog. It appends the entered title as a new selected tag, redraws the
 * tags and stores the list.
 */
class AddItemTagTagInput(private val fragment: AddItemTagFragment) : Function1<String, Unit> {
    override fun invoke(it: String) {
        if (it.isBlank()) return
        // New id is stored size + 1, e.g. 5 stored items gives id 6. It is unique only if stored
        // ids run 1..size.
        var lastMax =
            CommonSharedPreferences.instance.listItemSurveyNote.size
        val title = it
        fragment.listEncounter.add(SurveyDto(++lastMax, title.trim(), true))

        fragment.mBinding?.fmSurveyTagViewImprove?.clear()
        fragment.mBinding?.fmSurveyTagViewImprove?.setTags(
            SurveyProvider.getListEncounter(fragment.listEncounter),
            object : DataTransform<SurveyDto> {
                override fun transfer(item: SurveyDto): String {
                    return item.title
                }
            }
        )
        // Storing right away means the next added tag counts this one in its size-based id.
        CommonSharedPreferences.instance.listItemSurveyNote =
            fragment.listEncounter
    }
}
