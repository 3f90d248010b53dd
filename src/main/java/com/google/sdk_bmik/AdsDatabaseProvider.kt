/*
 * Builds the Room database for the common ads store under a lock on this provider, dropping and
 * recreating tables when the schema version changes.
 */
package com.google.sdk_bmik

import android.content.Context
import androidx.room.Room
import com.meltato.android.sdk.model.db.CommonAdsDatabase

class AdsDatabaseProvider {
    fun getDatabase(context: Context): CommonAdsDatabase {
        return synchronized(this) {
            Room.databaseBuilder(context, CommonAdsDatabase::class.java, "bmik_common_ads_database.db")
                .fallbackToDestructiveMigration()
                .build()
        }
    }
}
