/*
 * Reads the open-ads default configuration from the `open_ads_default_dto` table with a raw Room
 * query on the common file DAO's database. It first calls `deleteAll` on the DAO. It then maps
 * only the first row into OpenAdsDefaultDetails and returns null when the cursor has no rows.
 */
package com.google.sdk_bmik

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query as roomQuery
import com.meltato.android.sdk.model.dto.OpenAdsDefaultDetails

internal class LoadOpenAdsDefaultSuspend(private val repository: AdsRepository) {
     suspend operator fun invoke(): OpenAdsDefaultDetails? {
        repository.commonFileDao.deleteAll()
        val dao = repository.commonFileDao
        // The query has zero bind arguments because the SQL has no placeholders, and the acquired
        // query is released back to Room in the finally block.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM open_ads_default_dto", 0)
        dao.database.assertNotSuspendingTransaction()
        var result: OpenAdsDefaultDetails? = null
        // False turns off Room's cursor copying, and null passes no cancellation signal.
        val cursor: Cursor = roomQuery(dao.database, query, false, null)
        try {
            // A missing column makes this lookup throw, and the finally block still closes the
            // cursor and releases the query.
            val validDateIndex = getColumnIndexOrThrow(cursor, "validDate")
            val adsNameIndex = getColumnIndexOrThrow(cursor, "adsName")
            val idAutoIndex = getColumnIndexOrThrow(cursor, "idAuto")
            val itemAdsIndex = getColumnIndexOrThrow(cursor, "item_ads")
            val firstAdsModeIndex = getColumnIndexOrThrow(cursor, "first_ads_mode")
            val inAppAdsModeIndex = getColumnIndexOrThrow(cursor, "in_app_ads_mode")
            val expiredDateIndex = getColumnIndexOrThrow(cursor, "expired_date")
            if (cursor.moveToFirst()) {
                // Null text columns become empty strings through `orEmpty`, so `validDate`,
                // `adsName` and the three mode and date fields never hold null.
                val validDate = if (cursor.isNull(validDateIndex)) null else cursor.getString(validDateIndex)
                val adsName = if (cursor.isNull(adsNameIndex)) null else cursor.getString(adsNameIndex)
                val details = OpenAdsDefaultDetails(validDate.orEmpty(), adsName.orEmpty())
                details.idAuto = cursor.getInt(idAutoIndex)
                val itemAds = if (cursor.isNull(itemAdsIndex)) null else cursor.getString(itemAdsIndex)
                // The DAO's converter turns the stored `item_ads` text into a list and receives
                // null when the column is null.
                details.itemAds = dao.openAdsDetailConverter.toList(itemAds)
                details.firstAdsMode = (if (cursor.isNull(firstAdsModeIndex)) null else cursor.getString(firstAdsModeIndex)).orEmpty()
                details.inAppAdsMode = (if (cursor.isNull(inAppAdsModeIndex)) null else cursor.getString(inAppAdsModeIndex)).orEmpty()
                details.expiredDate = (if (cursor.isNull(expiredDateIndex)) null else cursor.getString(expiredDateIndex)).orEmpty()
                result = details
            }
        } finally {
            cursor.close()
            query.release()
        }
        return result
     }
}
