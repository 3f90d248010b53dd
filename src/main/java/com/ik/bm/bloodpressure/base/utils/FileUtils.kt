package com.ik.bm.bloodpressure.base.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.OpenableColumns
import java.io.File

/**
 * Turns a Uri handed back by the system file picker into a path of a readable file, so the
 * exported CSV can be shared as a File.
 */
class FileUtils(private val context: Context) {

    /**
     * file:// Uris give their path directly. A primary-storage document gives its path on
     * external storage when that file can be read; any other content Uri is copied into the
     * cache folder under its display name, and that copy's path is returned. Null when the Uri
     * can't be read.
     */
    fun getPath(uri: Uri): String? {
        if (ContentResolver.SCHEME_FILE.equals(uri.scheme, ignoreCase = true)) {
            return uri.path
        }
        if (DocumentsContract.isDocumentUri(context, uri) &&
            uri.authority == "com.android.externalstorage.documents"
        ) {
            val split = DocumentsContract.getDocumentId(uri).split(":")
            if (split.size > 1 && "primary".equals(split[0], ignoreCase = true)) {
                @Suppress("DEPRECATION")
                val file = File(Environment.getExternalStorageDirectory(), split[1])
                if (file.canRead()) return file.absolutePath
            }
        }
        return copyToCache(uri)
    }

    private fun copyToCache(uri: Uri): String? {
        return try {
            val file = File(context.cacheDir, File(getFileName(uri)).name)
            val input = context.contentResolver.openInputStream(uri) ?: return null
            input.use { stream -> file.outputStream().use { stream.copyTo(it) } }
            file.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun getFileName(uri: Uri): String {
        var name: String? = null
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    if (index >= 0) name = cursor.getString(index)
                }
            }
        return name ?: uri.lastPathSegment?.substringAfterLast('/') ?: "export_${System.currentTimeMillis()}.csv"
    }
}
