/*
 * Treats the keyboard's Done action on the heart-rate field as a commit: the field loses focus and
 * the fragment recomputes its result.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class HeartEditorActionListener(private val fragment: AddHeartFragment) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            fragment.mBinding?.fmEditHeartTvHeartBeat?.clearFocus()
            (fragment.setResult())
        }
        // Returning false leaves the action unconsumed, so the TextView's default Done handling
        // still runs.
        return false
    }
}
