package com.google.sdk_bmik

import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import com.meltato.android.sdk.model.dto.OpenAdsDetails
import com.meltato.android.sdk.model.dto.OpenAdsItemDetails

/**
 * Runs the `SELECT * FROM open_ads_dto` query, parses the first row
 * into an [OpenAdsDetails] and returns its ad items. Returns null when the table is empty.
 */
class OpenAdsDetailsQuery(private val repository: AdsDatabase) {
    suspend fun run(): List<OpenAdsItemDetails>? {
        val dao = repository.commonFileDao
        val query = RoomSQLiteQuery.acquire("SELECT * FROM open_ads_dto", 0)
        // Throws if called inside a suspending Room transaction. The query itself blocks the
        // calling thread.
        dao.database.assertNotSuspendingTransaction()
        val cursor = DBUtil.query(dao.database, query, false, null)
        val details: OpenAdsDetails? = try {
            // Each lookup throws IllegalArgumentException if the table lacks that column.
            val idAutoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "idAuto")
            val itemAdsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "item_ads")
            val firstAdsModeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "first_ads_mode")
            val inAppAdsModeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "in_app_ads_mode")
            val expiredDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "expired_date")
            // Only the first row is read. Any further rows are ignored.
            if (cursor.moveToFirst()) {
                val idAuto = cursor.getInt(idAutoIndex)
                // A NULL item_ads value is passed to the converter as null.
                val itemAdsText = if (cursor.isNull(itemAdsIndex)) null else cursor.getString(itemAdsIndex)
                val itemAds: List<OpenAdsItemDetails> = dao.converter.toList(itemAdsText)
                val firstAdsMode = if (cursor.isNull(firstAdsModeIndex)) null else cursor.getString(firstAdsModeIndex)
                val inAppAdsMode = if (cursor.isNull(inAppAdsModeIndex)) null else cursor.getString(inAppAdsModeIndex)
                val expiredDate = if (cursor.isNull(expiredDateIndex)) null else cursor.getString(expiredDateIndex)
                OpenAdsDetails(idAuto, itemAds, firstAdsMode, inAppAdsMode, expiredDate)
            } else {
                null
            }
        } finally {
            // Runs on every path, including a thrown lookup, so the cursor and pooled query are
            // always returned.
            cursor.close()
            query.release()
        }
        return details?.itemAds
    }
}
