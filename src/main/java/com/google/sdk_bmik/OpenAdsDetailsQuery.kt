/*
 * Reads the single open-ads configuration row through a hand-built Room cursor.
 */
package com.google.sdk_bmik

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query as roomQuery
import com.meltato.android.sdk.model.dto.OpenAdsDetails
import com.meltato.android.sdk.model.dto.OpenAdsItemDetails

/**
 * Runs the `SELECT * FROM open_ads_dto` query, parses the first row
 * into an [OpenAdsDetails] and returns its ad items. Returns null when the table is empty.
 */
class OpenAdsDetailsQuery(private val repository: AdsRepository) {
    suspend fun run(): List<OpenAdsItemDetails>? {
        val dao = repository.commonFileDao
        val query = RoomSQLiteQuery.acquire("SELECT * FROM open_ads_dto", 0)
        // Fails if a suspending Room transaction is active, because the cursor below is read
        // synchronously.
        dao.database.assertNotSuspendingTransaction()
        val cursor = roomQuery(dao.database, query, false, null)
        val details: OpenAdsDetails? = try {
            // The indexes are resolved before moveToFirst, so a missing column throws even when
            // the table is empty.
            val idAutoIndex = getColumnIndexOrThrow(cursor, "idAuto")
            val itemAdsIndex = getColumnIndexOrThrow(cursor, "item_ads")
            val firstAdsModeIndex = getColumnIndexOrThrow(cursor, "first_ads_mode")
            val inAppAdsModeIndex = getColumnIndexOrThrow(cursor, "in_app_ads_mode")
            val expiredDateIndex = getColumnIndexOrThrow(cursor, "expired_date")
            // Only the first row is read; any further rows are ignored.
            if (cursor.moveToFirst()) {
                val idAuto = cursor.getInt(idAutoIndex)
                // Null item_ads text is still handed to the converter, which decides what an
                // absent list becomes.
                val itemAdsText = if (cursor.isNull(itemAdsIndex)) null else cursor.getString(itemAdsIndex)
                val itemAds: List<OpenAdsItemDetails> = dao.openAdsDetailConverter.toList(itemAdsText)
                val firstAdsMode = if (cursor.isNull(firstAdsModeIndex)) null else cursor.getString(firstAdsModeIndex)
                val inAppAdsMode = if (cursor.isNull(inAppAdsModeIndex)) null else cursor.getString(inAppAdsModeIndex)
                val expiredDate = if (cursor.isNull(expiredDateIndex)) null else cursor.getString(expiredDateIndex)
                // Null text columns become empty strings, so these three fields are never null.
                OpenAdsDetails(idAuto, itemAds, firstAdsMode.orEmpty(), inAppAdsMode.orEmpty(), expiredDate.orEmpty())
            } else {
                null
            }
        } finally {
            // Runs after success and after any parsing exception, so the cursor is always closed
            // and the query released.
            cursor.close()
            query.release()
        }
        // A stored row with an empty list yields an empty list, not null.
        return details?.itemAds
    }
}
