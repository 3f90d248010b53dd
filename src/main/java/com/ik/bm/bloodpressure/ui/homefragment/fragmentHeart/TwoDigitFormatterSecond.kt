/*
 * Pads like TwoDigitFormatter: 5 becomes "05", and 123 stays "123".
 */
package com.ik.bm.bloodpressure.ui.homefragment.fragmentHeart

import android.widget.NumberPicker

object  TwoDigitFormatterSecond : NumberPicker.Formatter {
     override fun format(value: Int): String {
          return String.format("%02d", value)
     }
}
