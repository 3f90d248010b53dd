/*
 * Gives Room the insert SQL for other_ads_dto and binds one OtherAdsDto into it. idAuto goes to
 * index 1, and the six converted values take indexes 2 to 7 in the column order of createQuery. A
 * null result from the converter is bound as SQL NULL.
 */
package com.google.sdk_bmik;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.meltato.android.sdk.model.dto.OtherAdsDto;

/**
 * Writes OtherAdsDto rows. Each of the six backup units is stored as text built by backupDetailConverter.
 */
public class OtherAdsInsertAdapter extends EntityInsertionAdapter {
   public final AdsDao dao;

   /**
    * The dao is kept only to reach its backupDetailConverter during bind.
    */
   public OtherAdsInsertAdapter(AdsDao dao, RoomDatabase database) {
      super(database);
      this.dao = dao;
   }

   @Override
   public void bind(SupportSQLiteStatement statement, Object entity) {
      OtherAdsDto otherAdsDto = (OtherAdsDto) entity;
      // In the query, nullif(?, 0) turns an idAuto of 0 into NULL, while other values are stored
      // as given.
      statement.bindLong(1, otherAdsDto.getIdAuto());
      // The json variable is reused for every column. Each value is bound before the next
      // conversion overwrites it, so the convert-then-bind order for each column must be kept.
      String json = this.dao.backupDetailConverter.fromDto(otherAdsDto.getOtherFull());
      if (json == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, json);
      }

      json = this.dao.backupDetailConverter.fromDto(otherAdsDto.getOtherBanner());
      if (json == null) {
         statement.bindNull(3);
      } else {
         statement.bindString(3, json);
      }

      json = this.dao.backupDetailConverter.fromDto(otherAdsDto.getOtherNative());
      if (json == null) {
         statement.bindNull(4);
      } else {
         statement.bindString(4, json);
      }

      json = this.dao.backupDetailConverter.fromDto(otherAdsDto.getOtherNativeBanner());
      if (json == null) {
         statement.bindNull(5);
      } else {
         statement.bindString(5, json);
      }

      json = this.dao.backupDetailConverter.fromDto(otherAdsDto.getOtherOpen());
      if (json == null) {
         statement.bindNull(6);
      } else {
         statement.bindString(6, json);
      }

      json = this.dao.backupDetailConverter.fromDto(otherAdsDto.getOtherReward());
      if (json == null) {
         statement.bindNull(7);
      } else {
         statement.bindString(7, json);
      }

   }

   @Override
   public String createQuery() {
      // OR REPLACE removes any row that conflicts on a uniqueness constraint before the new row is
      // inserted.
      return "INSERT OR REPLACE INTO `other_ads_dto` (`idAuto`,`otherFull`,`otherBanner`,`otherNative`,`otherNativeBanner`,`otherOpen`,`otherReward`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
   }
}
