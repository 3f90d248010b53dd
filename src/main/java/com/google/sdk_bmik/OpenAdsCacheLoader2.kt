/*
 * Loads all default open-ad rows from the Room table, reusing an in-memory copy held on the
 * repository while it is under 50 seconds old and non-empty. On a miss it queries the table with a
 * blocking cursor and builds an OpenAdsDefaultDetails from each row. It then stores the list with
 * the current time in openAdsCache and returns it.
 */
package com.google.sdk_bmik

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query as roomQuery
import com.meltato.android.sdk.model.dto.OpenAdsDefaultDetails
import com.meltato.android.sdk.model.dto.OpenAdsDetails

class OpenAdsCacheLoader2(private val cache: AdsRepository) {
    suspend operator fun invoke(): List<OpenAdsDetails> {
        val now = System.currentTimeMillis()
        // For example, a cache stamped at 10000 read at 55000 is 45000 old, under 50000, so it is
        // reused; an empty cached list always forces a query.
        if (now - cache.openAdsCache.first < 50000L && cache.openAdsCache.second.isNotEmpty()) {
            AdLogger.logDebug("cache_cache getAllOpenDefault:use cache")
            return cache.openAdsCache.second
        }
        val dao = cache.commonFileDao
        val query = RoomSQLiteQuery.acquire("SELECT * FROM open_ads_default_dto", 0)
        // Fails fast when called inside a suspending Room transaction, where this blocking query
        // must not run.
        dao.database.assertNotSuspendingTransaction()
        val cursor = roomQuery(dao.database, query, false, null)
        val fresh = try {
            // Each column lookup throws if the table lacks that column, and the finally block
            // still closes the cursor and releases the query.
            val validDateIndex = getColumnIndexOrThrow(cursor, "validDate")
            val adsNameIndex = getColumnIndexOrThrow(cursor, "adsName")
            val idAutoIndex = getColumnIndexOrThrow(cursor, "idAuto")
            val itemAdsIndex = getColumnIndexOrThrow(cursor, "item_ads")
            val firstAdsModeIndex = getColumnIndexOrThrow(cursor, "first_ads_mode")
            val inAppAdsModeIndex = getColumnIndexOrThrow(cursor, "in_app_ads_mode")
            val expiredDateIndex = getColumnIndexOrThrow(cursor, "expired_date")
            val list = ArrayList<OpenAdsDetails>(cursor.count)
            while (cursor.moveToNext()) {
                // Null text columns become empty strings, while a null item_ads is passed as null
                // to the converter.
                val details: OpenAdsDetails = OpenAdsDefaultDetails(
                    (if (cursor.isNull(validDateIndex)) null else cursor.getString(validDateIndex)).orEmpty(),
                    (if (cursor.isNull(adsNameIndex)) null else cursor.getString(adsNameIndex)).orEmpty()
                )
                details.idAuto = cursor.getInt(idAutoIndex)
                details.itemAds = dao.openAdsDetailConverter.toList(
                    if (cursor.isNull(itemAdsIndex)) null else cursor.getString(itemAdsIndex)
                )
                details.firstAdsMode =
                    (if (cursor.isNull(firstAdsModeIndex)) null else cursor.getString(firstAdsModeIndex)).orEmpty()
                details.inAppAdsMode =
                    (if (cursor.isNull(inAppAdsModeIndex)) null else cursor.getString(inAppAdsModeIndex)).orEmpty()
                details.expiredDate =
                    (if (cursor.isNull(expiredDateIndex)) null else cursor.getString(expiredDateIndex)).orEmpty()
                list.add(details)
            }
            list
        } finally {
            cursor.close()
            query.release()
        }
        cache.openAdsCache = Pair(now, fresh)
        return cache.openAdsCache.second
    }
}
