/*
 * Hides the soft keyboard when the watched view loses focus, using the host activity's
 * InputMethodManager and the view's window token.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

class HeartFocusChangeListener(private val fragment: AddHeartFragment) :
    View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            v?.let {
                // With no activity attached, imm is null and the keyboard is left as it is.
                val imm: InputMethodManager? =
                    fragment.activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                imm?.hideSoftInputFromWindow(v.windowToken, 0)
            }
        }
    }
}
