/*
 * Binds an OpenAdsDefaultDetails entity to Room's insert statement for open_ads_default_dto. Room
 * takes the SQL from createQuery and calls bind for each entity. bind fills the seven placeholders
 * in the column order of that SQL and binds SQL NULL for any null value. The item list becomes one
 * text value through the dao's openAdsDetailConverter.
 */
package com.google.sdk_bmik;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.meltato.android.sdk.model.dto.OpenAdsDefaultDetails;

public class OpenAdsDefaultDetailsInsertAdapter extends EntityInsertionAdapter {
   public final AdsDao dao;

   public OpenAdsDefaultDetailsInsertAdapter(AdsDao dao, RoomDatabase database) {
      super(database);
      this.dao = dao;
   }

   @Override
   public void bind(SupportSQLiteStatement statement, Object entity) {
      OpenAdsDefaultDetails openAdsDefaultDetails = (OpenAdsDefaultDetails) entity;
      // Statement indexes are 1-based and must match the column order in createQuery. Index 1 is
      // validDate.
      if (openAdsDefaultDetails.getValidDate() == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, openAdsDefaultDetails.getValidDate());
      }

      if (openAdsDefaultDetails.getAdsName() == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, openAdsDefaultDetails.getAdsName());
      }

      // The query wraps this in nullif(?, 0): an idAuto of 0 is written as NULL, and any other
      // value is written as given.
      statement.bindLong(3, openAdsDefaultDetails.getIdAuto());
      // The converter's result may be null, so it is checked like the plain string fields.
      String itemAdsJson = this.dao.openAdsDetailConverter.fromList(openAdsDefaultDetails.getItemAds());
      if (itemAdsJson == null) {
         statement.bindNull(4);
      } else {
         statement.bindString(4, itemAdsJson);
      }

      if (openAdsDefaultDetails.getFirstAdsMode() == null) {
         statement.bindNull(5);
      } else {
         statement.bindString(5, openAdsDefaultDetails.getFirstAdsMode());
      }

      if (openAdsDefaultDetails.getInAppAdsMode() == null) {
         statement.bindNull(6);
      } else {
         statement.bindString(6, openAdsDefaultDetails.getInAppAdsMode());
      }

      if (openAdsDefaultDetails.getExpiredDate() == null) {
         statement.bindNull(7);
      } else {
         statement.bindString(7, openAdsDefaultDetails.getExpiredDate());
      }

   }

   @Override
   public String createQuery() {
      // OR REPLACE makes SQLite delete any row that conflicts on a uniqueness constraint before
      // inserting, instead of failing.
      return "INSERT OR REPLACE INTO `open_ads_default_dto` (`validDate`,`adsName`,`idAuto`,`item_ads`,`first_ads_mode`,`in_app_ads_mode`,`expired_date`) VALUES (?,?,nullif(?, 0),?,?,?,?)";
   }
}
