/*
 * Preference keys and permission codes shared by the commons helpers, plus checks of the Android
 * version and of the calling thread.
 */
package com.belnoren.commons.helpers

import android.os.Build
import android.os.Looper

const val PREFS_KEY = "Prefs"
const val USE_ENGLISH = "use_english"
const val IS_USING_MODIFIED_APP_ICON = "is_using_modified_app_icon"
const val APP_ICON_COLOR = "app_icon_color"
const val PRIMARY_COLOR = "primary_color_2"
const val TEXT_COLOR = "text_color"
const val WAS_APP_RATED = "was_app_rated"

// permissions
const val PERMISSION_READ_STORAGE = 1
const val PERMISSION_WRITE_STORAGE = 2
const val PERMISSION_CAMERA = 3
const val PERMISSION_POST_NOTIFICATIONS = 17

fun isOreoPlus() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
fun isTiramisuPlus() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

/**
 * True only on the main thread; a thread without a looper gets null, which never equals the main
 * looper.
 */
fun isOnMainThread() = Looper.myLooper() == Looper.getMainLooper()

/**
 * Runs callback on a new thread when called from the main thread, otherwise in place.
 */
fun ensureBackgroundThread(callback: () -> Unit) {
    // Each call from the main thread starts its own new thread.
    if (isOnMainThread()) {
        Thread {
            callback()
        }.start()
    } else {
        callback()
    }
}
