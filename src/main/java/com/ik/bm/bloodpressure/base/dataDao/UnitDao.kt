package com.ik.bm.bloodpressure.base.dataDao

import android.content.ContentValues
import android.database.Cursor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * Shared body of the four reading DAOs. Every write bumps [changes], so each Flow from [observeAll]
 * or [observeById] queries the table again and emits the fresh result, the way Room's observable
 * queries do.
 */
abstract class UnitDao<T : Any>(private val helper: AppDatabase, private val table: String) {
    private val changes = MutableStateFlow(0)

    protected abstract fun idOf(item: T): Int
    protected abstract fun toValues(item: T): ContentValues
    protected abstract fun fromCursor(cursor: Cursor): T

    /** Rows in insertion (id) order. */
    fun observeAll(): Flow<List<T>> =
        changes.map { query(null, null) }.flowOn(Dispatchers.IO)

    /** The row with this id, or null when there is none. */
    fun observeById(id: Int): Flow<T?> =
        changes.map { query("id = ?", arrayOf(id.toString())).firstOrNull() }.flowOn(Dispatchers.IO)

    /** Returns the new row id; an item id of 0 lets SQLite pick one. */
    suspend fun insert(item: T): Long = write {
        val values = toValues(item)
        if (idOf(item) == 0) values.remove("id")
        helper.writableDatabase.insert(table, null, values)
    }

    suspend fun update(item: T): Int = write {
        helper.writableDatabase.update(table, toValues(item), "id = ?", arrayOf(idOf(item).toString()))
    }

    suspend fun delete(item: T): Int = deleteById(idOf(item))

    suspend fun deleteById(id: Int): Int = write {
        helper.writableDatabase.delete(table, "id = ?", arrayOf(id.toString()))
    }

    private suspend fun <R> write(block: () -> R): R =
        withContext(Dispatchers.IO) { block() }.also { changes.value = changes.value + 1 }

    private fun query(selection: String?, args: Array<String>?): List<T> =
        helper.readableDatabase.query(table, null, selection, args, null, null, "id ASC").use { cursor ->
            val list = ArrayList<T>(cursor.count)
            while (cursor.moveToNext()) list.add(fromCursor(cursor))
            list
        }

    protected fun Cursor.int(column: String): Int = getInt(getColumnIndexOrThrow(column))
    protected fun Cursor.text(column: String): String? =
        getColumnIndexOrThrow(column).let { if (isNull(it)) null else getString(it) }
}
