/*
 * Forwards every read and write for the pressure, heart, BMI and stress readings to the matching
 * DAO on the given AppDatabase and adds no logic of its own. Reads hand back the DAO's Flow
 * unchanged, so callers collect them rather than call again. Inserts, updates and deletes are
 * suspend functions and must run inside a coroutine. Each of the four kinds has the same six
 * operations, so a change to one kind usually needs the same change in the other three.
 */
package com.ik.bm.bloodpressure.base.repo

import com.ik.bm.bloodpressure.base.dataDao.AppDatabase
import com.ik.bm.bloodpressure.base.model.BmiUnitDto
import com.ik.bm.bloodpressure.base.model.HeartUnitDto
import com.ik.bm.bloodpressure.base.model.PressureUnitDto
import com.ik.bm.bloodpressure.base.model.StressUnitDto
import kotlinx.coroutines.flow.Flow

/**
 * The view model's only door to the readings tables. Every list and detail is a Flow that emits
 * again after each write to its table.
 */
class TransactionRepo(private val database: AppDatabase) {

    /**
     * The type is the screen filter ("Overall"); the tables hold no type column, so every type
     * gets all rows of the kind.
     */
    fun getAllSingleTransactionBlood(type: String): Flow<List<PressureUnitDto>> = database.pressureDao.observeAll()
    fun getAllSingleTransactionHeart(type: String): Flow<List<HeartUnitDto>> = database.heartDao.observeAll()
    fun getAllSingleTransactionBmi(type: String): Flow<List<BmiUnitDto>> = database.bmiDao.observeAll()
    fun getAllSingleTransactionStress(type: String): Flow<List<StressUnitDto>> = database.stressDao.observeAll()

    /**
     * These return the same DAO flows as the getAllSingleTransaction methods above. The two sets
     * differ only in the type argument, which neither set uses.
     */
    fun getAllTransactionsBlood(): Flow<List<PressureUnitDto>> = database.pressureDao.observeAll()
    fun getAllTransactionsHeart(): Flow<List<HeartUnitDto>> = database.heartDao.observeAll()
    fun getAllTransactionsBmi(): Flow<List<BmiUnitDto>> = database.bmiDao.observeAll()
    fun getAllTransactionsStress(): Flow<List<StressUnitDto>> = database.stressDao.observeAll()

    /**
     * The emitted value is nullable, so a collector must cope with null as well as a reading.
     */
    fun getBloodByID(id: Int): Flow<PressureUnitDto?> = database.pressureDao.observeById(id)
    fun getHeartByID(id: Int): Flow<HeartUnitDto?> = database.heartDao.observeById(id)
    fun getBmiByID(id: Int): Flow<BmiUnitDto?> = database.bmiDao.observeById(id)
    fun getStressByID(id: Int): Flow<StressUnitDto?> = database.stressDao.observeById(id)

    /**
     * Each write passes the whole DTO to the DAO and returns whatever that DAO call returns.
     */
    suspend fun insertBlood(transaction: PressureUnitDto) = database.pressureDao.insert(transaction)
    suspend fun insertHeart(transaction: HeartUnitDto) = database.heartDao.insert(transaction)
    suspend fun insertBmi(transaction: BmiUnitDto) = database.bmiDao.insert(transaction)
    suspend fun insertStress(transaction: StressUnitDto) = database.stressDao.insert(transaction)

    suspend fun updateBlood(transaction: PressureUnitDto) = database.pressureDao.update(transaction)
    suspend fun updateHeart(transaction: HeartUnitDto) = database.heartDao.update(transaction)
    suspend fun updateBmi(transaction: BmiUnitDto) = database.bmiDao.update(transaction)
    suspend fun updateStress(transaction: StressUnitDto) = database.stressDao.update(transaction)

    /**
     * Delete takes the reading itself rather than an id, so the caller must already hold it, for
     * example one collected from getBloodByID.
     */
    suspend fun deleteBlood(transaction: PressureUnitDto) = database.pressureDao.delete(transaction)
    suspend fun deleteHeart(transaction: HeartUnitDto) = database.heartDao.delete(transaction)
    suspend fun deleteBmi(transaction: BmiUnitDto) = database.bmiDao.delete(transaction)
    suspend fun deleteStress(transaction: StressUnitDto) = database.stressDao.delete(transaction)
}
