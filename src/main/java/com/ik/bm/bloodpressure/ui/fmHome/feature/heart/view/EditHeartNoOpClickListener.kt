/*
 * Ignores the click; an AlertDialog button still dismisses the dialog by itself.
 */
package com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view

import android.content.DialogInterface

object EditHeartNoOpClickListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
    }
}
