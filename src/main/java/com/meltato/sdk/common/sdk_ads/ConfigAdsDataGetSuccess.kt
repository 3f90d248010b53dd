package com.meltato.sdk.common.sdk_ads

suspend fun ConfigAds.notifyDataGetSuccess() {
    // Gọi callback nếu có
    onDataGetSuccessListener?.action?.invoke()
    // Cleared after one call, so a registered action runs at most once.
    onDataGetSuccessListener = null // Xóa listener sau khi gọi
}
