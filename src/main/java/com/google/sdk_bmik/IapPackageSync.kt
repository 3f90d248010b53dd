/*
 * Turns a list of billing orders into stored in-app package records. For each order whose end date
 * has passed, each product and subscription id whose cached purchase order id equals the order's
 * id is saved as an "inapp" or "subscription" package. Saved packages live as one JSON list under
 * a single preference key, and a package name already in the list is not added again.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.billing.BillingHelper
import com.meltato.android.sdk.model.dto.SdkIapPackageDto
import com.meltato.android.sdk.model.dto.UserBillingDetail
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class IapPackageSync(
    private val productIds: ArrayList<String>,
    private val subscriptionIds: ArrayList<String>,
    private val helper: BillingHelper
) : (List<UserBillingDetail>) -> Unit {

    override fun invoke(orders: List<UserBillingDetail>) {
        for (order in orders) {
            try {
                // Dates must be in day/month/year form; a date that does not parse throws, and the
                // catch below then skips just that order.
                val format = SimpleDateFormat("dd/MM/yyyy", Locale.US)
                val endDate = format.parse(order.endDate) ?: continue
                // Orders whose end date is still in the future are skipped
                if (endDate.after(Date())) continue
                for (productId in productIds) {
                    if (matchesOrder(productId, order, true)) {
                        saveIapPackage(SdkIapPackageDto(productId, "inapp"))
                    }
                }
                for (subscriptionId in subscriptionIds) {
                    if (matchesOrder(subscriptionId, order, false)) {
                        saveIapPackage(SdkIapPackageDto(subscriptionId, "subscription"))
                    }
                }
            } catch (e: Exception) {
                continue
            }
        }
    }

    /**
     * With no billing process, an order matches only when its own order id is null; otherwise the
     * sku's purchase is looked up in the product or subscription cache chosen by the flag, and its
     * order id is compared with the order's.
     */
    private fun matchesOrder(sku: String, order: UserBillingDetail, product: Boolean): Boolean {
        val processor = helper.mBillingProcess
        if (processor == null) return order.orderId == null
        val cache = if (product) processor.cachedProducts else processor.cachedSubscriptions
        val info = processor.getPurchaseInfo(sku, cache)
        val orderId = info?.purchaseData?.orderId
        return orderId == order.orderId
    }

    /**
     * Reads the stored list, appends, and writes it back; any exception inside, such as a JSON
     * parse failure, is swallowed by runCatching and nothing is written.
     */
    private fun saveIapPackage(dto: SdkIapPackageDto) {
        runCatching {
            val prefs = AdsPreferences.instance ?: AdsPreferences().also { AdsPreferences.instance = it }
            val gson = Gson()
            val saved = gson.fromJson<ArrayList<SdkIapPackageDto>>(
                prefs.getString("sdk_iap_package", ""),
                object : TypeToken<ArrayList<SdkIapPackageDto>>() {}.type
            )
            if (saved.none { it.packageName == dto.packageName }) {
                saved.add(dto)
                prefs.putString("sdk_iap_package", gson.toJson(saved))
            }
        }
    }
}
