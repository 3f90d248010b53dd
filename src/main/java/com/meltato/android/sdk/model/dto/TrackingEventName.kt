/*
 * Gives each analytics event a fixed string value, which in every entry is the constant's own name
 * in lowercase.
 */
package com.meltato.android.sdk.model.dto

/**
 * Analytics event names.
 */
enum class TrackingEventName(val value: String) {
    /**
     * Entries stand in alphabetical order by name.
     */
    AD_STATUS("ad_status"),
    AD_TRACK("ad_track"),
    CALCULATE("calculate"),
    FLOW_CUSTOM_FIRST_ADS_INTER("flow_custom_first_ads_inter"),
    FLOW_IN_APP("flow_in_app"),
    FLOW_START("flow_start"),
    INFO_KNOWLEDGE("info_knowledge"),
    LOAD_OPEN_TIME("load_open_time"),
    PURCHASE_SDK_EVENT("purchase_sdk_event"),
    REMIND("remind"),
    SDK_VERSION("sdk_version"),
    START_APP_TIME("start_app_time"),
    TIME_TRACK_OPEN_AD("time_track_open_ad")
}
