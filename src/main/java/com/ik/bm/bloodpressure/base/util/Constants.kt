/*
 * Holds one shared string constant in a companion object.
 */
package com.ik.bm.bloodpressure.base.util

class Constants {

    object Copy {

    }

    companion object {

        const val TAG = "xx"

    }
}
