package com.google.sdk_bmik

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.ik.bm.bloodpressure.StartedApp.publishing
import com.ik.bm.bloodpressure.StartedApp.start
import com.ik.bm.bloodpressure.StartedApp.waitUntil
import com.meltato.android.sdk.SDKBaseController
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** When the published update_app_config asks for a newer version, the start shows the update dialog. */
@RunWith(RobolectricTestRunner::class)
class ForceUpdateTest {

    @After
    fun clearConfig() {
        SDKBaseController.getInstance().updateAppConfig = ""
    }

    /** Starts with update_app_config published; the dialog shows, with a cancel button only when the update is optional. */
    private fun startWithUpdate(force: Boolean): ForceUpdateDialog {
        val main = publishing(mapOf("update_app_config" to """{"directLink":"","forceUpdateApp":$force,"minVersionCode":999999}""")) {
            start()
        }
        val dialogs = { main.supportFragmentManager.fragments.filterIsInstance<ForceUpdateDialog>() }
        waitUntil({ main.supportFragmentManager.fragments }) { dialogs().any { it.dialog?.isShowing == true } }
        val dialog = dialogs().single()
        assertEquals(!force, dialog.isCancelable)
        val cancel = (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(if (force) View.GONE else View.VISIBLE, cancel.visibility)
        return dialog
    }

    @Test
    fun forcedUpdateDialogShows() {
        startWithUpdate(force = true)
    }

    /** A forced update stays on screen after its Update button opened the store: the app is not usable without it. */
    @Test
    fun forcedUpdateDialogStaysAfterUpdate() {
        val dialog = startWithUpdate(force = true)
        (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialog.dialog?.isShowing == true)
    }

    @Test
    fun optionalUpdateDialogShows() {
        startWithUpdate(force = false)
    }
}
