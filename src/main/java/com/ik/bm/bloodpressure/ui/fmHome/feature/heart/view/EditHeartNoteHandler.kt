/*
 * Takes notes returned from a dialog, appends each as a hashtag to the fragment's note text and
 * replaces arrItemNote with them.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R

class EditHeartNoteHandler(private val fragment: EditHeartFragment) :
    (Any?) -> Unit {
    override fun invoke(it: Any?) {
        fragment.run {
            // AddNoteDialog hands the notes over as one comma-separated text ("a, b").
            val res = (it as? ArrayList<String>)
                ?: ArrayList(it.toString().split(",").map { n -> n.trim() }.filter { n -> n.isNotEmpty() })
            // With the text "a, ,b" the split yields [a, b], because blank parts are dropped after
            // trimming, so this loop appends "#a #b ".
            res.forEach {
                mItemNote += "#$it "
            }
            arrItemNote.clear()
            arrItemNote = res
            // An empty result shows the placeholder string instead of hashtags.
            if (res.size > 0) {
                mBinding?.fmEditHeartTvNote?.text = mItemNote
            } else {
                mBinding?.fmEditHeartTvNote?.text = this.getStringRes(R.string.a15)
            }
        }

    }
}
