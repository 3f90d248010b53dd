/*
 * Gives Room the insert SQL for rewarded_ads_dto and binds a RewardedAdsDetails entity into its
 * five placeholders in column order. The dao argument is not stored.
 */
package com.google.sdk_bmik;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.meltato.android.sdk.model.dto.RewardedAdsDetails;

public class RewardedAdsInsertAdapter extends EntityInsertionAdapter {
   public RewardedAdsInsertAdapter(AdsDao dao, RoomDatabase database) {
      super(database);
   }

   @Override
   public void bind(SupportSQLiteStatement statement, Object entity) {
      RewardedAdsDetails rewardedAdsDetails = (RewardedAdsDetails) entity;
      // The boolean is stored as an integer: true binds 1 and false binds 0.
      statement.bindLong(1, (long)(rewardedAdsDetails.getEnableAds() ? 1 : 0));
      // Each string column binds SQL NULL when its getter returns null.
      if (rewardedAdsDetails.getAdsName() == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, rewardedAdsDetails.getAdsName());
      }

      if (rewardedAdsDetails.getIdAds() == null) {
         statement.bindNull(3);
      } else {
         statement.bindString(3, rewardedAdsDetails.getIdAds());
      }

      if (rewardedAdsDetails.getScreenName() == null) {
         statement.bindNull(4);
      } else {
         statement.bindString(4, rewardedAdsDetails.getScreenName());
      }

      if (rewardedAdsDetails.getAdsType() == null) {
         statement.bindNull(5);
      } else {
         statement.bindString(5, rewardedAdsDetails.getAdsType());
      }

   }

   @Override
   public String createQuery() {
      // No id column is listed. OR REPLACE therefore replaces a row only when one of these values
      // hits a uniqueness constraint in the table.
      return "INSERT OR REPLACE INTO `rewarded_ads_dto` (`enableAds`,`adsName`,`idAds`,`screenName`,`adsType`) VALUES (?,?,?,?,?)";
   }
}
