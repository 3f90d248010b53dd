package com.meltato.android.sdk.model.dto

/**
 * Outcome of an ad step, as tracked.
 */
enum class StatusAdsResult(val value: String) {
    START_LOAD("start_load"),
    LOADED("loaded"),
    LOAD_FAIL("load_fail"),
    PRE_SHOW("pre_show"),
    SHOWED("showed"),
    SHOW_FAIL("show_fail"),
    IMPRESSION("impression"),
    CLICKED("clicked"),
    CLOSE("close")
}
