/*
 * States of an export run; only Success carries a result, the file Uri.
 */
package com.ik.bm.bloodpressure.base.utils.viewState

import android.net.Uri

sealed class ExportState {
    object Loading : ExportState()

    object Empty : ExportState()

    data class Success(val fileUri: Uri) : ExportState()

    data class Error(val exception: Throwable) : ExportState()
}
