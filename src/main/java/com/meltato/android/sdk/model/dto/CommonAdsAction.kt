package com.meltato.android.sdk.model.dto

/**
 * A callback the SDK runs once, e.g. when the ads config has been loaded.
 */
class CommonAdsAction(val action: (() -> Unit)?)
