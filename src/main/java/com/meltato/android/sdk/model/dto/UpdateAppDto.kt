package com.meltato.android.sdk.model.dto

/**
 * The update_app_config remote entry: the store link, whether the update is forced, and the
 * lowest version code that needs no update.
 */
data class UpdateAppDto(
    var directLink: String? = "",
    var forceUpdateApp: Boolean = false,
    var minVersionCode: Long = 0
)
