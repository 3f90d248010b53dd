package com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R

class HeartNoteSelectedHandler(private val fragment: AddHeartFragment) : (ArrayList<String>) -> Unit {
    override fun invoke(list: ArrayList<String>) {
        // Each note is appended as a hashtag plus a space, e.g. [a, b] adds "#a #b ".
        list.forEach {
            fragment.mItemNote += "#$it "
        }
        fragment.arrItemNote.clear()
        fragment.arrItemNote = list
        // An empty selection shows the placeholder text instead.
        if (list.size > 0) {
            fragment.mBinding?.fmEditHeartTvNote?.text = fragment.mItemNote
        } else {
            fragment.mBinding?.fmEditHeartTvNote?.text = fragment.getStringRes(R.string.a15)
        }
    }
}
