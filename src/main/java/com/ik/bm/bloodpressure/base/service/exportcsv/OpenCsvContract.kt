package com.ik.bm.bloodpressure.base.service.exportcsv

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

class OpenCsvContract : ActivityResultContract<Uri, Unit>() {

    override fun createIntent(context: Context, input: Uri): Intent {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT, input).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "*/*"
        }
        return Intent.createChooser(intent, "Open with")
    }

    /**
     * The picked result is ignored.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) {
    }
}
