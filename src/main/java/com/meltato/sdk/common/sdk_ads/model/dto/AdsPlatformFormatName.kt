/*
 * Ad format names, each mapped to a capitalized string label.
 */
package com.meltato.sdk.common.sdk_ads.model.dto

enum class AdsPlatformFormatName(var value: String) {
  BANNER("Banner"),
  NATIVE("Native"),
  INTERSTITIAL("Interstitial"),
  REWARDED_VIDEO("Rewarded_Video"),
  OPEN_AD("Open_Ad"),
}
