/*
 * Context helpers over the commons settings: BaseConfig supplies colours and the English switch,
 * permission codes are mapped and checked, and toasts can be shown from any thread.
 */
package com.belnoren.commons.extensions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.belnoren.commons.helpers.BaseConfig
import com.belnoren.commons.helpers.PERMISSION_CAMERA
import com.belnoren.commons.helpers.PERMISSION_POST_NOTIFICATIONS
import com.belnoren.commons.helpers.PERMISSION_READ_STORAGE
import com.belnoren.commons.helpers.PERMISSION_WRITE_STORAGE
import com.belnoren.commons.helpers.isOnMainThread
import com.belnoren.commons.helpers.isTiramisuPlus
import java.util.Locale

/**
 * Each call makes a new BaseConfig, whose properties reread the preferences on every access.
 */
fun Context.getBaseConfig() = BaseConfig.newInstance(this)

fun Context.hasPermission(permId: Int) =
    ContextCompat.checkSelfPermission(this, getPermissionString(permId)) == PackageManager.PERMISSION_GRANTED

/**
 * Maps the commons permission codes (1, 2, 3, 17) to manifest permission names; for example,
 * PERMISSION_CAMERA (3) gives CAMERA.
 */
fun Context.getPermissionString(id: Int) = when (id) {
    PERMISSION_READ_STORAGE -> Manifest.permission.READ_EXTERNAL_STORAGE
    PERMISSION_WRITE_STORAGE -> Manifest.permission.WRITE_EXTERNAL_STORAGE
    PERMISSION_CAMERA -> Manifest.permission.CAMERA
    PERMISSION_POST_NOTIFICATIONS -> Manifest.permission.POST_NOTIFICATIONS
    else -> ""
}

/**
 * The colours the app icon can take; this app has one icon, in its primary colour.
 */
fun Context.getAppIconColors() = arrayListOf(getBaseConfig().primaryColor)

fun Context.getProperTextColor() = getBaseConfig().textColor

/**
 * Forces the English locale on context's resources when the commons "use English" setting is on
 * (below Android 13, which has per-app languages).
 */
fun checkUseEnglish(context: Context) {
    if (context.getBaseConfig().useEnglish && !isTiramisuPlus()) {
        val conf = context.resources.configuration
        // Changing the resources' own Configuration and passing it to updateConfiguration makes
        // later string lookups through these resources use English.
        conf.locale = Locale.ENGLISH
        context.resources.updateConfiguration(conf, context.resources.displayMetrics)
    }
}

fun Context.toast(@StringRes id: Int, length: Int = Toast.LENGTH_SHORT) {
    toast(getString(id), length)
}

/**
 * Off the main thread, the toast is posted to the main looper, because Toast needs a looper thread
 * to show.
 */
fun Context.toast(msg: String, length: Int = Toast.LENGTH_SHORT) {
    if (isOnMainThread()) {
        Toast.makeText(applicationContext, msg, length).show()
    } else {
        android.os.Handler(android.os.Looper.getMainLooper()).post {
            Toast.makeText(applicationContext, msg, length).show()
        }
    }
}

fun Context.showErrorToast(exception: Exception, length: Int = Toast.LENGTH_LONG) {
    // Uses the exception's message, or its toString when that message is null.
    toast("Error: ${exception.message ?: exception.toString()}", length)
}

fun Context.getProperPrimaryColor() = getBaseConfig().primaryColor
