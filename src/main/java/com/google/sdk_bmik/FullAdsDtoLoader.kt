/*
 * Reads the full_ads_dto table through the repository DAO's database with a raw Room query. It
 * builds a FullAdsDto from the first row, or returns null when the table has no rows. Column
 * indices are looked up by name first, so a missing column throws before any row is read. Nullable
 * text columns are checked with isNull: the four start and in-app fields become empty strings, the
 * two custom fields stay nullable, and the details JSON goes through the DAO's converter.
 */
package com.google.sdk_bmik

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query as roomQuery
import com.meltato.android.sdk.model.dto.FullAdsDto

class FullAdsDtoLoader(private val repository: AdsRepository) {
    fun load(): FullAdsDto? {
        val dao = repository.commonFileDao
        val query = RoomSQLiteQuery.acquire("SELECT * FROM full_ads_dto", 0)
        // Room check that this blocking read is not run inside a suspending transaction.
        dao.database.assertNotSuspendingTransaction()
        var result: FullAdsDto? = null
        // No cancellation signal is passed, and the cursor must be closed and the query released
        // in finally.
        val cursor: Cursor = roomQuery(dao.database, query, false, null)
        try {
            val idAutoIndex = getColumnIndexOrThrow(cursor, "idAuto")
            val startIdIndex = getColumnIndexOrThrow(cursor, "startId")
            val startAdsNameIndex = getColumnIndexOrThrow(cursor, "startAdsName")
            val inAppIdIndex = getColumnIndexOrThrow(cursor, "inAppId")
            val inAppAdsNameIndex = getColumnIndexOrThrow(cursor, "inAppAdsName")
            val fullAdsDetailsIndex = getColumnIndexOrThrow(cursor, "fullAdsDetails")
            val customAppIdIndex = getColumnIndexOrThrow(cursor, "customAppId")
            val customAppAdsNameIndex = getColumnIndexOrThrow(cursor, "customAppAdsName")
            // Only the first row is read
            if (cursor.moveToFirst()) {
                val idAuto = cursor.getInt(idAutoIndex)
                val startId = if (cursor.isNull(startIdIndex)) null else cursor.getString(startIdIndex)
                val startAdsName = if (cursor.isNull(startAdsNameIndex)) null else cursor.getString(startAdsNameIndex)
                val inAppId = if (cursor.isNull(inAppIdIndex)) null else cursor.getString(inAppIdIndex)
                val inAppAdsName = if (cursor.isNull(inAppAdsNameIndex)) null else cursor.getString(inAppAdsNameIndex)
                val fullAdsDetailsJson =
                    if (cursor.isNull(fullAdsDetailsIndex)) null else cursor.getString(fullAdsDetailsIndex)
                // The converter receives the raw column text, or null when the column is null.
                val fullAdsDetails = dao.fullAdsDetailConverter.toList(fullAdsDetailsJson)
                val customAppId = if (cursor.isNull(customAppIdIndex)) null else cursor.getString(customAppIdIndex)
                val customAppAdsName =
                    if (cursor.isNull(customAppAdsNameIndex)) null else cursor.getString(customAppAdsNameIndex)
                result = FullAdsDto(
                    idAuto,
                    startId.orEmpty(),
                    startAdsName.orEmpty(),
                    inAppId.orEmpty(),
                    inAppAdsName.orEmpty(),
                    fullAdsDetails,
                    customAppId,
                    customAppAdsName
                )
            }
        } finally {
            cursor.close()
            // Releasing hands the acquired RoomSQLiteQuery back to Room's shared pool.
            query.release()
        }
        return result
    }
}
