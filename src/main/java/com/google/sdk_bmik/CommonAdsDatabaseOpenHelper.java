/*
 * Defines and checks the Room schema for ten ad-configuration tables and relays lifecycle events
 * to callbacks registered on the database object. Room's open helper calls createAllTables on a
 * new file, dropAllTables during a destructive migration, onOpen each time a connection opens, and
 * onValidateSchema to compare the tables found on disk with the expected layout. The CREATE
 * statements, the expected TableInfo blocks and the stored identity hash all describe one schema.
 * A column change must therefore be made in all three places and kept in step.
 */
package com.google.sdk_bmik;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.meltato.android.sdk.model.db.CommonAdsDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

public class CommonAdsDatabaseOpenHelper extends RoomOpenHelper.Delegate {
   /**
    * The database instance whose callback lists and connection state the lifecycle methods read
    * and set through static accessors on CommonAdsDatabase_Impl.
    */
   public final CommonAdsDatabase_Impl database;

   /**
    * Passes the schema version to the Room delegate base class and keeps the database reference
    * for callback dispatch in dropAllTables, onCreate and onOpen.
    */
   public CommonAdsDatabaseOpenHelper(CommonAdsDatabase_Impl database, int version) {
      super(version);
      this.database = database;
   }

   /**
    * Creates every data table plus room_master_table. IF NOT EXISTS and INSERT OR REPLACE let this
    * run again after dropAllTables without failing on leftovers: the master table is not dropped
    * there, and its single row is simply overwritten.
    */
   @Override
   public void createAllTables(SupportSQLiteDatabase db) {
      // Holds one row per screenName, so a second insert for the same screen conflicts on the
      // primary key. Only bannerAdsType and the two load-mode columns may be null.
      db.execSQL("CREATE TABLE IF NOT EXISTS `banner_ads_dto` (`screenName` TEXT NOT NULL, `bannerAdsType` TEXT, `adsDetails` TEXT NOT NULL, `loadCustomMode` TEXT, `loadCustomInAppMode` TEXT, `isCollapseBanner` INTEGER NOT NULL, PRIMARY KEY(`screenName`))");
      // idAuto comes from SQLite AUTOINCREMENT, so ids are not reused after deletes. The
      // custom-app id and name are the only nullable columns.
      db.execSQL("CREATE TABLE IF NOT EXISTS `full_ads_dto` (`idAuto` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `startId` TEXT NOT NULL, `startAdsName` TEXT NOT NULL, `inAppId` TEXT NOT NULL, `inAppAdsName` TEXT NOT NULL, `fullAdsDetails` TEXT NOT NULL, `customAppId` TEXT, `customAppAdsName` TEXT)");
      db.execSQL("CREATE TABLE IF NOT EXISTS `open_ads_dto` (`idAuto` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `item_ads` TEXT NOT NULL, `first_ads_mode` TEXT NOT NULL, `in_app_ads_mode` TEXT NOT NULL, `expired_date` TEXT NOT NULL)");
      db.execSQL("CREATE TABLE IF NOT EXISTS `other_ads_dto` (`idAuto` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `otherFull` TEXT, `otherBanner` TEXT, `otherNative` TEXT, `otherNativeBanner` TEXT, `otherOpen` TEXT, `otherReward` TEXT)");
      db.execSQL("CREATE TABLE IF NOT EXISTS `rewarded_ads_dto` (`enableAds` INTEGER NOT NULL, `adsName` TEXT NOT NULL, `idAds` TEXT NOT NULL, `screenName` TEXT NOT NULL, `adsType` TEXT NOT NULL, PRIMARY KEY(`screenName`))");
      // Keyed by orderId, so each order has at most one endDate row.
      db.execSQL("CREATE TABLE IF NOT EXISTS `user_billing_ads_dto` (`orderId` TEXT NOT NULL, `endDate` TEXT NOT NULL, PRIMARY KEY(`orderId`))");
      // Repeats the five open_ads_dto columns and adds validDate and adsName, all NOT NULL.
      db.execSQL("CREATE TABLE IF NOT EXISTS `open_ads_default_dto` (`validDate` TEXT NOT NULL, `adsName` TEXT NOT NULL, `idAuto` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `item_ads` TEXT NOT NULL, `first_ads_mode` TEXT NOT NULL, `in_app_ads_mode` TEXT NOT NULL, `expired_date` TEXT NOT NULL)");
      db.execSQL("CREATE TABLE IF NOT EXISTS `banner_floor_dto` (`idAuto` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `banners` TEXT, `natives` TEXT, `bannerClps` TEXT, `loadMode` TEXT, `adsName` TEXT)");
      db.execSQL("CREATE TABLE IF NOT EXISTS `inter_floor_dto` (`idAuto` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `inters` TEXT, `loadMode` TEXT, `adsName` TEXT)");
      db.execSQL("CREATE TABLE IF NOT EXISTS `mediation_dto` (`idAuto` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `banner` TEXT, `inter` TEXT, `open` TEXT)");
      db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
      // The master table keeps one row whose hash Room compares, on open, with the schema it
      // expects. This value must change whenever the table definitions above change.
      db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b57811dfaca7dc981f868315edf75d59')");
   }

   /**
    * Drops the ten data tables but not room_master_table, then tells each registered callback
    * about the destructive migration. The tables are dropped first, so the callbacks see the
    * emptied database.
    */
   @Override
   public void dropAllTables(SupportSQLiteDatabase db) {
      db.execSQL("DROP TABLE IF EXISTS `banner_ads_dto`");
      db.execSQL("DROP TABLE IF EXISTS `full_ads_dto`");
      db.execSQL("DROP TABLE IF EXISTS `open_ads_dto`");
      db.execSQL("DROP TABLE IF EXISTS `other_ads_dto`");
      db.execSQL("DROP TABLE IF EXISTS `rewarded_ads_dto`");
      db.execSQL("DROP TABLE IF EXISTS `user_billing_ads_dto`");
      db.execSQL("DROP TABLE IF EXISTS `open_ads_default_dto`");
      db.execSQL("DROP TABLE IF EXISTS `banner_floor_dto`");
      db.execSQL("DROP TABLE IF EXISTS `inter_floor_dto`");
      db.execSQL("DROP TABLE IF EXISTS `mediation_dto`");
      // With no callback list, the drop ends here. Otherwise callbacks run in list order, and each
      // one receives the same connection handle.
      if (CommonAdsDatabase_Impl.getCallbacksForDropCheck(this.database) != null) {
         int size = CommonAdsDatabase_Impl.getCallbacksForDropSize(this.database).size();

         for (int i = 0; i < size; ++i) {
            ((RoomDatabase.Callback) CommonAdsDatabase_Impl.getCallbacksForDropItem(this.database).get(i)).onDestructiveMigration(db);
         }
      }

   }

   /**
    * Room runs this after createAllTables on a fresh file. It notifies the registered creation
    * callbacks in list order, and a null list means none are called.
    */
   @Override
   public void onCreate(SupportSQLiteDatabase db) {
      if (CommonAdsDatabase_Impl.getCallbacksForCreateCheck(this.database) != null) {
         int size = CommonAdsDatabase_Impl.getCallbacksForCreateSize(this.database).size();

         for (int i = 0; i < size; ++i) {
            ((RoomDatabase.Callback) CommonAdsDatabase_Impl.getCallbacksForCreateItem(this.database).get(i)).onCreate(db);
         }
      }

   }

   /**
    * On each open, the connection is stored in the database object and its invalidation tracker is
    * initialised. Both steps finish before any open callback runs, so callbacks see them done.
    */
   @Override
   public void onOpen(SupportSQLiteDatabase db) {
      CommonAdsDatabase_Impl.setDatabase(this.database, db);
      CommonAdsDatabase_Impl.initInvalidationTracker(this.database, db);
      if (CommonAdsDatabase_Impl.getCallbacksForOpenCheck(this.database) != null) {
         int size = CommonAdsDatabase_Impl.getCallbacksForOpenSize(this.database).size();

         for (int i = 0; i < size; ++i) {
            ((RoomDatabase.Callback) CommonAdsDatabase_Impl.getCallbacksForOpenItem(this.database).get(i)).onOpen(db);
         }
      }

   }

   /**
    * Removes FTS synchronisation triggers before migrations run. None of the tables created above
    * are FTS tables.
    */
   @Override
   public void onPreMigrate(SupportSQLiteDatabase db) {
      DBUtil.dropFtsSyncTriggers(db);
   }

   /**
    * No step runs after a migration.
    */
   @Override
   public void onPostMigrate(SupportSQLiteDatabase db) {
   }

   /**
    * Checks the tables one at a time in a fixed order and returns at the first mismatch. The
    * failure message therefore names only that table, and later tables go unchecked. Only when all
    * ten match does it return a valid result.
    */
   @Override
   public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
      HashMap<String, TableInfo.Column> bannerAdsColumns = new HashMap<>(6);
      // The Column arguments are name, declared type, NOT NULL flag, position in the primary key
      // (0 when not part of it), default value (none here) and an origin flag that is 1 for every
      // column. screenName is the sole key column, hence position 1.
      bannerAdsColumns.put("screenName", new TableInfo.Column("screenName", "TEXT", true, 1, null, 1));
      bannerAdsColumns.put("bannerAdsType", new TableInfo.Column("bannerAdsType", "TEXT", false, 0, null, 1));
      bannerAdsColumns.put("adsDetails", new TableInfo.Column("adsDetails", "TEXT", true, 0, null, 1));
      bannerAdsColumns.put("loadCustomMode", new TableInfo.Column("loadCustomMode", "TEXT", false, 0, null, 1));
      bannerAdsColumns.put("loadCustomInAppMode", new TableInfo.Column("loadCustomInAppMode", "TEXT", false, 0, null, 1));
      bannerAdsColumns.put("isCollapseBanner", new TableInfo.Column("isCollapseBanner", "INTEGER", true, 0, null, 1));
      HashSet<TableInfo.ForeignKey> bannerAdsForeignKeys = new HashSet<>(0);
      HashSet<TableInfo.Index> bannerAdsIndices = new HashSet<>(0);
      TableInfo bannerAdsInfo = new TableInfo("banner_ads_dto", bannerAdsColumns, bannerAdsForeignKeys, bannerAdsIndices);
      // TableInfo.read inspects the table as it exists in the file on disk, so the comparison
      // reflects the real schema rather than the CREATE text.
      TableInfo bannerAdsExisting = TableInfo.read(db, "banner_ads_dto");
      // Example: an install whose banner_ads_dto lacks isCollapseBanner reads back five columns
      // against the expected six. The maps differ, so validation stops here with a failure.
      if (!bannerAdsInfo.equals(bannerAdsExisting)) {
         // The message pairs the table name with its entity class and prints the expected and
         // found layouts side by side for diagnosis.
         return new RoomOpenHelper.ValidationResult(false, "banner_ads_dto(com.meltato.android.sdk.model.dto.BannerAdsDto).\n Expected:\n" + bannerAdsInfo + "\n Found:\n" + bannerAdsExisting);
      } else {
         HashMap<String, TableInfo.Column> fullAdsColumns = new HashMap<>(8);
         fullAdsColumns.put("idAuto", new TableInfo.Column("idAuto", "INTEGER", true, 1, null, 1));
         fullAdsColumns.put("startId", new TableInfo.Column("startId", "TEXT", true, 0, null, 1));
         fullAdsColumns.put("startAdsName", new TableInfo.Column("startAdsName", "TEXT", true, 0, null, 1));
         fullAdsColumns.put("inAppId", new TableInfo.Column("inAppId", "TEXT", true, 0, null, 1));
         fullAdsColumns.put("inAppAdsName", new TableInfo.Column("inAppAdsName", "TEXT", true, 0, null, 1));
         fullAdsColumns.put("fullAdsDetails", new TableInfo.Column("fullAdsDetails", "TEXT", true, 0, null, 1));
         fullAdsColumns.put("customAppId", new TableInfo.Column("customAppId", "TEXT", false, 0, null, 1));
         fullAdsColumns.put("customAppAdsName", new TableInfo.Column("customAppAdsName", "TEXT", false, 0, null, 1));
         HashSet<TableInfo.ForeignKey> fullAdsForeignKeys = new HashSet<>(0);
         HashSet<TableInfo.Index> fullAdsIndices = new HashSet<>(0);
         TableInfo fullAdsInfo = new TableInfo("full_ads_dto", fullAdsColumns, fullAdsForeignKeys, fullAdsIndices);
         TableInfo fullAdsExisting = TableInfo.read(db, "full_ads_dto");
         if (!fullAdsInfo.equals(fullAdsExisting)) {
            return new RoomOpenHelper.ValidationResult(false, "full_ads_dto(com.meltato.android.sdk.model.dto.FullAdsDto).\n Expected:\n" + fullAdsInfo + "\n Found:\n" + fullAdsExisting);
         } else {
            HashMap<String, TableInfo.Column> openAdsColumns = new HashMap<>(5);
            // Matches the open_ads_dto CREATE statement: idAuto is the INTEGER key, and all four
            // text columns are NOT NULL.
            openAdsColumns.put("idAuto", new TableInfo.Column("idAuto", "INTEGER", true, 1, null, 1));
            openAdsColumns.put("item_ads", new TableInfo.Column("item_ads", "TEXT", true, 0, null, 1));
            openAdsColumns.put("first_ads_mode", new TableInfo.Column("first_ads_mode", "TEXT", true, 0, null, 1));
            openAdsColumns.put("in_app_ads_mode", new TableInfo.Column("in_app_ads_mode", "TEXT", true, 0, null, 1));
            openAdsColumns.put("expired_date", new TableInfo.Column("expired_date", "TEXT", true, 0, null, 1));
            HashSet<TableInfo.ForeignKey> openAdsForeignKeys = new HashSet<>(0);
            HashSet<TableInfo.Index> openAdsIndices = new HashSet<>(0);
            TableInfo openAdsInfo = new TableInfo("open_ads_dto", openAdsColumns, openAdsForeignKeys, openAdsIndices);
            TableInfo openAdsExisting = TableInfo.read(db, "open_ads_dto");
            if (!openAdsInfo.equals(openAdsExisting)) {
               return new RoomOpenHelper.ValidationResult(false, "open_ads_dto(com.meltato.android.sdk.model.dto.OpenAdsDetails).\n Expected:\n" + openAdsInfo + "\n Found:\n" + openAdsExisting);
            } else {
               HashMap<String, TableInfo.Column> otherAdsColumns = new HashMap<>(7);
               otherAdsColumns.put("idAuto", new TableInfo.Column("idAuto", "INTEGER", true, 1, null, 1));
               otherAdsColumns.put("otherFull", new TableInfo.Column("otherFull", "TEXT", false, 0, null, 1));
               otherAdsColumns.put("otherBanner", new TableInfo.Column("otherBanner", "TEXT", false, 0, null, 1));
               otherAdsColumns.put("otherNative", new TableInfo.Column("otherNative", "TEXT", false, 0, null, 1));
               otherAdsColumns.put("otherNativeBanner", new TableInfo.Column("otherNativeBanner", "TEXT", false, 0, null, 1));
               otherAdsColumns.put("otherOpen", new TableInfo.Column("otherOpen", "TEXT", false, 0, null, 1));
               otherAdsColumns.put("otherReward", new TableInfo.Column("otherReward", "TEXT", false, 0, null, 1));
               HashSet<TableInfo.ForeignKey> otherAdsForeignKeys = new HashSet<>(0);
               HashSet<TableInfo.Index> otherAdsIndices = new HashSet<>(0);
               TableInfo otherAdsInfo = new TableInfo("other_ads_dto", otherAdsColumns, otherAdsForeignKeys, otherAdsIndices);
               TableInfo otherAdsExisting = TableInfo.read(db, "other_ads_dto");
               if (!otherAdsInfo.equals(otherAdsExisting)) {
                  return new RoomOpenHelper.ValidationResult(false, "other_ads_dto(com.meltato.android.sdk.model.dto.OtherAdsDto).\n Expected:\n" + otherAdsInfo + "\n Found:\n" + otherAdsExisting);
               } else {
                  HashMap<String, TableInfo.Column> rewardedAdsColumns = new HashMap<>(5);
                  rewardedAdsColumns.put("enableAds", new TableInfo.Column("enableAds", "INTEGER", true, 0, null, 1));
                  rewardedAdsColumns.put("adsName", new TableInfo.Column("adsName", "TEXT", true, 0, null, 1));
                  rewardedAdsColumns.put("idAds", new TableInfo.Column("idAds", "TEXT", true, 0, null, 1));
                  // screenName is the key column here even though it is declared fourth in the
                  // table, so it gets position 1.
                  rewardedAdsColumns.put("screenName", new TableInfo.Column("screenName", "TEXT", true, 1, null, 1));
                  rewardedAdsColumns.put("adsType", new TableInfo.Column("adsType", "TEXT", true, 0, null, 1));
                  HashSet<TableInfo.ForeignKey> rewardedAdsForeignKeys = new HashSet<>(0);
                  HashSet<TableInfo.Index> rewardedAdsIndices = new HashSet<>(0);
                  TableInfo rewardedAdsInfo = new TableInfo("rewarded_ads_dto", rewardedAdsColumns, rewardedAdsForeignKeys, rewardedAdsIndices);
                  TableInfo rewardedAdsExisting = TableInfo.read(db, "rewarded_ads_dto");
                  if (!rewardedAdsInfo.equals(rewardedAdsExisting)) {
                     return new RoomOpenHelper.ValidationResult(false, "rewarded_ads_dto(com.meltato.android.sdk.model.dto.RewardedAdsDetails).\n Expected:\n" + rewardedAdsInfo + "\n Found:\n" + rewardedAdsExisting);
                  } else {
                     HashMap<String, TableInfo.Column> userBillingColumns = new HashMap<>(2);
                     userBillingColumns.put("orderId", new TableInfo.Column("orderId", "TEXT", true, 1, null, 1));
                     userBillingColumns.put("endDate", new TableInfo.Column("endDate", "TEXT", true, 0, null, 1));
                     HashSet<TableInfo.ForeignKey> userBillingForeignKeys = new HashSet<>(0);
                     HashSet<TableInfo.Index> userBillingIndices = new HashSet<>(0);
                     TableInfo userBillingInfo = new TableInfo("user_billing_ads_dto", userBillingColumns, userBillingForeignKeys, userBillingIndices);
                     TableInfo userBillingExisting = TableInfo.read(db, "user_billing_ads_dto");
                     if (!userBillingInfo.equals(userBillingExisting)) {
                        return new RoomOpenHelper.ValidationResult(false, "user_billing_ads_dto(com.meltato.android.sdk.model.dto.UserBillingDetail).\n Expected:\n" + userBillingInfo + "\n Found:\n" + userBillingExisting);
                     } else {
                        HashMap<String, TableInfo.Column> openAdsDefaultColumns = new HashMap<>(7);
                        openAdsDefaultColumns.put("validDate", new TableInfo.Column("validDate", "TEXT", true, 0, null, 1));
                        openAdsDefaultColumns.put("adsName", new TableInfo.Column("adsName", "TEXT", true, 0, null, 1));
                        // idAuto is declared third in this table yet is still primary-key position
                        // 1. HashMap order does not matter, only each column's own attributes.
                        openAdsDefaultColumns.put("idAuto", new TableInfo.Column("idAuto", "INTEGER", true, 1, null, 1));
                        openAdsDefaultColumns.put("item_ads", new TableInfo.Column("item_ads", "TEXT", true, 0, null, 1));
                        openAdsDefaultColumns.put("first_ads_mode", new TableInfo.Column("first_ads_mode", "TEXT", true, 0, null, 1));
                        openAdsDefaultColumns.put("in_app_ads_mode", new TableInfo.Column("in_app_ads_mode", "TEXT", true, 0, null, 1));
                        openAdsDefaultColumns.put("expired_date", new TableInfo.Column("expired_date", "TEXT", true, 0, null, 1));
                        HashSet<TableInfo.ForeignKey> openAdsDefaultForeignKeys = new HashSet<>(0);
                        HashSet<TableInfo.Index> openAdsDefaultIndices = new HashSet<>(0);
                        TableInfo openAdsDefaultInfo = new TableInfo("open_ads_default_dto", openAdsDefaultColumns, openAdsDefaultForeignKeys, openAdsDefaultIndices);
                        TableInfo openAdsDefaultExisting = TableInfo.read(db, "open_ads_default_dto");
                        if (!openAdsDefaultInfo.equals(openAdsDefaultExisting)) {
                           return new RoomOpenHelper.ValidationResult(false, "open_ads_default_dto(com.meltato.android.sdk.model.dto.OpenAdsDefaultDetails).\n Expected:\n" + openAdsDefaultInfo + "\n Found:\n" + openAdsDefaultExisting);
                        } else {
                           HashMap<String, TableInfo.Column> bannerFloorColumns = new HashMap<>(6);
                           bannerFloorColumns.put("idAuto", new TableInfo.Column("idAuto", "INTEGER", true, 1, null, 1));
                           // Every column except idAuto is nullable in banner_floor_dto, matching
                           // its CREATE statement.
                           bannerFloorColumns.put("banners", new TableInfo.Column("banners", "TEXT", false, 0, null, 1));
                           bannerFloorColumns.put("natives", new TableInfo.Column("natives", "TEXT", false, 0, null, 1));
                           bannerFloorColumns.put("bannerClps", new TableInfo.Column("bannerClps", "TEXT", false, 0, null, 1));
                           bannerFloorColumns.put("loadMode", new TableInfo.Column("loadMode", "TEXT", false, 0, null, 1));
                           bannerFloorColumns.put("adsName", new TableInfo.Column("adsName", "TEXT", false, 0, null, 1));
                           HashSet<TableInfo.ForeignKey> bannerFloorForeignKeys = new HashSet<>(0);
                           HashSet<TableInfo.Index> bannerFloorIndices = new HashSet<>(0);
                           TableInfo bannerFloorInfo = new TableInfo("banner_floor_dto", bannerFloorColumns, bannerFloorForeignKeys, bannerFloorIndices);
                           TableInfo bannerFloorExisting = TableInfo.read(db, "banner_floor_dto");
                           if (!bannerFloorInfo.equals(bannerFloorExisting)) {
                              return new RoomOpenHelper.ValidationResult(false, "banner_floor_dto(com.meltato.android.sdk.model.dto.BannerFloorAdsDto).\n Expected:\n" + bannerFloorInfo + "\n Found:\n" + bannerFloorExisting);
                           } else {
                              HashMap<String, TableInfo.Column> interFloorColumns = new HashMap<>(4);
                              interFloorColumns.put("idAuto", new TableInfo.Column("idAuto", "INTEGER", true, 1, null, 1));
                              interFloorColumns.put("inters", new TableInfo.Column("inters", "TEXT", false, 0, null, 1));
                              interFloorColumns.put("loadMode", new TableInfo.Column("loadMode", "TEXT", false, 0, null, 1));
                              interFloorColumns.put("adsName", new TableInfo.Column("adsName", "TEXT", false, 0, null, 1));
                              HashSet<TableInfo.ForeignKey> interFloorForeignKeys = new HashSet<>(0);
                              HashSet<TableInfo.Index> interFloorIndices = new HashSet<>(0);
                              TableInfo interFloorInfo = new TableInfo("inter_floor_dto", interFloorColumns, interFloorForeignKeys, interFloorIndices);
                              TableInfo interFloorExisting = TableInfo.read(db, "inter_floor_dto");
                              if (!interFloorInfo.equals(interFloorExisting)) {
                                 return new RoomOpenHelper.ValidationResult(false, "inter_floor_dto(com.meltato.android.sdk.model.dto.InterFloorAdsDto).\n Expected:\n" + interFloorInfo + "\n Found:\n" + interFloorExisting);
                              } else {
                                 HashMap<String, TableInfo.Column> mediationColumns = new HashMap<>(4);
                                 mediationColumns.put("idAuto", new TableInfo.Column("idAuto", "INTEGER", true, 1, null, 1));
                                 mediationColumns.put("banner", new TableInfo.Column("banner", "TEXT", false, 0, null, 1));
                                 mediationColumns.put("inter", new TableInfo.Column("inter", "TEXT", false, 0, null, 1));
                                 mediationColumns.put("open", new TableInfo.Column("open", "TEXT", false, 0, null, 1));
                                 HashSet<TableInfo.ForeignKey> mediationForeignKeys = new HashSet<>(0);
                                 HashSet<TableInfo.Index> mediationIndices = new HashSet<>(0);
                                 TableInfo mediationInfo = new TableInfo("mediation_dto", mediationColumns, mediationForeignKeys, mediationIndices);
                                 TableInfo mediationExisting = TableInfo.read(db, "mediation_dto");
                                 // The last table decides the result directly: a mismatch yields
                                 // the failure message, and otherwise ValidationResult(true, null)
                                 // reports that all ten tables match.
                                 return !mediationInfo.equals(mediationExisting) ? new RoomOpenHelper.ValidationResult(false, "mediation_dto(com.meltato.android.sdk.model.dto.SdkMediationDto).\n Expected:\n" + mediationInfo + "\n Found:\n" + mediationExisting) : new RoomOpenHelper.ValidationResult(true, null);
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }
   }
}
