/*
 * Immutable pair of a package name and an IAP mode string, compared by value.
 */
package com.meltato.android.sdk.model.dto

data class SdkIapPackageDto(
    val packageName: String,
    val iapMode: String
)
