/*
 * Toggles a tag on each click. An unselected tag's title is added to the fragment's arrItemNote
 * and the tag is restyled as selected; a selected tag is removed and restyled back. The item's
 * isSelect flag records the state, so repeated clicks alternate.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view

import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.ik.bm.bloodpressure.base.views.tagview.SurveyDto
import com.ik.bm.bloodpressure.base.views.tagview.TagView

internal class TagClickHandler(private val fragment: EditBloodFragment) : TagView.TagClickListener {
    override fun onTagClick(item: SurveyDto, view: TextView) {
        // A null isSelect fails this check and takes the deselect branch.
        if (item.isSelect == false) {
            fragment.arrItemNote.add(item.title)
            view.background = fragment.activity?.let {
                ContextCompat.getDrawable(
                    it,
                    R.drawable.f8
                )
            }
            fragment.activity?.let {
                view.setTextColor(ContextCompat.getColor(it, R.color.a7w))
            }
            item.isSelect = true
        } else {
            // remove drops only the first matching title, so a duplicate title leaves one copy.
            if (fragment.arrItemNote.isNotEmpty()) fragment.arrItemNote.remove(item.title)
            fragment.activity?.let { view.setTextColor(ContextCompat.getColor(it, R.color.e2)) }
            view.background = fragment.activity?.let {
                ContextCompat.getDrawable(
                    it,
                    R.drawable.fe
                )
            }
            item.isSelect = false
        }
    }
}
