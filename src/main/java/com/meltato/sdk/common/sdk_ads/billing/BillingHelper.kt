/*
 * Wraps one BillingProcessor behind a shared singleton: it connects the processor, forwards its
 * callbacks to registered listeners, and turns ownership of configured products into stored
 * preference flags. initBilling must run first. When the processor reports it is initialized,
 * checkFailedPurchase and then checkIAP run, and checkIAP writes KEY_APP_REMOVE_ADS before it
 * calls the success callback. Purchase, subscribe and price lookups all read the same
 * mBillingProcess field, and while that field is null they either do nothing or call the failure
 * callback. The price helpers fetch listing details asynchronously and reduce the price to a whole
 * number with its last three digits dropped.
 */
package com.meltato.sdk.common.sdk_ads.billing

import android.app.Activity
import android.content.Context
import com.meltato.sdk.common.sdk_ads.ConfigAds
import com.meltato.sdk.common.sdk_ads.utils.BaseAdsPreferences
import com.google.gson.Gson
import java.lang.reflect.Type
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BillingHelper {
    /**
     * Listeners added by addHandlerListener; each processor callback is forwarded to all of them
     * in insertion order, and a listener added twice is called twice.
     */
    private var mListener = ArrayList<BillingProcessor.IBillingHandler>()

    /**
     * Stays null until initBilling passes the service check; every public billing call reads this
     * field.
     */
    private var mBillingProcess: BillingProcessor? = null

    fun initBilling(
        context: Context,
        onBillingUnavailable: () -> Unit,
        onBillingSuccess: () -> Unit,
        onProductIsBilling: ((String) -> Unit)? = null,
    ) {
        // Without the billing service only onBillingUnavailable runs and no processor is created,
        // so later purchase calls report failure.
        if (!BillingProcessor.isIabServiceAvailable(context)) {
            onBillingUnavailable.invoke()
            return
        }

        // A connected processor is kept, so a repeated call does not replace it and the callbacks
        // passed in that call are not used.
        if (mBillingProcess != null && mBillingProcess!!.isConnected) {
            return
        }

        mBillingProcess =
            BillingProcessor(context, "license-test", object : BillingProcessor.IBillingHandler {
                override fun onProductPurchased(productId: String, details: PurchaseInfo?) {
                    mListener.forEach { it.onProductPurchased(productId, details) }
                    // onProductIsBilling receives the id only after every listener has been told.
                    onProductIsBilling?.invoke(productId)
                }

                override fun onPurchaseHistoryRestored() {
                    mListener.forEach { it.onPurchaseHistoryRestored() }
                }

                override fun onBillingError(errorCode: Int, error: Throwable?) {
                    mListener.forEach { it.onBillingError(errorCode, error) }
                }

                override fun onBillingInitialized() {
                    mListener.forEach { it.onBillingInitialized() }
                    // checkFailedPurchase starts before checkIAP, and both write
                    // KEY_APP_REMOVE_ADS; checkIAP's final write inside its coroutine replaces any
                    // value set before it.
                    checkFailedPurchase()
                    checkIAP(onBillingSuccess)
                }
            })

        try {
            // initialize is called only on a processor that is not yet initialized; any exception
            // it throws is swallowed, leaving whatever state the processor reports.
            if (!mBillingProcess!!.isInitialized) {
                mBillingProcess?.initialize()
            }
        } catch (e: Exception) {
        }
    }

    fun checkInitialized(): Boolean {
        // Returns true while no processor exists, so this method alone cannot tell "never created"
        // from "initialized".
        return mBillingProcess?.isInitialized ?: true
    }

    fun addHandlerListener(listener: BillingProcessor.IBillingHandler) {
        mListener.add(listener)
    }

    /**
     * A null argument is ignored; remove drops only the first matching entry.
     */
    fun removeHandlerListener(listenerRemove: BillingProcessor.IBillingHandler?) {
        listenerRemove?.let {
            mListener.remove(it)
        }
    }

    /**
     * Null when initBilling has not created a processor.
     */
    fun isConnected(): Boolean? {
        return mBillingProcess?.isConnected
    }

    private fun checkIAP(function: () -> Unit) {
        // A first result from a single product, stored at once and later combined with the
        // subscription and in-app checks below.
        val isRemoveAds = mBillingProcess?.isPurchased("android.test.purchased1") == true
        BaseAdsPreferences.getInstance().putBoolean("KEY_APP_REMOVE_ADS", isRemoveAds)

        // The two IO blocks run one after the other; the preference write and function run on the
        // main thread only after both finish.
        GlobalScope.launch(Dispatchers.Main) {
            var isSubscribedAds = false
            var isPurScribedAds = false

            // default subscriptions plus the ones from the "other_sub_id" config
            withContext(Dispatchers.IO) {
                val subIds = arrayListOf(
                    "android.test.purchased1",
                    "android.test.purchased",
                    "android.test.purchased1",
                    "android.test.purchased1",
                )
                // Any failure while reading the config or querying the processor leaves
                // isSubscribedAds false.
                runCatching {
                    val otherSubIds = ConfigAds.getInstance().mOtherConfig["other_sub_id"]?.toString() ?: ""
                    // The raw List type gives Gson an untyped list; a JSON array of strings such
                    // as ["a","b"] comes back with string elements.
                    val type: Type = List::class.java
                    val otherIds: List<String>? = Gson().fromJson(otherSubIds, type)
                    otherIds?.let { subIds.addAll(it) }
                    // firstOrNull stops at the first subscribed id, so the flag is true if any
                    // default or configured id is subscribed.
                    isSubscribedAds = subIds.firstOrNull { mBillingProcess?.isSubscribed(it) == true } != null
                }
            }

            // in-app products from the "other_pur_id" config
            withContext(Dispatchers.IO) {
                val purIds = ArrayList<String>()
                runCatching {
                    val otherPurIds = ConfigAds.getInstance().mOtherConfig["other_pur_id"]?.toString() ?: ""
                    val type: Type = List::class.java
                    val otherIds: List<String>? = Gson().fromJson(otherPurIds, type)
                    otherIds?.let { purIds.addAll(it) }
                    // purIds holds only the configured ids, so when other_pur_id yields no list
                    // this stays false.
                    isPurScribedAds = purIds.firstOrNull { mBillingProcess?.isPurchased(it) == true } != null
                }
            }

            BaseAdsPreferences.getInstance()
                .putBoolean("KEY_APP_REMOVE_ADS", isRemoveAds || isSubscribedAds || isPurScribedAds)
            function.invoke()
        }
    }

    private fun checkFailedPurchase() {
        val purchaseRemoveAdsId = listOf("android.test.purchased1")
        val purchaseIdList = listOf("android.test.purchased1")
        val subIdList = listOf("android.test.purchased", "android.test.purchased1", "android.test.purchased1")

        // Each user billing record is matched by order id against local purchase info; the first
        // match sets a flag, and the labeled return ends the scan of all remaining records.
        ConfigAds.getInstance().getListUserBilling {
            it.forEach { userBillingDetail ->
                try {
                    // endDate must be in dd/MM/yyyy form; if parsing throws, the catch below skips
                    // that record.
                    val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.US)
                    val date = sdf.parse(userBillingDetail.endDate)
                    // Only records whose end date is not after now are checked; a null parse
                    // result makes the comparison null, which is not false, so that record is
                    // skipped too.
                    if (date?.after(Date()) == false) {
                        // subscribe is remove ads
                        purchaseRemoveAdsId.forEach {
                            val orderId = mBillingProcess?.getSubscriptionPurchaseInfo(it)?.purchaseData?.orderId
                            if (orderId == userBillingDetail.orderId) {
                                // A match in this first loop sets KEY_APP_REMOVE_ADS, while
                                // matches in the later two loops set KEY_APP_PURCHASE instead.
                                BaseAdsPreferences.getInstance().putBoolean("KEY_APP_REMOVE_ADS", true)
                                return@getListUserBilling
                            }
                        }

                        // normal iap only
                        purchaseIdList.forEach {
                            val orderId = mBillingProcess?.getPurchaseInfo(it)?.purchaseData?.orderId
                            if (orderId == userBillingDetail.orderId) {
                                BaseAdsPreferences.getInstance().putBoolean("KEY_APP_PURCHASE", true)
                                return@getListUserBilling
                            }
                        }

                        // sub only
                        subIdList.forEach {
                            val orderId = mBillingProcess?.getSubscriptionPurchaseInfo(it)?.purchaseData?.orderId
                            if (orderId == userBillingDetail.orderId) {
                                BaseAdsPreferences.getInstance().putBoolean("KEY_APP_PURCHASE", true)
                                return@getListUserBilling
                            }
                        }
                    }
                } catch (_: Exception) {
                }
            }
        }
    }

    fun purchase(
        activity: Activity?,
        onProductIsBilling: () -> Unit,
        onBillingSuccess: () -> Unit,
        onBillingFailure: (() -> Unit)? = null,
    ) {
        if (mBillingProcess == null) {
            onBillingFailure?.invoke()
            return
        }

        // Despite its name, orderId holds the Boolean that purchase returns, and it is compared
        // with true below.
        val orderId = mBillingProcess?.purchase(activity, "android.test.purchased1")
        // isPurchased is read right after the flow starts, and in the when below an already-owned
        // product wins over the launch result.
        val isPurchased = mBillingProcess?.isPurchased("android.test.purchased1") == true

        when {
            isPurchased -> onProductIsBilling.invoke()
            // onBillingSuccess runs only when the processor's purchase call returned true and the
            // product was not already owned.
            orderId == true -> onBillingSuccess.invoke()
            else -> onBillingFailure?.invoke()
        }
    }

    /**
     * Uses the same decision order as the fixed-product overload, but for the productId the caller
     * passes.
     */
    fun purchase(
        activity: Activity?,
        productId: String,
        onProductIsBilling: () -> Unit,
        onBillingSuccess: () -> Unit,
        onBillingFailure: (() -> Unit)? = null,
    ) {
        if (mBillingProcess == null) {
            onBillingFailure?.invoke()
            return
        }

        val orderId = mBillingProcess?.purchase(activity, productId)
        val isPurchased = mBillingProcess?.isPurchased(productId) == true

        when {
            isPurchased -> {
                onProductIsBilling.invoke()
            }

            orderId == true -> {
                onBillingSuccess.invoke()
            }

            else -> {
                onBillingFailure?.invoke()
            }
        }
    }

    /**
     * The subscription form of purchase: isSubscribed is checked first, then the Boolean returned
     * by subscribe.
     */
    fun subscribe(
        activity: Activity?,
        productId: String,
        onProductIsBilling: () -> Unit,
        onBillingSuccess: () -> Unit,
        onBillingFailure: (() -> Unit)? = null,
    ) {
        if (mBillingProcess == null) {
            onBillingFailure?.invoke()
            return
        }

        val orderId = mBillingProcess?.subscribe(activity, productId)
        val isSub = mBillingProcess?.isSubscribed(productId) == true

        when {
            isSub -> onProductIsBilling.invoke()
            orderId == true -> onBillingSuccess.invoke()
            else -> onBillingFailure?.invoke()
        }
    }

    fun getValueSubscribe(productId: String, defaultValue: Int = 0, callback: (Long) -> Unit) {
        getSkuDetail(productId = productId, callback = {
            val regex = "(\\d+)(\\d{3})$".toRegex()
            val valueSub = try {
                // Missing details or a null priceValue give 0.0.
                val microPrice = it?.priceValue ?: 0.0
                // Divides by 1,000,000 to turn micro units into units; 49000000000.0 becomes
                // 49000.0, and the regex then drops the last three digits, giving 49. It needs at
                // least four digits to match, so 999 stays 999.
                microPrice / 1000000
            } catch (e: Exception) {
                // defaultValue is used only when an exception is thrown.
                defaultValue.toDouble()
            }

            callback.invoke((regex.replace(valueSub.toLong().toString(), "$1")).toLong())
        })
    }

    fun getValuePurchase(productId: String, defaultValue: Int = 0, callback: (Long) -> Unit) {
        getPurchaseSkuDetail(productId = productId, callback = {
            val regex = "(\\d+)(\\d{3})$".toRegex()
            val valueSub = try {
                val microPrice = it?.priceValue ?: 0.0
                // "#,##0" rounds to a whole number and groups digits with commas, so 49000.0
                // becomes "49,000"; toLong then throws and defaultValue is used, while 999.0
                // becomes "999" and parses.
                val microPriceString = formatValue(microPrice)

                microPriceString.toLong()
            } catch (e: Exception) {
                defaultValue.toLong()
            }

            callback.invoke((regex.replace(valueSub.toString(), "$1")).toLong())
        })
    }

    fun release() {
        // mBillingProcess is not cleared, so purchase calls made after release still pass their
        // null check.
        mBillingProcess?.release()
    }

    private fun formatValue(value: Double): String {
        return try {
            // US symbols make the grouping separator a comma whatever the device locale.
            val numberFormat = DecimalFormat("#,##0", DecimalFormatSymbols(Locale.US))
            numberFormat.format(value)
        } catch (e: Exception) {
            value.toString()
        }
    }

    fun getPurchaseSkuDetail(productId: String, callback: (SkuDetails?) -> Unit) {
        // With no processor the callback is never called; errors are dropped too, so a caller may
        // never hear back.
        mBillingProcess?.getPurchaseListingDetailsAsync(productId, object : BillingProcessor.ISkuDetailsResponseListener {
            override fun onSkuDetailsResponse(
                products: MutableList<String>?, skuDetails: MutableMap<String, SkuDetails?>?,
            ) {
                // Details are looked up by the first returned product id, and a missing entry
                // passes null.
                callback.invoke(skuDetails?.get(products?.get(0)))
            }

            override fun onSkuDetailsError(error: String) {
            }
        })
    }

    fun getSkuDetail(productId: String, callback: (SkuDetails?) -> Unit) {
        // Same as getPurchaseSkuDetail, but queries subscription listings.
        mBillingProcess?.getSubscriptionListingDetailsAsync(productId, object : BillingProcessor.ISkuDetailsResponseListener {
            override fun onSkuDetailsResponse(
                products: MutableList<String>?, skuDetails: MutableMap<String, SkuDetails?>?,
            ) {
                callback.invoke(skuDetails?.get(products?.get(0)))
            }

            override fun onSkuDetailsError(error: String) {
            }
        })
    }

    companion object {
        const val TAG = "BillingHelper:"

        private lateinit var instance: BillingHelper

        @Synchronized
        fun getInstance(): BillingHelper {
            if (!::instance.isInitialized) {
                instance = BillingHelper()
            }
            return instance
        }
    }
}
