package com.meltato.android.sdk.model.dto

/**
 * Where an ad is asked for: at start, in the app, or on return to the app.
 */
enum class ScreenAds(val value: String) {
    START("start"),
    START_CUSTOM("start_custom"),
    IN_APP("in_app"),
    IN_APP_CUSTOM("in_app_custom"),
    BACK_APP("back_app")
}
