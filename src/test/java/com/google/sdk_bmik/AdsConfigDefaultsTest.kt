package com.google.sdk_bmik

import com.ik.bm.bloodpressure.StartedApp.start
import com.ik.bm.bloodpressure.StartedApp.waitUntil
import com.meltato.android.sdk.SDKBaseController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * J35: after the start (whose fetch fails) the ads config answers the app's xml defaults, and the
 * Room cache of ads config is open under its file name at the SDK's schema version.
 */
@RunWith(RobolectricTestRunner::class)
class AdsConfigDefaultsTest {

    @Test
    fun failedFetchFallsBackToXmlDefaultsAndRoomCacheIsOpen() {
        start()
        val config = SDKBaseController.getInstance().remoteConfig!!
        assertEquals(500L, config.getLong("block_time_show_full_ads"))
        assertTrue(config.getString("other_config_data").contains("\"disable_notify\":false"))
        val file = RuntimeEnvironment.getApplication().getDatabasePath("bmik_common_ads_database.db")
        waitUntil({ file }) { file.exists() }
        val db = android.database.sqlite.SQLiteDatabase.openDatabase(file.path, null, 0)
        assertEquals(221, db.version)
        db.rawQuery("select count(*) from sqlite_master where name in ('full_ads_dto','banner_ads_dto','mediation_dto')", null)
            .use { it.moveToFirst(); assertEquals(3, it.getInt(0)) }
        db.close()
    }
}
