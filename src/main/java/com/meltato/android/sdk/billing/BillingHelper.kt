/*
 * Holds billing state: a list of handlers, a main-thread coroutine scope whose SupervisorJob keeps
 * one failed child from cancelling the others, and an optional processor, all reachable through
 * the companion's static instance.
 */
package com.meltato.android.sdk.billing

import com.google.sdk_bmik.BillingHelperProvider
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.ArrayList
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class BillingHelper {
    var mListener: ArrayList<SDKBillingHandler> = arrayListOf()
    val mBillingUiScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    var mBillingProcess: BillingProcessor? = null

    private fun formatValue(value: Double): String {
        return try {
            // Rounds to a whole number with comma grouping, e.g. 1234.6 gives "1,235"; on any
            // exception the plain toString of the value is returned.
            val format = DecimalFormat("#,##0", DecimalFormatSymbols(Locale.US))
            format.format(value)
        } catch (e: Exception) {
            value.toString()
        }
    }

    companion object : BillingHelperProvider() {
        @JvmField
        var instance: BillingHelper? = null
    }
}
