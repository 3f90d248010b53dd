/*
 * Callers reach the tables through the four DAO fields, each built on this helper so they all
 * share its connections; SQLite runs onCreate the first time the file is opened, not when the
 * helper is constructed.
 */
package com.ik.bm.bloodpressure.base.dataDao

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The readings database: one table per measurement kind. The DAOs write through ContentValues and
 * query with bound arguments only.
 */
class AppDatabase private constructor(context: Context) :
    SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {

    val pressureDao = PressureUnitDao(this)
    val heartDao = HeartUnitDao(this)
    val bmiDao = BmiUnitDao(this)
    val stressDao = StressUnitDao(this)

    /**
     * Column names here must match the strings that each DAO's toValues and fromCursor use; a
     * cursor lookup of a missing column throws.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS ${PressureUnitDao.TABLE} (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "systolic INTEGER, diastolic INTEGER, pulse INTEGER, year INTEGER, month INTEGER, " +
                "day INTEGER, hour INTEGER, minute INTEGER, noteStage TEXT)"
        )
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS ${HeartUnitDao.TABLE} (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "pulse INTEGER, age INTEGER, gender TEXT, year INTEGER, month INTEGER, day INTEGER, " +
                "hour INTEGER, minute INTEGER, noteStage TEXT, view_detail INTEGER)"
        )
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS ${BmiUnitDao.TABLE} (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "bmi INTEGER, high INTEGER, highFit TEXT, weight INTEGER, unit_cm INTEGER, year INTEGER, " +
                "month INTEGER, day INTEGER, hour INTEGER, minute INTEGER)"
        )
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS ${StressUnitDao.TABLE} (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "userAge INTEGER, userGender INTEGER, stressPoint INTEGER, year INTEGER, month INTEGER, " +
                "day INTEGER, hour INTEGER, minute INTEGER)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    companion object {
        private const val DB_NAME = "transactions.db"
        /**
         * SQLite stores this version in the file; a file at a lower version is handed to onUpgrade
         * when it is opened.
         */
        private const val DB_VERSION = 1

        /**
         * Volatile makes a helper published by one thread visible to the others, so the unlocked
         * first check in getInstance can skip the lock once the helper is set.
         */
        @Volatile
        private var instance: AppDatabase? = null

        /** One instance per process, built on the application context. */
        @JvmStatic
        fun getInstance(context: Context): AppDatabase =
            instance ?: synchronized(this) {
                // The second check inside the lock stops two threads that both saw null from
                // building two helpers.
                instance ?: AppDatabase(context.applicationContext).also { instance = it }
            }
    }
}
