/*
 * Suspend block that reads every row of the rewarded_ads_dto table with Room's low-level query
 * helpers and turns each row into a RewardedAdsDetails. It runs the query directly on the DAO's
 * database, looks up the column indexes by name once, then walks the cursor. The cursor is closed
 * and the pooled statement released on every exit.
 */
package com.google.sdk_bmik

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query as roomQuery
import com.meltato.android.sdk.model.dto.RewardedAdsDetails
import kotlinx.coroutines.CoroutineScope

class RewardedAdsQuery(
    private val dao: AdsRepository
) : suspend (CoroutineScope) -> ArrayList<RewardedAdsDetails> {
    override suspend fun invoke(scope: CoroutineScope): ArrayList<RewardedAdsDetails> {
        val adsDao = dao.commonFileDao
        val query = RoomSQLiteQuery.acquire("SELECT * FROM rewarded_ads_dto", 0)
        // Room's check that no suspending transaction is in progress; it throws if one is.
        adsDao.database.assertNotSuspendingTransaction()
        val cursor: Cursor = roomQuery(adsDao.database, query, false, null)
        try {
            // Each lookup throws if its column is missing, before any row is read.
            val enableAdsIndex = getColumnIndexOrThrow(cursor, "enableAds")
            val adsNameIndex = getColumnIndexOrThrow(cursor, "adsName")
            val idAdsIndex = getColumnIndexOrThrow(cursor, "idAds")
            val screenNameIndex = getColumnIndexOrThrow(cursor, "screenName")
            val adsTypeIndex = getColumnIndexOrThrow(cursor, "adsType")
            val list = ArrayList<RewardedAdsDetails>(cursor.count)
            while (cursor.moveToNext()) {
                // enableAds is stored as an integer, and any nonzero value counts as true.
                val enableAds = cursor.getInt(enableAdsIndex) != 0
                val adsName = if (cursor.isNull(adsNameIndex)) null else cursor.getString(adsNameIndex)
                val idAds = if (cursor.isNull(idAdsIndex)) null else cursor.getString(idAdsIndex)
                val screenName = if (cursor.isNull(screenNameIndex)) null else cursor.getString(screenNameIndex)
                val adsType = if (cursor.isNull(adsTypeIndex)) null else cursor.getString(adsTypeIndex)
                // Null text columns are replaced with empty strings, so the built details never
                // hold nulls.
                list.add(RewardedAdsDetails(enableAds, adsName.orEmpty(), idAds.orEmpty(), screenName.orEmpty(), adsType.orEmpty()))
            }
            return list
        } finally {
            // This runs on both the return and any exception, giving the statement back to Room's
            // pool.
            cursor.close()
            query.release()
        }
    }
}
