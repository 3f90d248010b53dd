/*
 * Works out which configured in-app purchase ids are held and records them in preferences. The ids
 * come from AdsConstant.LIST_CONFIG_PUR, extended with a JSON array read from the other_pur_id
 * config entry. isActivePackage is first set from the billing cache check, then overwritten by
 * whether any id is subscribed. Each subscribed id is added once to the stored sdk_iap_package
 * JSON list. An exception escaping these steps is returned as a failed Result.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.billing.BillingHelper
import com.meltato.android.sdk.model.dto.SdkIapPackageDto
import com.meltato.android.sdk.utils.AdsConstant
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.jvm.internal.Ref

internal suspend fun syncIapPackages(
    isActivePackage: Ref.BooleanRef,
    billingHelper: BillingHelper
): Result<Unit> {
    val listPurchase = AdsConstant.LIST_CONFIG_PUR
    return runCatching {
        try {
            // A missing key gives an empty string, and Gson returns null for empty input, so the
            // null check skips it. Malformed JSON is caught and ignored.
            val otherConfig =
                SDKBaseController.instance.mOtherConfig["other_pur_id"]?.toString() ?: ""
            @Suppress("UNCHECKED_CAST")
            val listPur = Gson().fromJson(otherConfig, List::class.java) as List<String>?
            if (listPur != null) {
                listPurchase.addAll(listPur)
            }
        } catch (_: Throwable) {
        }

        val purchaseId =
            listPurchase.firstOrNull {
                // When there is no billing process or cache, every id fails the test and
                // purchaseId is null. Otherwise checkVersion runs before each key lookup.
                val cachedData = billingHelper.mBillingProcess?.cachedProducts
                if (cachedData == null) {
                    false
                } else {
                    cachedData.checkVersion()
                    cachedData.data.containsKey(it)
                }
            }

        // This value is overwritten at the end. It survives only if the subscription filter below
        // throws into the outer runCatching.
        isActivePackage.element = purchaseId != null

        val iapPackages =
            listPurchase.filter { packName ->
                billingHelper.mBillingProcess?.isSubscribed(packName) == true
            }
        iapPackages.forEach { packName ->
            val requestIap = SdkIapPackageDto(packName, "inapp")
            // A failure while saving one package is caught here, so the remaining packages are
            // still processed.
            runCatching {
                // Lazily create the shared preferences holder
                val preferences = AdsPreferences.instance
                    ?: AdsPreferences().also { AdsPreferences.instance = it }
                val gson = Gson()
                val currentIap: ArrayList<SdkIapPackageDto> =
                    gson.fromJson(
                        preferences.getString("sdk_iap_package", ""),
                        object : TypeToken<ArrayList<SdkIapPackageDto>>() {}.type
                    )
                // Matching is by packageName, so repeated syncs never add the same package twice.
                val canFind = currentIap.find {
                    it.packageName == requestIap.packageName
                }
                if (canFind == null) {
                    currentIap.add(requestIap)
                    preferences.putString(
                        "sdk_iap_package",
                        gson.toJson(currentIap)
                    )
                }
            }
        }
        // The final answer is true only when at least one configured id is subscribed, whatever
        // the cache check above found.
        isActivePackage.element = iapPackages.isNotEmpty()
    }
}
