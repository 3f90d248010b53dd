/*
 * Keeps alarms in one SQLite table and maps rows to and from Alarm objects. Writes go through
 * fillAlarmContentValues, which stores every field except the id, so on insert SQLite's
 * AUTOINCREMENT picks the id and on update or delete the id is only matched. Reads go through
 * Cursor.toAlarm, which turns the stored integers back into booleans. newInstance hands out one
 * process-wide helper on the application context, and each method opens the database lazily
 * through writableDatabase or readableDatabase.
 */
package com.ik.bm.bloodpressure.base.helpers

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.ik.bm.bloodpressure.base.model.Alarm

/**
 * The alarms table. Every value reaches SQLite as a bound argument or through ContentValues.
 */
class DBHelper private constructor(context: Context) :
    SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {

    /**
     * Runs only when the database file is first created; IF NOT EXISTS makes a repeat call
     * harmless.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS $ALARMS_TABLE_NAME (" +
                "$COL_ID INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "$COL_TIME_IN_MINUTES INTEGER, " +
                "$COL_DAYS INTEGER, " +
                "$COL_IS_ENABLED INTEGER, " +
                "$COL_VIBRATE INTEGER, " +
                "$COL_SOUND_TITLE TEXT, " +
                "$COL_SOUND_URI TEXT, " +
                "$COL_LABEL TEXT)"
        )
    }

    /**
     * Called only when DB_VERSION rises above the version stored in the file.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    /**
     * Returns the new row id, or -1 when the insert fails.
     */
    fun insertAlarm(alarm: Alarm): Int {
        val values = fillAlarmContentValues(alarm)
        // insert returns a Long row id, which toInt narrows to the Int that Alarm keeps.
        return writableDatabase.insert(ALARMS_TABLE_NAME, null, values).toInt()
    }

    fun updateAlarm(alarm: Alarm): Boolean {
        val values = fillAlarmContentValues(alarm)
        // True only when exactly one row changed, so an id that is not in the table gives false.
        return writableDatabase.update(
            ALARMS_TABLE_NAME, values, "$COL_ID = ?", arrayOf(alarm.id.toString())
        ) == 1
    }

    fun updateAlarmEnabledState(id: Int, isEnabled: Boolean): Boolean {
        val values = ContentValues()
        // The Boolean is stored as 1 or 0, which toAlarm turns back by comparing with 1.
        values.put(COL_IS_ENABLED, isEnabled)
        return writableDatabase.update(
            ALARMS_TABLE_NAME, values, "$COL_ID = ?", arrayOf(id.toString())
        ) == 1
    }

    fun deleteAlarms(alarms: List<Alarm>) {
        val db = writableDatabase
        // One delete statement per alarm, with no transaction; ids that are not in the table are
        // skipped silently.
        alarms.forEach {
            db.delete(ALARMS_TABLE_NAME, "$COL_ID = ?", arrayOf(it.id.toString()))
        }
    }

    fun getAlarmWithId(id: Int): Alarm? {
        // use closes the cursor even on the early return; the primary key allows one row at most.
        readableDatabase.query(
            ALARMS_TABLE_NAME, null, "$COL_ID = ?", arrayOf(id.toString()), null, null, null
        ).use { cursor ->
            return if (cursor.moveToFirst()) cursor.toAlarm() else null
        }
    }

    fun getAlarms(): ArrayList<Alarm> {
        val alarms = ArrayList<Alarm>()
        // With no ORDER BY, rows come in whatever order SQLite returns them.
        readableDatabase.query(ALARMS_TABLE_NAME, null, null, null, null, null, null).use { cursor ->
            while (cursor.moveToNext()) {
                alarms.add(cursor.toAlarm())
            }
        }
        return alarms
    }

    /**
     * Reads every row and filters in memory rather than with a WHERE clause.
     */
    fun getEnabledAlarms(): List<Alarm> = getAlarms().filter { it.isEnabled }

    private fun fillAlarmContentValues(alarm: Alarm): ContentValues {
        return ContentValues().apply {
            put(COL_TIME_IN_MINUTES, alarm.timeInMinutes)
            put(COL_DAYS, alarm.days)
            put(COL_IS_ENABLED, alarm.isEnabled)
            put(COL_VIBRATE, alarm.vibrate)
            put(COL_SOUND_TITLE, alarm.soundTitle)
            put(COL_SOUND_URI, alarm.soundUri)
            put(COL_LABEL, alarm.label)
        }
    }

    private fun Cursor.toAlarm(): Alarm {
        // NULL text columns become empty strings; getColumnIndexOrThrow throws if the table lacks
        // a column.
        return Alarm(
            id = getInt(getColumnIndexOrThrow(COL_ID)),
            timeInMinutes = getInt(getColumnIndexOrThrow(COL_TIME_IN_MINUTES)),
            days = getInt(getColumnIndexOrThrow(COL_DAYS)),
            isEnabled = getInt(getColumnIndexOrThrow(COL_IS_ENABLED)) == 1,
            vibrate = getInt(getColumnIndexOrThrow(COL_VIBRATE)) == 1,
            soundTitle = getString(getColumnIndexOrThrow(COL_SOUND_TITLE)) ?: "",
            soundUri = getString(getColumnIndexOrThrow(COL_SOUND_URI)) ?: "",
            label = getString(getColumnIndexOrThrow(COL_LABEL)) ?: ""
        )
    }

    companion object {
        private const val DB_NAME = "alarms.db"
        private const val DB_VERSION = 1
        private const val ALARMS_TABLE_NAME = "alarms"
        private const val COL_ID = "id"
        private const val COL_TIME_IN_MINUTES = "time_in_minutes"
        private const val COL_DAYS = "days"
        private const val COL_IS_ENABLED = "is_enabled"
        private const val COL_VIBRATE = "vibrate"
        private const val COL_SOUND_TITLE = "sound_title"
        private const val COL_SOUND_URI = "sound_uri"
        private const val COL_LABEL = "label"

        /**
         * Held for the life of the process and never closed here.
         */
        private var dbInstance: DBHelper? = null

        /**
         * Synchronized so two threads calling at once cannot each build a helper; the application
         * context keeps the singleton from holding an activity.
         */
        @Synchronized
        fun newInstance(context: Context): DBHelper {
            return dbInstance ?: DBHelper(context.applicationContext).also { dbInstance = it }
        }
    }
}
