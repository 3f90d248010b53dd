/*
 * Reports whether the device has a billing service by asking the package manager for services that
 * match a fixed billing bind action inside the Play Store package.
 */
package com.google.sdk_bmik

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo

class BillingServiceChecker {
    fun hasBillingService(context: Context): Boolean {
        val packageManager = context.packageManager

        // Check if the Play Store billing service is available
        var queryIntentServices: List<ResolveInfo> = emptyList()
        // Any exception leaves the list empty, so a failed query reads as no billing service.
        try {
            queryIntentServices = packageManager.queryIntentServices(
                Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                0
            )
        } catch (e: Exception) {
        }


        return queryIntentServices.isNotEmpty()
    }
}
