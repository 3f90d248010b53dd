package com.meltato.android.sdk.model.dto

/**
 * Layout a banner or native ad is shown in.
 */
enum class AdsLayoutType {
    NORMAL_LAYOUT,
    CUSTOM_MINI_LAYOUT,
    CUSTOM_BOTTOM,
    FULL_SCREEN,
    GRID_LAYOUT,
    ROUND_ALL_LAYOUT,
    EXIT_LAYOUT
}
