/*
 * Reads the stored mediation record through Room by hand. It acquires a query, opens a cursor and
 * maps the columns of one row into an SdkMediationDto. The banner, inter and open text columns
 * each go through the DAO's converter, and a SQL NULL is passed to the converter as null. The
 * cursor is closed and the query released on every exit path.
 */
package com.google.sdk_bmik

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query as roomQuery
import com.meltato.android.sdk.model.dto.SdkMediationDto

// Reads the first stored mediation row, or null when the table is empty.
internal suspend fun AdsRepository.loadMediationDto(): SdkMediationDto? {
    val dao = commonFileDao
    val query = RoomSQLiteQuery.acquire("SELECT * FROM mediation_dto", 0)
    // Room throws here if the call is made inside a suspending transaction on this database.
    dao.database.assertNotSuspendingTransaction()
    val cursor = roomQuery(dao.database, query, false, null)
    try {
        // Each lookup throws if its column is missing, so a schema mismatch fails before any row
        // is read.
        val idAutoIndex = getColumnIndexOrThrow(cursor, "idAuto")
        val bannerIndex = getColumnIndexOrThrow(cursor, "banner")
        val interIndex = getColumnIndexOrThrow(cursor, "inter")
        val openIndex = getColumnIndexOrThrow(cursor, "open")
        var result: SdkMediationDto? = null
        if (cursor.moveToFirst()) {
            val dto = SdkMediationDto()
            dto.idAuto = cursor.getInt(idAutoIndex)
            dto.banner = dao.sdkMediationDetailConverter.toDto(if (cursor.isNull(bannerIndex)) null else cursor.getString(bannerIndex))
            dto.inter = dao.sdkMediationDetailConverter.toDto(if (cursor.isNull(interIndex)) null else cursor.getString(interIndex))
            dto.open = dao.sdkMediationDetailConverter.toDto(if (cursor.isNull(openIndex)) null else cursor.getString(openIndex))
            result = dto
        }
        return result
    } finally {
        cursor.close()
        query.release()
    }
}
