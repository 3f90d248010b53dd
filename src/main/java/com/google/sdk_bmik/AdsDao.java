/*
 * Reads and writes ad configuration rows in a Room database. The constructor builds one insertion
 * adapter and one shared delete statement per stored entity, and hands each of them this DAO so
 * they can reach the shared type converters that turn list fields into strings when binding. Reads
 * acquire a pooled RoomSQLiteQuery, run it on a cursor, map the first row into a DTO by column
 * name, and release the cursor and query in a finally block. Every database call first runs
 * assertNotSuspendingTransaction, so these blocking methods must not be called from inside a
 * suspending transaction.
 */
package com.google.sdk_bmik;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.meltato.android.sdk.model.converter.AdsDetailConverter;
import com.meltato.android.sdk.model.converter.BackupDetailConverter;
import com.meltato.android.sdk.model.converter.BannerFloorDetailConverter;
import com.meltato.android.sdk.model.converter.FullAdsDetailConverter;
import com.meltato.android.sdk.model.converter.OpenAdsDetailConverter;
import com.meltato.android.sdk.model.converter.SdkMediationDetailConverter;
import com.meltato.android.sdk.model.dto.AdsDetail;
import com.meltato.android.sdk.model.dto.BannerAdsDto;
import com.meltato.android.sdk.model.dto.OpenAdsDetails;
import com.meltato.android.sdk.model.dto.OpenAdsItemDetails;

import java.util.List;

public final class AdsDao {
    /**
     * Converters shared by the adapters and the read methods. List-valued columns are stored as
     * one string: fromList serializes on insert and toList rebuilds the list on read, as
     * getBannerAds does with adsDetailConverter.
     */
    public final AdsDetailConverter adsDetailConverter = new AdsDetailConverter();
    public final FullAdsDetailConverter fullAdsDetailConverter = new FullAdsDetailConverter();
    public final OpenAdsDetailConverter openAdsDetailConverter = new OpenAdsDetailConverter();
    public final BackupDetailConverter backupDetailConverter = new BackupDetailConverter();
    public final BannerFloorDetailConverter bannerFloorDetailConverter = new BannerFloorDetailConverter();
    public final SdkMediationDetailConverter sdkMediationDetailConverter = new SdkMediationDetailConverter();
    /**
     * Database that every adapter, delete statement and query in this DAO runs against.
     */
    public final RoomDatabase database;
    /**
     * Insertion adapters, one per entity. The two whose SQL is shown, BannerFloorAdsInserter and
     * InterFloorAdsInserter, use INSERT OR REPLACE, so a row with an existing key is overwritten
     * rather than rejected.
     */
    public final EntityInsertionAdapter bannerAdsInsertAdapter;
    public final EntityInsertionAdapter fullAdsInsertAdapter;
    public final EntityInsertionAdapter openAdsInsertAdapter;
    public final EntityInsertionAdapter backupInsertAdapter;
    public final EntityInsertionAdapter otherAdsRemoteInsertAdapter;
    public final EntityInsertionAdapter sdkMediationInsertAdapter;
    public final EntityInsertionAdapter rewardedAdsInsertAdapter;
    public final EntityInsertionAdapter bannerFloorAdsInsertAdapter;
    public final EntityInsertionAdapter interFloorAdsInsertAdapter;
    public final EntityInsertionAdapter openAdsDefaultInsertAdapter;
    /**
     * Reusable delete statements. A caller acquires one, executes it and releases it, so Room can
     * hand the same compiled statement out again.
     */
    public final SharedSQLiteStatement bannerAdsDeleteStatement;
    public final SharedSQLiteStatement fullAdsDeleteStatement;
    public final SharedSQLiteStatement openAdsDeleteStatement;
    public final SharedSQLiteStatement openAdsDefaultDeleteStatement;
    public final SharedSQLiteStatement backupDeleteStatement;
    public final SharedSQLiteStatement sdkMediationDeleteStatement;
    public final SharedSQLiteStatement rewardedAdsDeleteStatement;
    public final SharedSQLiteStatement otherAdsDeleteStatement;
    public final SharedSQLiteStatement bannerFloorDeleteStatement;
    public final SharedSQLiteStatement interFloorDeleteStatement;

    /**
     * Wires every adapter and statement to this DAO and the given database. Java runs the
     * converter field initializers before this body, so the converters already exist when the
     * adapters are built.
     */
    public AdsDao(RoomDatabase __db) {
        this.database = __db;
        this.bannerAdsInsertAdapter = new BannerAdsDtoInsertAdapter(this, __db);
        this.fullAdsInsertAdapter = new FullAdsDtoInsertAdapter(this, __db);
        this.openAdsInsertAdapter = new OpenAdsDetailsInsertAdapter(this, __db);
        this.backupInsertAdapter = new UserBillingInsertAdapter(this, __db);
        this.otherAdsRemoteInsertAdapter = new OtherAdsInsertAdapter(this, __db);
        this.sdkMediationInsertAdapter = new MediationDtoInsertAdapter(this, __db);
        this.rewardedAdsInsertAdapter = new RewardedAdsInsertAdapter(this, __db);
        this.bannerFloorAdsInsertAdapter = new BannerFloorAdsInserter(this, __db);
        this.interFloorAdsInsertAdapter = new InterFloorAdsInserter(this, __db);
        this.openAdsDefaultInsertAdapter = new OpenAdsDefaultDetailsInsertAdapter(this, __db);
        this.bannerAdsDeleteStatement = new BannerAdsDeleteStatement(this, __db);
        this.fullAdsDeleteStatement = new FullAdsDeleteStatement(this, __db);
        this.openAdsDeleteStatement = new OpenAdsDeleteStatement(this, __db);
        this.openAdsDefaultDeleteStatement = new OpenAdsDefaultDeleteStatement(this, __db);
        this.backupDeleteStatement = new DeleteUserBillingAdsStatement(this, __db);
        this.sdkMediationDeleteStatement = new DeleteMediationStatement(this, __db);
        this.rewardedAdsDeleteStatement = new DeleteRewardedAdsStatement(this, __db);
        this.otherAdsDeleteStatement = new DeleteOtherAdsStatement(this, __db);
        this.bannerFloorDeleteStatement = new DeleteBannerFloorStatement(this, __db);
        this.interFloorDeleteStatement = new DeleteInterFloorStatement(this, __db);
    }

    /**
     * Runs the statement held in openAdsDefaultDeleteStatement inside its own transaction and
     * returns nothing.
     */
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction begins and released in finally, so it
        // goes back to Room even if the update throws.
        SupportSQLiteStatement _stmt = this.openAdsDefaultDeleteStatement.acquire();
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            // Success is marked only after the update returns; if it throws, endTransaction ends
            // without a commit and the delete is rolled back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.openAdsDefaultDeleteStatement.release(_stmt);
        }
    }

    /**
     * Looks up the banner configuration for one screen name. It returns null when no row matches;
     * if several rows match, only the first row the cursor yields is mapped.
     */
    public BannerAdsDto getBannerAds(String screenName) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM banner_ads_dto WHERE screenName = ?", 1);
        // A null screen name is bound as SQL NULL. In SQL, "= NULL" is never true, so no row
        // matches and the method returns null.
        if (screenName == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, screenName);
        }
        this.database.assertNotSuspendingTransaction();
        BannerAdsDto _result = null;
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Column indexes are resolved by name, so a schema without one of these columns throws
            // instead of reading the wrong position.
            int _cursorIndexOfScreenName = CursorUtil.getColumnIndexOrThrow(_cursor, "screenName");
            int _cursorIndexOfBannerAdsType = CursorUtil.getColumnIndexOrThrow(_cursor, "bannerAdsType");
            int _cursorIndexOfAdsDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "adsDetails");
            int _cursorIndexOfLoadCustomMode = CursorUtil.getColumnIndexOrThrow(_cursor, "loadCustomMode");
            int _cursorIndexOfLoadCustomInAppMode = CursorUtil.getColumnIndexOrThrow(_cursor, "loadCustomInAppMode");
            int _cursorIndexOfIsCollapseBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "isCollapseBanner");
            // moveToFirst returns false on an empty result, which leaves _result null.
            if (_cursor.moveToFirst()) {
                String _tmpScreenName = _cursor.isNull(_cursorIndexOfScreenName) ? null : _cursor.getString(_cursorIndexOfScreenName);
                String _tmpBannerAdsType = _cursor.isNull(_cursorIndexOfBannerAdsType) ? null : _cursor.getString(_cursorIndexOfBannerAdsType);
                // adsDetails holds the list as one serialized string. The converter rebuilds the
                // AdsDetail list from it and receives null when the column is NULL.
                String _tmp = _cursor.isNull(_cursorIndexOfAdsDetails) ? null : _cursor.getString(_cursorIndexOfAdsDetails);
                List<AdsDetail> _tmpAdsDetails = this.adsDetailConverter.toList(_tmp);
                String _tmpLoadCustomMode = _cursor.isNull(_cursorIndexOfLoadCustomMode) ? null : _cursor.getString(_cursorIndexOfLoadCustomMode);
                String _tmpLoadCustomInAppMode = _cursor.isNull(_cursorIndexOfLoadCustomInAppMode) ? null : _cursor.getString(_cursorIndexOfLoadCustomInAppMode);
                // SQLite has no boolean type, so the flag is stored as an integer. 0 maps to false
                // and any other value, for example 1, maps to true.
                boolean _tmpIsCollapseBanner = _cursor.getInt(_cursorIndexOfIsCollapseBanner) != 0;
                _result = new BannerAdsDto(_tmpScreenName, _tmpBannerAdsType, _tmpAdsDetails, _tmpLoadCustomMode, _tmpLoadCustomInAppMode, _tmpIsCollapseBanner);
            }
        } finally {
            // Closing and releasing in finally returns the pooled query even when mapping a row
            // throws.
            _cursor.close();
            _statement.release();
        }
        return _result;
    }

    /**
     * Returns the first row of open_ads_dto as OpenAdsDetails, or null when the table is empty.
     * The query has no parameters, so it is acquired with an argument count of 0 and nothing is
     * bound.
     */
    public OpenAdsDetails getOpenAds() {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM open_ads_dto", 0);
        this.database.assertNotSuspendingTransaction();
        OpenAdsDetails _result = null;
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfIdAuto = CursorUtil.getColumnIndexOrThrow(_cursor, "idAuto");
            int _cursorIndexOfItemAds = CursorUtil.getColumnIndexOrThrow(_cursor, "item_ads");
            int _cursorIndexOfFirstAdsMode = CursorUtil.getColumnIndexOrThrow(_cursor, "first_ads_mode");
            int _cursorIndexOfInAppAdsMode = CursorUtil.getColumnIndexOrThrow(_cursor, "in_app_ads_mode");
            int _cursorIndexOfExpiredDate = CursorUtil.getColumnIndexOrThrow(_cursor, "expired_date");
            if (_cursor.moveToFirst()) {
                int _tmpIdAuto = _cursor.getInt(_cursorIndexOfIdAuto);
                // item_ads is a serialized list that openAdsDetailConverter turns back into
                // OpenAdsItemDetails. expired_date is kept as a raw string and is not parsed here.
                String _tmp = _cursor.isNull(_cursorIndexOfItemAds) ? null : _cursor.getString(_cursorIndexOfItemAds);
                List<OpenAdsItemDetails> _tmpItemAds = this.openAdsDetailConverter.toList(_tmp);
                String _tmpFirstAdsMode = _cursor.isNull(_cursorIndexOfFirstAdsMode) ? null : _cursor.getString(_cursorIndexOfFirstAdsMode);
                String _tmpInAppAdsMode = _cursor.isNull(_cursorIndexOfInAppAdsMode) ? null : _cursor.getString(_cursorIndexOfInAppAdsMode);
                String _tmpExpiredDate = _cursor.isNull(_cursorIndexOfExpiredDate) ? null : _cursor.getString(_cursorIndexOfExpiredDate);
                _result = new OpenAdsDetails(_tmpIdAuto, _tmpItemAds, _tmpFirstAdsMode, _tmpInAppAdsMode, _tmpExpiredDate);
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
        return _result;
    }
}
