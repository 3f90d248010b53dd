/*
 * Column mapping of StressUnitDto for UnitDao on the stress_unit table; every column is an
 * integer.
 */
package com.ik.bm.bloodpressure.base.dataDao

import android.content.ContentValues
import android.database.Cursor
import com.ik.bm.bloodpressure.base.model.StressUnitDto

class StressUnitDao(helper: AppDatabase) : UnitDao<StressUnitDto>(helper, TABLE) {
    override fun idOf(item: StressUnitDto) = item.id

    override fun toValues(item: StressUnitDto) = ContentValues().apply {
        // The id is written too; UnitDao.insert removes it when it is 0 so SQLite picks one.
        put("id", item.id)
        put("userAge", item.userAge)
        // userGender is a plain integer code, stored and read unchanged.
        put("userGender", item.userGender)
        put("stressPoint", item.stressPoint)
        put("year", item.year)
        put("month", item.month)
        put("day", item.day)
        put("hour", item.hour)
        put("minute", item.minute)
    }

    override fun fromCursor(cursor: Cursor) = with(cursor) {
        // Each int lookup throws if its column is missing, so a renamed column breaks reads.
        StressUnitDto(
            int("id"), int("userAge"), int("userGender"), int("stressPoint"), int("year"),
            int("month"), int("day"), int("hour"), int("minute")
        )
    }

    companion object {
        const val TABLE = "stress_unit"
    }
}
