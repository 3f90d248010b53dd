/*
 * Column mapping of PressureUnitDto for UnitDao on the pressure_unit table.
 */
package com.ik.bm.bloodpressure.base.dataDao

import android.content.ContentValues
import android.database.Cursor
import com.ik.bm.bloodpressure.base.model.PressureUnitDto

class PressureUnitDao(helper: AppDatabase) : UnitDao<PressureUnitDto>(helper, TABLE) {
    override fun idOf(item: PressureUnitDto) = item.id

    override fun toValues(item: PressureUnitDto) = ContentValues().apply {
        // The id is always written; UnitDao.insert strips it when it is 0, and update matches rows
        // by it.
        put("id", item.id)
        put("systolic", item.systolic)
        put("diastolic", item.diastolic)
        put("pulse", item.pulse)
        put("year", item.year)
        put("month", item.month)
        put("day", item.day)
        put("hour", item.hour)
        put("minute", item.minute)
        put("noteStage", item.noteStage)
    }

    override fun fromCursor(cursor: Cursor) = with(cursor) {
        // The arguments follow the PressureUnitDto constructor order, and a null noteStage column
        // stays null.
        PressureUnitDto(
            int("id"), int("systolic"), int("diastolic"), int("pulse"), int("year"),
            int("month"), int("day"), int("hour"), int("minute"), text("noteStage")
        )
    }

    companion object {
        /**
         * This must match the table name that AppDatabase.onCreate creates.
         */
        const val TABLE = "pressure_unit"
    }
}
