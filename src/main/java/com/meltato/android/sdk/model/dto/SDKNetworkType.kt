package com.meltato.android.sdk.model.dto

/**
 * Network the device is on, as tracked in start events.
 */
enum class SDKNetworkType(val networkType: String) {
    NotConnect("not_connect"),
    TypeWifi("wifi"),
    TypeMobile("mobile"),
    TypeEthernet("ethernet"),
    TypeOther("other")
}
