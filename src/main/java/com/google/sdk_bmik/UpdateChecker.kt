/*
 * Returns true only when the installed version code is below minVersionCode in a JSON update
 * config. The config comes from the controller's updateAppConfig or the remote config map and is
 * parsed with Gson. Its directLink and forceUpdateApp are written into the caller's refs before
 * the comparison.
 */
package com.google.sdk_bmik

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import com.meltato.android.sdk.SDKBaseApplication
import com.meltato.android.sdk.model.dto.SdkRemoteConfigDto
import com.meltato.android.sdk.model.dto.UpdateAppDto
import com.google.gson.Gson
import kotlin.jvm.internal.Ref

/** Checks the installed version code against the remote update config. */
class UpdateChecker(
    private val controller: AdMobController,
    private val updateLink: Ref.ObjectRef<String?>,
    private val forceUpdate: Ref.BooleanRef
) {

    fun check(): Boolean {
        try {
            // A non-blank updateAppConfig takes precedence over the update_app_config remote entry. An
            // error in either source becomes an empty string, which skips the check.
            val config = runCatching {
                if (controller.updateAppConfig.isNotBlank())
                    controller.updateAppConfig
                else (controller.remoteConfigData["update_app_config"] as? SdkRemoteConfigDto)?.getString() ?: ""
            }.getOrElse { "" }

            if (config.isNotBlank()) {
                val dto = Gson().fromJson(config, UpdateAppDto::class.java)
                this.updateLink.element = dto.directLink
                try {
                    val ctx = SDKBaseApplication.context()
                    // A missing context or package info gives version code 0, so any positive
                    // minVersionCode returns true; NameNotFoundException leaves forceUpdate
                    // unchanged and returns false.
                    val packageInfo: PackageInfo? =
                        ctx?.packageManager?.getPackageInfo(SDKBaseApplication.context()?.packageName ?: "", 0)
                    forceUpdate.element = dto.forceUpdateApp
                    // API 28 and above read longVersionCode; older versions widen the int
                    // versionCode.
                    val versionCode: Long = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        packageInfo?.longVersionCode ?: 0L
                    } else {
                        @Suppress("DEPRECATION")
                        packageInfo?.versionCode?.toLong() ?: 0L
                    }
                    // For example, minVersionCode 120 against installed 115 returns true; equal
                    // codes do not.
                    if (dto.minVersionCode > versionCode) {
                        return true
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }
            }
            AdLogger.logDebug("CoreController_ RemoteConfig checkUpdateApp")
        } catch (ex: Exception) {
            AdLogger.logDebug("CoreController_ RemoteConfig checkUpdateApp, error:${ex.message}")
        }
        return false
    }
}
