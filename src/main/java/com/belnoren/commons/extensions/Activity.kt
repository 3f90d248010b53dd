/*
 * Activity helpers that hide the soft keyboard, show an AlertDialog with a custom view only while
 * the activity is alive, and open the store page.
 */
package com.belnoren.commons.extensions

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.ik.bm.bloodpressure.base.utils.UtilsRateApp
import android.view.inputmethod.InputMethodManager

fun Activity.hideKeyboard() {
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // When nothing has focus, the decor view's window token is used instead.
    inputMethodManager.hideSoftInputFromWindow((currentFocus ?: window.decorView).windowToken, 0)
    window.currentFocus?.clearFocus()
}

fun Activity.getAlertDialogBuilder() = AlertDialog.Builder(this)

/**
 * Shows the dialog built from builder with view as its content, then hands it to callback.
 */
fun Activity.setupDialogStuff(
    view: View,
    dialog: AlertDialog.Builder,
    cancelOnTouchOutside: Boolean = true,
    callback: ((alertDialog: AlertDialog) -> Unit)? = null
) {
    // A destroyed or finishing activity cannot host a new dialog, so nothing is shown and callback
    // is not called.
    if (isDestroyed || isFinishing) {
        return
    }
    dialog.setView(view).create().apply {
        setCanceledOnTouchOutside(cancelOnTouchOutside)
        show()
        callback?.invoke(this)
    }
}

// Opens the app's store page.
fun Activity.redirectToRateUs() {
    UtilsRateApp.goToGooglePlay(this, packageName)
}
