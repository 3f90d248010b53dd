/*
 * Runs the update check on a background dispatcher, then, back on the caller's context, shows the
 * update dialog when an update exists and no other ad is showing. The checker fills two reference
 * holders with the force flag and the direct link, and these become the dialog's arguments. The
 * result callback receives the check result whether or not a dialog was shown.
 */
package com.google.sdk_bmik

import android.app.Activity
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.meltato.android.sdk.SDKBaseApplication
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Checks for an app update and, when one is found and no other ad is showing,
 * shows the update dialog.
 */
class ForceUpdateDialogLauncher(
    private val adsManager: AdMobController,
    private val activity: Activity,
    private val onResult: ((Boolean) -> Unit)?,
) {

    suspend fun launch() {
        // These act as out-parameters for the checker; if it sets neither, the dialog gets false
        // and an empty link.
        val forceUpdateFlag = Ref.BooleanRef()
        val directLink = Ref.ObjectRef<String?>().apply { element = "" }

        val hasUpdate = withContext(Dispatchers.Default) {
            UpdateChecker(
                adsManager,
                directLink,
                forceUpdateFlag
            ).check()
        }

        if (hasUpdate && !adsManager.isAnOtherAdsShowing()) {
            val application = SDKBaseApplication.getInstance()
            val force = forceUpdateFlag.element
            val link = directLink.element

            // The dialog needs an AppCompatActivity's support fragment manager; when the given
            // activity is not one, no dialog is shown at all.
            val activityCompat = when {
                activity is AppCompatActivity && !activity.isDestroyed && !activity.isFinishing ->
                    activity

                else -> { // fallback to application current activity, only tried for an AppCompatActivity
                    val currentActivityReference = application.mCurrentActivity
                    if (currentActivityReference != null && activity is AppCompatActivity) {
                        val currentActivity = currentActivityReference.get()
                        try {
                            if (currentActivity is AppCompatActivity && !currentActivity.isDestroyed && !currentActivity.isFinishing) {
                                currentActivity
                            } else {
                                null
                            }
                        } catch (ignore: Exception) {
                            null
                        }
                    } else {
                        null
                    }
                }
            }
            // A null fallback or a finishing activity skips the dialog, and a null link is stored
            // as an empty string.
            if (activityCompat != null && !activityCompat.isDestroyed && !activityCompat.isFinishing) {
                ForceUpdateDialog().apply {
                    arguments = Bundle().apply {
                        putBoolean("BaseAds_forceUpdate", force)
                        putString("BaseAds_directLink", link ?: "")
                    }
                }.show(
                    activityCompat.supportFragmentManager,
                    null
                )
            }
        }
        onResult?.invoke(hasUpdate)
    }
}
