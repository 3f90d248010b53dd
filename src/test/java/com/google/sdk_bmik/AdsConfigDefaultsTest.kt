package com.google.sdk_bmik

import com.ik.bm.bloodpressure.StartedApp.start
import com.ik.bm.bloodpressure.StartedApp.waitUntil
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.model.dto.BackUpAdsDto
import com.meltato.android.sdk.model.dto.BannerAdsDto
import com.meltato.android.sdk.model.dto.FullAdsDto
import com.meltato.android.sdk.model.dto.OpenAdsDefaultDetails
import com.meltato.android.sdk.model.dto.OtherAdsDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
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
        // The SDK's repository is process-wide: it keeps the database the first test's start opened.
        val room = SDKBaseController.getInstance().getCommonAdsRepository()!!.commonFileDao.database
        waitUntil({ room }) { room.isOpen }
        assertEquals("bmik_common_ads_database.db", room.openHelper.databaseName)
        val db = room.openHelper.readableDatabase
        assertEquals(221, db.version)
        db.query("select count(*) from sqlite_master where name in ('full_ads_dto','banner_ads_dto','mediation_dto')")
            .use { it.moveToFirst(); assertEquals(3, it.getInt(0)) }
    }

    /**
     * The next start: rows an earlier fetched config left in the Room cache, and the values it left
     * in the SDK's preferences, are read back and used after this start's fetch fails.
     */
    @Test
    fun nextStartReadsCachedConfigBack() {
        val controller = SDKBaseController.getInstance()
        val repository = controller.getCommonAdsRepository()!!
        runBlocking {
            repository.saveFullAds(FullAdsDto(startId = "start-unit", inAppId = "in-app-unit"))
            repository.saveOtherAds(OtherAdsDto(otherFull = BackUpAdsDto("admob", "other-full-unit")))
            repository.saveBannerAdsList(listOf(BannerAdsDto("home", "banner")))
            repository.saveOpenAdsDefaultList(listOf(OpenAdsDefaultDetails("", "admob")))
        }
        AdsPreferences.instance.putString("KEY_OTHER_CONFIG_DATA", """{"cached_flag":true}""")
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("KEY_APP", 0).edit().putLong("BLOCK_TIME_FILL_ADS", 1234L).apply()
        try {
            start()
            waitUntil({ controller.fullAdsDto }) { controller.getInterAdsController()?.fullAdsDto?.inAppId == "in-app-unit" }
            assertEquals("other-full-unit", controller.otherFullAds.idAds)
            assertEquals(true, controller.mOtherConfig["cached_flag"])
            assertEquals(1234L, controller.blockTimeShowFullAds)
        } finally {
            // The SDK's repository and preferences outlive this test's application.
            runBlocking(Dispatchers.IO) { repository.commonFileDao.database.clearAllTables() }
            repository.openAdsCache = 0L to emptyList()
            AdsPreferences.instance.putString("KEY_OTHER_CONFIG_DATA", "")
            controller.mOtherConfig = HashMap()
        }
    }
}
