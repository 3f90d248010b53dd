/*
 * Turns the chosen notes into hashtag text on the fragment's note field and replaces the
 * fragment's note list; an empty result shows the placeholder R.string.a15.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R

class HeartNoteSelectedHandler(private val fragment: AddHeartFragment) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        // AddNoteDialog hands the notes over as one comma-separated text ("a, b").
        val list = (it as? ArrayList<String>)
            ?: ArrayList(it.toString().split(",").map { n -> n.trim() }.filter { n -> n.isNotEmpty() })
        // mItemNote is appended to and not reset here, so earlier text stays; for "a, b" it gains
        // "#a #b ".
        list.forEach {
            fragment.mItemNote += "#$it "
        }
        // The old list is emptied before arrItemNote is pointed at the new one.
        fragment.arrItemNote.clear()
        fragment.arrItemNote = list
        if (list.size > 0) {
            fragment.mBinding?.fmEditHeartTvNote?.text = fragment.mItemNote
        } else {
            fragment.mBinding?.fmEditHeartTvNote?.text = fragment.getStringRes(R.string.a15)
        }
    }
}
