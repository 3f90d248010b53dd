/*
 * Runs a raw Room query through the repository's DAO database to read the stored other-ads record.
 * It maps each column with the DAO's backupDetailConverter into one OtherAdsDto. The cursor and
 * the query object are released on every exit path.
 */
package com.google.sdk_bmik

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query as roomQuery
import com.meltato.android.sdk.model.dto.OtherAdsDto

class OtherAdsQuery(private val repository: AdsRepository) {

    // Reads the first row of other_ads_dto, or null when the table is empty.
    fun load(): OtherAdsDto? {
        val dao = repository.commonFileDao
        val query = RoomSQLiteQuery.acquire("SELECT * FROM other_ads_dto", 0)
        // Room throws here if the call happens inside a suspending transaction, because this query
        // blocks the calling thread.
        dao.database.assertNotSuspendingTransaction()
        // The false argument leaves the cursor uncopied, and null means the query has no
        // cancellation signal.
        val cursor: Cursor = roomQuery(dao.database, query, false, null)
        try {
            // All column indexes are resolved before any row is read, so a missing column throws
            // even when the table is empty.
            val idAutoIndex = getColumnIndexOrThrow(cursor, "idAuto")
            val otherFullIndex = getColumnIndexOrThrow(cursor, "otherFull")
            val otherBannerIndex = getColumnIndexOrThrow(cursor, "otherBanner")
            val otherNativeIndex = getColumnIndexOrThrow(cursor, "otherNative")
            val otherNativeBannerIndex = getColumnIndexOrThrow(cursor, "otherNativeBanner")
            val otherOpenIndex = getColumnIndexOrThrow(cursor, "otherOpen")
            val otherRewardIndex = getColumnIndexOrThrow(cursor, "otherReward")
            var result: OtherAdsDto? = null
            // Only the first row is read; any further rows are ignored.
            if (cursor.moveToFirst()) {
                val idAuto = cursor.getInt(idAutoIndex)
                // A NULL column is handed to the converter as null instead of being read as a
                // string.
                val otherFull = dao.backupDetailConverter.toDto(
                    if (cursor.isNull(otherFullIndex)) null else cursor.getString(otherFullIndex)
                )
                val otherBanner = dao.backupDetailConverter.toDto(
                    if (cursor.isNull(otherBannerIndex)) null else cursor.getString(otherBannerIndex)
                )
                val otherNative = dao.backupDetailConverter.toDto(
                    if (cursor.isNull(otherNativeIndex)) null else cursor.getString(otherNativeIndex)
                )
                val otherNativeBanner = dao.backupDetailConverter.toDto(
                    if (cursor.isNull(otherNativeBannerIndex)) null else cursor.getString(otherNativeBannerIndex)
                )
                val otherOpen = dao.backupDetailConverter.toDto(
                    if (cursor.isNull(otherOpenIndex)) null else cursor.getString(otherOpenIndex)
                )
                val otherReward = dao.backupDetailConverter.toDto(
                    if (cursor.isNull(otherRewardIndex)) null else cursor.getString(otherRewardIndex)
                )
                result = OtherAdsDto(
                    idAuto,
                    otherFull,
                    otherBanner,
                    otherNative,
                    otherNativeBanner,
                    otherOpen,
                    otherReward
                )
            }
            return result
        } finally {
            // Runs on both return and exception. It closes the cursor before releasing the query
            // back to Room.
            cursor.close()
            query.release()
        }
    }
}
