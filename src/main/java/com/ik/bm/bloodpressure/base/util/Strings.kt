/*
 * Groups shared string constants, including file-type labels and date patterns.
 */
package com.ik.bm.bloodpressure.base.util

class Strings {
    companion object {

        const val EMPTY = ""
        const val PERCENT = "%"
        const val TAG_NOTE = "#"
        const val dat = "dat"
        const val xml = "xml"
        const val ogg = "ogg"
        const val doc = "doc"
        const val apk = "Apk Files"
        const val html = "html"
        /**
         * The default pattern zero-pads the day and month, while the calendar pattern gives the
         * short month name, the unpadded day and the year.
         */
        const val DEFAULT_DATE_FORMAT = "dd-MM-yyyy"
        const val CALENDAR_DATE_FORMAT = "MMM d, yyyy"
    }
}
