/*
 * Zero-pads picker values to at least two digits, so 7 shows as "07".
 */
package com.ik.bm.bloodpressure.ui.homefragment.fragmentHeart

import android.widget.NumberPicker

object  TwoDigitFormatter : NumberPicker.Formatter {
     override fun format(value: Int): String {
          return String.format("%02d", value)
     }
}
