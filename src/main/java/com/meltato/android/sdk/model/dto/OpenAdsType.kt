package com.meltato.android.sdk.model.dto

/**
 * How several open-ad units are loaded.
 */
enum class OpenAdsType(val value: String) {
    NORMAL("normal"),
    PARALLEL("parallel"),
    SEQUENTIALLY("sequentially")
}
