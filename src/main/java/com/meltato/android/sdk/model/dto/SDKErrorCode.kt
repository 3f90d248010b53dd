package com.meltato.android.sdk.model.dto

/**
 * Why an ad was not shown; the code goes to CommonAdsListener.onAdsShowFail(code).
 */
enum class SDKErrorCode(val code: Int) {
    CONTEXT_NOT_VALID(1),
    DISABLE_SHOW(2),
    LOAD_ADS_ERROR(3),
    LOAD_ADS_NAME_NULL(4),
    LOAD_ADS_NOT_VALID(5),
    NOT_VALID_ADS_TO_SHOW(6),
    OTHER_ADS_SHOWING(7),
    RUNNING_EXCEPTION(8),
    SHOWING_FAIL(9),
    SHOWING_TIME_OUT(10),
    SHOW_ADS_FAST(11),
    USER_PREMIUM(12)
}
