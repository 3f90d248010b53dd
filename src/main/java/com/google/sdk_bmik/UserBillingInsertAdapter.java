/*
 * Gives Room the insert SQL for user_billing_ads_dto and binds a UserBillingDetail's orderId and
 * endDate to indexes 1 and 2, using SQL NULL for null values. The dao argument is not stored.
 */
package com.google.sdk_bmik;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.meltato.android.sdk.model.dto.UserBillingDetail;

public class UserBillingInsertAdapter extends EntityInsertionAdapter {
   public UserBillingInsertAdapter(AdsDao dao, RoomDatabase database) {
      super(database);
   }

   @Override
   public void bind(SupportSQLiteStatement statement, Object entity) {
      UserBillingDetail userBillingDetail = (UserBillingDetail) entity;
      if (userBillingDetail.getOrderId() == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, userBillingDetail.getOrderId());
      }

      if (userBillingDetail.getEndDate() == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, userBillingDetail.getEndDate());
      }

   }

   @Override
   public String createQuery() {
      // OR REPLACE makes a row that conflicts on a uniqueness constraint be deleted and replaced
      // instead of failing the insert.
      return "INSERT OR REPLACE INTO `user_billing_ads_dto` (`orderId`,`endDate`) VALUES (?,?)";
   }
}
