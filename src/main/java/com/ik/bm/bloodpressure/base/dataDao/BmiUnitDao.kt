/*
 * Column mapping of BmiUnitDto for UnitDao, which runs the queries and writes on the bmi_unit
 * table.
 */
package com.ik.bm.bloodpressure.base.dataDao

import android.content.ContentValues
import android.database.Cursor
import com.ik.bm.bloodpressure.base.model.BmiUnitDto

class BmiUnitDao(helper: AppDatabase) : UnitDao<BmiUnitDto>(helper, TABLE) {
    override fun idOf(item: BmiUnitDto) = item.id

    override fun toValues(item: BmiUnitDto) = ContentValues().apply {
        put("id", item.id)
        put("bmi", item.bmi)
        put("high", item.high)
        put("highFit", item.highFit)
        put("weight", item.weight)
        // SQLite has no boolean type, so the flag is stored as 1 or 0 and read back as true for
        // any non-zero value.
        put("unit_cm", if (item.unit_cm) 1 else 0)
        put("year", item.year)
        put("month", item.month)
        put("day", item.day)
        put("hour", item.hour)
        put("minute", item.minute)
    }

    override fun fromCursor(cursor: Cursor) = with(cursor) {
        BmiUnitDto(
            int("id"), int("bmi"), int("high"), text("highFit") ?: "", int("weight"),
            int("unit_cm") != 0, int("year"), int("month"), int("day"), int("hour"), int("minute")
        )
    }

    companion object {
        const val TABLE = "bmi_unit"
    }
}
