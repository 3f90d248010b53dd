package com.ik.bm.bloodpressure.base.service.exportcsv

import android.content.Context
import android.net.Uri
import com.opencsv.bean.StatefulBeanToCsvBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.BufferedWriter
import java.io.IOException
import java.io.OutputStreamWriter

/**
 * Writes exports into a document the user picked (CreateCsvContract). Failures are thrown to the
 * caller, which turns them into ExportState.Error.
 */
class ExportCsvService(private val appContext: Context) {

    /**
     * Writes the prepared rows, one per line, flushing every [CHUNK_SIZE] rows so a long history
     * is not held in the writer's buffer.
     */
    suspend fun writeCsvinChunks(context: Context, csvFileUri: Uri, rows: List<String>) =
        withContext(Dispatchers.IO) {
            val stream = context.contentResolver.openOutputStream(csvFileUri, "wt")
                ?: throw IOException("Cannot open $csvFileUri")
            BufferedWriter(OutputStreamWriter(stream, Charsets.UTF_8)).use { writer ->
                rows.chunked(CHUNK_SIZE).forEach { chunk ->
                    chunk.forEach { row ->
                        writer.write(row)
                        writer.newLine()
                    }
                    writer.flush()
                }
            }
        }

    /**
     * Writes CSV beans (TransactionsCSV, TransactionsHeartCSV) with their annotated headers and
     * returns the Uri written to.
     */
    suspend fun <T : Any> writeToCSV(csvFileUri: Uri?, data: List<T>): Uri =
        withContext(Dispatchers.IO) {
            val uri = csvFileUri ?: throw IOException("No file chosen")
            val stream = appContext.contentResolver.openOutputStream(uri, "wt")
                ?: throw IOException("Cannot open $uri")
            OutputStreamWriter(stream, Charsets.UTF_8).use { writer ->
                StatefulBeanToCsvBuilder<T>(writer).build().write(data)
            }
            uri
        }

    companion object {
        private const val CHUNK_SIZE = 1000
    }
}
