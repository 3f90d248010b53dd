/*
 * The Update click handler is attached once the dialog shows, so a forced prompt stays on screen
 * after the store opens.
 */
package com.google.sdk_bmik

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * Asks the user to update the app (shown by ForceUpdateDialogLauncher). Arguments:
 * BaseAds_forceUpdate (no way to close the dialog but updating) and BaseAds_directLink (the
 * store link; blank opens the app's own Play Store page).
 */
class ForceUpdateDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val force = arguments?.getBoolean("BaseAds_forceUpdate", false) ?: false
        val link = arguments?.getString("BaseAds_directLink").orEmpty()
        // Missing arguments count as not forced; making the fragment non-cancelable blocks both
        // the back key and outside taps.
        isCancelable = !force
        val builder = AlertDialog.Builder(requireContext())
            .setTitle("Update available")
            .setMessage("A new version of the app is available. Please update to continue.")
            .setPositiveButton("Update", null)
        if (!force) {
            builder.setNegativeButton(android.R.string.cancel) { _, _ -> dismissAllowingStateLoss() }
        }
        val dialog = builder.create()
        // The positive button is wired after show because a listener set through the builder would
        // always dismiss the dialog, which a forced update must prevent.
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                openStore(link)
                if (!force) dismissAllowingStateLoss()
            }
        }
        return dialog
    }

    private fun openStore(link: String) {
        val context = context ?: return
        val target = link.ifBlank { "market://details?id=${context.packageName}" }
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(target)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            // When no app can handle the URI, only a debug line is logged.
            AdLogger.logDebug("ForceUpdateDialog no store app for $target")
        }
    }
}
