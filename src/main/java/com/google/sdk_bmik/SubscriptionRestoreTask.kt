/*
 * Checks which subscription IDs the billing process reports as subscribed, and records each one in
 * preferences as an IAP package of type "subscription". Candidate IDs come from the constant list
 * plus a JSON array in the "other_sub_id" config entry. When checkConfig is set, run first waits
 * up to 4 s for that config to load. Read hasSubscription only after run finishes.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.billing.BillingHelper
import com.meltato.android.sdk.model.dto.SdkIapPackageDto
import com.meltato.android.sdk.utils.AdsConstant
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.delay

// Przywracanie prenumeraty — aktywne subskrypcje są zapisywane w preferencjach jako pakiety IAP.
internal class SubscriptionRestoreTask(
    private val checkConfig: Boolean,
    private val billingHelper: BillingHelper
) {
    /**
     * Stays false until the filtering step in run completes; a failure there keeps the earlier
     * value.
     */
    var hasSubscription: Boolean = false
        private set

    suspend fun run(): Result<Unit> {
        if (checkConfig) {
            // Czekanie na wczytanie konfiguracji, najwyżej dwa razy po 2 s.
            if (SDKBaseController.getInstance().mOtherConfig.isEmpty()) delay(2000)
            if (SDKBaseController.getInstance().mOtherConfig.isEmpty()) delay(2000)
        }
        val listSubs = AdsConstant.LIST_CONFIG_SUB
        runCatching {
            // A missing or unparsable config entry is swallowed by runCatching, so only the
            // constant IDs are checked.
            val subsString = SDKBaseController.getInstance().mOtherConfig["other_sub_id"]?.toString() ?: ""
            val listSubsFromConfig =
                Gson().fromJson(subsString, MutableList::class.java) as? MutableList<String>
            listSubsFromConfig?.let { listSubs.addAll(it) }
        }
        return runCatching {
            // An ID counts as active only when isSubscribed returns true; a null billing process
            // excludes every ID.
            val activeSubs = listSubs.filter {
                billingHelper.mBillingProcess?.isSubscribed(it) == true
            }

            activeSubs.forEach { sub ->
                val subPackage = SdkIapPackageDto(sub, "subscription")
                // Błąd przy jednym pakiecie nie przerywa zapisu pozostałych.
                runCatching {
                    val preferences = AdsPreferences.instance
                        ?: AdsPreferences().also { AdsPreferences.instance = it }
                    val gson = Gson()
                    preferences.getString("sdk_iap_package", "").let { data ->
                        val listIapPackage: ArrayList<SdkIapPackageDto> =
                            gson.fromJson(data, object : TypeToken<ArrayList<SdkIapPackageDto>>() {}.type)

                        // Skips IDs that are already stored, so each package name is written once.
                        val isExist = listIapPackage.any {
                            it.packageName == subPackage.packageName
                        }
                        if (!isExist) {
                            listIapPackage.add(subPackage)
                            val newPackageList = gson.toJson(listIapPackage)
                            preferences.putString("sdk_iap_package", newPackageList)
                        }
                    }
                }
            }

            // An exception thrown while filtering ends up in the returned failure Result and skips
            // this assignment.
            hasSubscription = activeSubs.isNotEmpty()
        }
    }
}
