package com.google.sdk_bmik

import com.ik.bm.bloodpressure.StartedApp.start
import com.ik.bm.bloodpressure.StartedApp.waitUntil
import com.meltato.android.sdk.SDKBaseController
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J38: when the update_app_config asks for a newer version, the main screen's check shows the dialog. */
@RunWith(RobolectricTestRunner::class)
class ForceUpdateTest {

    @After
    fun clearConfig() {
        SDKBaseController.getInstance().updateAppConfig = ""
    }

    @Test
    fun forceUpdateDialogShowsWhenConfigAsks() {
        // The value a fetched update_app_config leaves in the controller.
        SDKBaseController.getInstance().updateAppConfig =
            """{"directLink":"","forceUpdateApp":true,"minVersionCode":999999}"""
        val main = start()
        waitUntil({ main.supportFragmentManager.fragments }) {
            main.supportFragmentManager.fragments.any { it is ForceUpdateDialog && it.dialog?.isShowing == true }
        }
    }
}
