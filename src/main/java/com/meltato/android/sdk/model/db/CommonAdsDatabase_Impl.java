/*
 * Concrete Room database that builds the SQLite open helper, the invalidation tracker and the DAO
 * for ten ad and billing tables. createOpenHelper wraps a CommonAdsDatabaseOpenHelper at version
 * 221 in a RoomOpenHelper and hands it to the configured factory. The public static methods expose
 * protected state, namely the callback list, the database handle and invalidation tracker setup,
 * to code outside this package. clearAllTables empties every table in one transaction, then
 * checkpoints and compacts the file.
 */
package com.meltato.android.sdk.model.db;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.sdk_bmik.AdsDao;
import com.google.sdk_bmik.CommonAdsDatabaseOpenHelper;

import java.util.Collections;
import java.util.List;

public final class CommonAdsDatabase_Impl extends CommonAdsDatabase {
    /**
     * Volatile so that a DAO published inside the synchronized block is visible to threads taking
     * the unsynchronized fast path in getAdsDao.
     */
    public volatile com.google.sdk_bmik.AdsDao _adsDao;

    // Accessors for the open helper callback, which lives in another package.
    public static List getCallbacksForDropCheck(CommonAdsDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbacksForDropSize(CommonAdsDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbacksForDropItem(CommonAdsDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbacksForCreateCheck(CommonAdsDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbacksForCreateSize(CommonAdsDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbacksForCreateItem(CommonAdsDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbacksForOpenCheck(CommonAdsDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbacksForOpenSize(CommonAdsDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbacksForOpenItem(CommonAdsDatabase_Impl impl) {
        return impl.mCallbacks;
    }

    @Override
    public void clearAllTables() {
        // Fails fast on the main thread, since the deletes and VACUUM below do blocking disk work.
        assertNotMainThread();
        androidx.sqlite.db.SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        try {
            // One transaction makes the clear all-or-nothing: if any DELETE throws,
            // setTransactionSuccessful is skipped and endTransaction rolls every table back.
            beginTransaction();
            _db.execSQL("DELETE FROM `banner_ads_dto`");
            _db.execSQL("DELETE FROM `full_ads_dto`");
            _db.execSQL("DELETE FROM `open_ads_dto`");
            _db.execSQL("DELETE FROM `other_ads_dto`");
            _db.execSQL("DELETE FROM `rewarded_ads_dto`");
            _db.execSQL("DELETE FROM `user_billing_ads_dto`");
            _db.execSQL("DELETE FROM `open_ads_default_dto`");
            _db.execSQL("DELETE FROM `banner_floor_dto`");
            _db.execSQL("DELETE FROM `inter_floor_dto`");
            _db.execSQL("DELETE FROM `mediation_dto`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // Runs after either commit or rollback; a full WAL checkpoint moves logged pages into
            // the main file so VACUUM can shrink it, and the cursor is closed at once because only
            // the side effect matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when a caller's outer
            // transaction is still open after endTransaction.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public androidx.room.InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables and no views, so both maps are empty; the table names
        // listed below are the ones observers can be notified about.
        final java.util.HashMap<String, String> _shadowTablesMap = new java.util.HashMap<String, String>(0);
        final java.util.HashMap<String, java.util.Set<String>> _viewTables = new java.util.HashMap<String, java.util.Set<String>>(0);
        return new androidx.room.InvalidationTracker(this, _shadowTablesMap, _viewTables, "banner_ads_dto", "full_ads_dto","open_ads_dto","other_ads_dto","rewarded_ads_dto","user_billing_ads_dto","open_ads_default_dto","banner_floor_dto","inter_floor_dto","mediation_dto");
    }

    @Override
    public androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
        // The version must match the Database annotation; the two strings are the identity and
        // legacy hashes RoomOpenHelper compares with the value stored in the file, so a schema
        // change without new hashes makes opening fail.
        final androidx.room.RoomOpenHelper _openHelper = new androidx.room.RoomOpenHelper(configuration, new CommonAdsDatabaseOpenHelper(this, 221),"b57811dfaca7dc981f868315edf75d59","03ae41269c2e1df62448b3b1cda5d0ae");
        final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openHelper).build();
        // The configured factory chooses the SQLite implementation, while the RoomOpenHelper
        // callback handles creation, upgrade and open.
        final androidx.sqlite.db.SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public java.util.List<androidx.room.migration.Migration> getAutoMigrations(
            java.util.Map<java.lang.Class<? extends androidx.room.migration.AutoMigrationSpec>, androidx.room.migration.AutoMigrationSpec> autoMigrationSpecs) {
        // No auto-migrations are declared, so the list is empty.
        return java.util.Arrays.asList();
    }

    @Override
    public java.util.Set<java.lang.Class<? extends androidx.room.migration.AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final java.util.Set<java.lang.Class<? extends androidx.room.migration.AutoMigrationSpec>> _autoMigrationSpecsSet = new java.util.HashSet<java.lang.Class<? extends androidx.room.migration.AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public java.util.Map<java.lang.Class<?>, java.util.List<java.lang.Class<?>>> getRequiredTypeConverters() {
        final java.util.HashMap<java.lang.Class<?>, java.util.List<java.lang.Class<?>>> _typeConvertersMap = new java.util.HashMap<java.lang.Class<?>, java.util.List<java.lang.Class<?>>>();
        // AdsDao is registered with an empty converter list because it needs no type converters.
        _typeConvertersMap.put(AdsDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    /**
     * Stores the opened handle in the protected mDatabase field and returns that same handle.
     */
    public static SupportSQLiteDatabase setDatabase(CommonAdsDatabase_Impl impl, SupportSQLiteDatabase database) {
        impl.mDatabase = database;
        return database;
    }

    /**
     * Runs Room's internal invalidation tracker setup against a freshly opened database.
     */
    public static void initInvalidationTracker(CommonAdsDatabase_Impl impl, SupportSQLiteDatabase database) {
        impl.internalInitInvalidationTracker(database);
    }

    @Override
    public com.google.sdk_bmik.AdsDao getAdsDao() {
        // Double-checked locking: the unsynchronized read avoids locking once the DAO exists, and
        // the second check inside the lock stops two threads that both saw null from creating two
        // instances.
        if (_adsDao != null) {
            return _adsDao;
        } else {
            synchronized(this) {
                if(_adsDao == null) {
                    _adsDao = new AdsDao(this);
                }
                return _adsDao;
            }
        }
    }
}
