/*
 * Builds an intent that shows a chooser, so the user can open the given file Uri in any app that
 * views it, with read permission granted on that Uri; no result comes back.
 */
package com.ik.bm.bloodpressure.base.service.exportcsv

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

class OpenCsvContract : ActivityResultContract<Uri, Unit>() {

    override fun createIntent(context: Context, input: Uri): Intent {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(input, "*/*")
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        return Intent.createChooser(intent, "Open with")
    }

    /**
     * Viewing the file gives no result.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) {
    }
}
