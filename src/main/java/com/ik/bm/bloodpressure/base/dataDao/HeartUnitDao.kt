/*
 * Column mapping of HeartUnitDto for UnitDao on the heart_unit table, in the constructor's
 * argument order.
 */
package com.ik.bm.bloodpressure.base.dataDao

import android.content.ContentValues
import android.database.Cursor
import com.ik.bm.bloodpressure.base.model.HeartUnitDto

class HeartUnitDao(helper: AppDatabase) : UnitDao<HeartUnitDto>(helper, TABLE) {
    override fun idOf(item: HeartUnitDto) = item.id

    override fun toValues(item: HeartUnitDto) = ContentValues().apply {
        // UnitDao.insert drops an id of 0 so that SQLite assigns a new one.
        put("id", item.id)
        put("pulse", item.pulse)
        put("age", item.age)
        put("gender", item.gender)
        put("year", item.year)
        put("month", item.month)
        put("day", item.day)
        put("hour", item.hour)
        put("minute", item.minute)
        put("noteStage", item.noteStage)
        // view_detail is kept as 1 or 0, and any non-zero value reads back as true.
        put("view_detail", if (item.view_detail) 1 else 0)
    }

    override fun fromCursor(cursor: Cursor) = with(cursor) {
        HeartUnitDto(
            int("id"), int("pulse"), int("age"), text("gender") ?: "", int("year"), int("month"),
            int("day"), int("hour"), int("minute"), text("noteStage"), int("view_detail") != 0
        )
    }

    companion object {
        const val TABLE = "heart_unit"
    }
}
