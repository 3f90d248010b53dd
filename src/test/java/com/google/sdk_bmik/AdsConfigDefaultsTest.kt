package com.google.sdk_bmik

import com.ik.bm.bloodpressure.StartedApp.publishing
import com.ik.bm.bloodpressure.StartedApp.start
import com.ik.bm.bloodpressure.StartedApp.waitUntil
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.core.CoreAdsApplication
import com.meltato.android.sdk.model.dto.BackUpAdsDto
import com.meltato.android.sdk.model.dto.BannerAdsDto
import com.meltato.android.sdk.model.dto.FullAdsDto
import com.meltato.android.sdk.model.dto.OpenAdsDefaultDetails
import com.meltato.android.sdk.model.dto.OtherAdsDto
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start's config fetch succeeds, and the SDK's after-fetch path stores what it read (the published values over
 * the app's xml defaults) in its preferences and fields; the next start reads it back. The Room cache of ads config is
 * open under its file name at the SDK's schema version.
 */
@RunWith(RobolectricTestRunner::class)
class AdsConfigDefaultsTest {

    @Test
    fun fetchedConfigIsStoredAndReadBackOnTheNextStart() {
        val controller = SDKBaseController.getInstance()
        val prefs = AdsPreferences.instance
        // The SDK reads a fetched config at most once in 30 s; the SDK is process-wide here: unset it, as in a new process.
        controller.lastConfigFetchTime = 0L
        val otherConfig = """{"scan_heart_on_off":true,"cached_flag":true}"""
        val main = publishing(mapOf("other_config_data" to otherConfig, "block_time_show_full_ads" to "1234",
            "open_ads_config" to """{"screenAds":"start"}""")) { start() }
        try {
            assertEquals(true, controller.mOtherConfig["cached_flag"])
            assertEquals(otherConfig, prefs.getString("KEY_OTHER_CONFIG_DATA", ""))
            assertEquals(1234L, main.getSharedPreferences("KEY_APP", 0).getLong("BLOCK_TIME_FILL_ADS", 0L))
            assertEquals("inter_mediation", prefs.getString("default_inter_priority", ""))
            // SDKDataHolder's native getter reads the open-ads config: without the native library its caller's catch
            // path keeps the cache, and no fetch time is stored.
            assertEquals("", prefs.getString("last_time_get_remote_config_pf", ""))

            // The SDK's repository is process-wide: it keeps the database the first test's start opened.
            val room = controller.getCommonAdsRepository()!!.commonFileDao.database
            waitUntil({ room }) { room.isOpen }
            assertEquals("bmik_common_ads_database.db", room.openHelper.databaseName)
            val db = room.openHelper.readableDatabase
            assertEquals(221, db.version)
            db.query("select count(*) from sqlite_master where name in ('full_ads_dto','banner_ads_dto','mediation_dto')")
                .use { it.moveToFirst(); assertEquals(3, it.getInt(0)) }

            // The next start: the SDK starts again on the first activity, with nothing in memory; within 30 s its
            // after-fetch path does not read the config again, so what it has is the stored copy.
            (main.application as CoreAdsApplication).mHasInitSDK = false
            controller.mOtherConfig = HashMap()
            controller.blockTimeShowFullAds = 0L
            start()
            waitUntil({ controller.mOtherConfig }) { controller.mOtherConfig["cached_flag"] == true }
            assertEquals(1234L, controller.blockTimeShowFullAds)
        } finally {
            controller.lastConfigFetchTime = 0L // the next test's start reads the config (without these values) again
        }
    }

    /**
     * The next start: rows an earlier fetched config left in the Room cache are read back and used.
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
        try {
            start()
            waitUntil({ controller.fullAdsDto }) { controller.getInterAdsController()?.fullAdsDto?.inAppId == "in-app-unit" }
            assertEquals("other-full-unit", controller.otherFullAds.idAds)
        } finally {
            // The SDK's repository and preferences outlive this test's application.
            runBlocking(Dispatchers.IO) { repository.commonFileDao.database.clearAllTables() }
            repository.openAdsCache = 0L to emptyList()
        }
    }
}
