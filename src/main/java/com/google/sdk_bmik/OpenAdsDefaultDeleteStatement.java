/*
 * A reusable Room statement that removes every row from open_ads_default_dto, with no filter or
 * bound arguments.
 */
package com.google.sdk_bmik;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public class OpenAdsDefaultDeleteStatement extends SharedSQLiteStatement {
   public OpenAdsDefaultDeleteStatement(AdsDao dao, RoomDatabase database) {
      super(database);
   }

   @Override
   public String createQuery() {
      return "DELETE FROM open_ads_default_dto";
   }
}
