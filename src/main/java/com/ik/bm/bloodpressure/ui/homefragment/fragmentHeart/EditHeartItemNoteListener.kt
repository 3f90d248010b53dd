/*
 * Receives the chosen note tags and writes them back into the fragment: the hashtag string
 * mItemNote, the list arrItemNote, and the note title text.
 */
package com.ik.bm.bloodpressure.ui.homefragment.fragmentHeart

import com.bloodpressure.tracker.app.bpmonitor.bptracker.R

class EditHeartItemNoteListener(private val fragment: EditHeartFragment) :
    Function1<ArrayList<String>, Unit> {
    override fun invoke(notes: ArrayList<String>) {
        // mItemNote is reset, then rebuilt: ["a","b"] gives "#a #b ".
        fragment.mItemNote = ""
        notes.forEach {
            fragment.mItemNote += "#$it "
        }
        fragment.arrItemNote.clear()
        fragment.arrItemNote = notes
        // With 3 notes, the count 3 is the format argument for R.string.a0h, and an empty list
        // shows R.string.a0g unformatted.
        if (notes.size > 0) {
            // The title is left unchanged while mBinding is null.
            fragment.mBinding?.actAddDataTitleNotePlus?.text =
                String.format(fragment.getStringRes(R.string.a0h), notes.size)
        } else {
            fragment.mBinding?.actAddDataTitleNotePlus?.text =
                fragment.getStringRes(R.string.a0g)
        }
    }
}
