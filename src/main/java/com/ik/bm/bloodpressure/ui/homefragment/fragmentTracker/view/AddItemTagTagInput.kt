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
        // New id is the highest id in the working list + 1, e.g. ids 2..6 give id 7, so it is
        // unique even when the stored ids do not run 1..size.
        var lastMax =
            fragment.listEncounter.maxOfOrNull { tag -> tag.id } ?: 0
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
        // Storing right away keeps the stored list in step with the working list.
        CommonSharedPreferences.instance.listItemSurveyNote =
            fragment.listEncounter
    }
}
