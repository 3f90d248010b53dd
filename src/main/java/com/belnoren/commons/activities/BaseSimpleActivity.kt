/*
 * Base activity that styles the status bar on creation, runs a single-slot permission request
 * flow, closes on the toolbar home button, and on resume may set the recent-apps task description
 * with a custom icon. Callers go through handlePermission, which either answers at once or stores
 * the callback in actionOnPermission and requests with GENERIC_PERM_HANDLER;
 * onRequestPermissionsResult later calls that stored callback. Only one pending callback is held
 * at a time, and it is dropped in onDestroy.
 */
package com.belnoren.commons.activities

import android.app.ActivityManager
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.belnoren.commons.extensions.getAppIconColors
import com.belnoren.commons.extensions.getBaseConfig
import com.belnoren.commons.extensions.getPermissionString
import com.belnoren.commons.extensions.hasPermission
import com.belnoren.commons.extensions.hideKeyboard
import com.belnoren.commons.helpers.isTiramisuPlus
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R

abstract class BaseSimpleActivity : AppCompatActivity(){
    /**
     * Callback of the latest pending request; each handlePermission call replaces it, so an
     * earlier unanswered request never receives its result.
     */
    var actionOnPermission: ((granted: Boolean) -> Unit)? = null
    val GENERIC_PERM_HANDLER = 100

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // Clearing SYSTEM_UI_FLAG_LIGHT_STATUS_BAR keeps status bar icons light over the color
            // set below.
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
        window.statusBarColor = ContextCompat.getColor(this, R.color.gm)
    }

    override fun onDestroy() {
        super.onDestroy()
        actionOnPermission = null
    }
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == GENERIC_PERM_HANDLER && grantResults.isNotEmpty()) {
            // Only the first result is read because handlePermission asks for one permission, and
            // 0 is PackageManager.PERMISSION_GRANTED; an empty result array leaves the callback
            // uncalled.
            actionOnPermission?.invoke(grantResults[0] == 0)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, resultData: Intent?) {
        super.onActivityResult(requestCode, resultCode, resultData)
    }

    fun handleNotificationPermission(callback: (granted: Boolean) -> Unit) {
        // When isTiramisuPlus() is false the callback reports granted without any request.
        if (!isTiramisuPlus()) {
            callback(true)
        } else {
            handlePermission(17) { granted ->
                callback(granted)
            }
        }
    }
    fun handlePermission(permissionId: Int, callback: (granted: Boolean) -> Unit) {
        // Cleared first so a stale callback cannot fire when the permission is already held and no
        // request is made.
        actionOnPermission = null
        when {
            hasPermission(permissionId) -> callback(true)
            else -> {
                actionOnPermission = callback
                ActivityCompat.requestPermissions(this, arrayOf(getPermissionString(permissionId)), GENERIC_PERM_HANDLER)
            }
        }
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            hideKeyboard()
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
    override fun onResume() {
        super.onResume()
        if (getBaseConfig().isUsingModifiedAppIcon) {
            val appIconIDs = arrayListOf(R.drawable.l3)
            val appIconColor = getBaseConfig().appIconColor
            // falls back to the first icon when the color is not listed
            val newIndex = getAppIconColors().indexOfFirst { it == appIconColor }.coerceAtLeast(0)
            // With one icon listed, any matched color index above 0 makes the method return
            // without touching the task description; an unmatched color becomes index 0 and uses
            // the first icon.
            if (appIconIDs.size - 1 < newIndex) {
                return
            }

            val icon = appIconIDs[newIndex]
            val iconBitmap = BitmapFactory.decodeResource(resources, icon)
            val title = getString(R.string.app_name)
            val color = getBaseConfig().primaryColor

            // Sets the label, icon and color shown for this task in the recent-apps screen.
            setTaskDescription(ActivityManager.TaskDescription(title, iconBitmap, color))
        }
    }
}
