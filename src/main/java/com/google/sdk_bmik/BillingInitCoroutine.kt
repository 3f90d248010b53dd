/*
 * Billing startup run as one suspend call. A restore step and an IAP sync step run one after the
 * other off the caller's thread, and each can set a shared flag. Helper listeners are then told
 * initialization ended, the user billing list is requested, and the flags decide between success
 * and failure.
 */
package com.google.sdk_bmik

import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.billing.BillingHelper
import com.meltato.android.sdk.listener.SDKBillingListener
import com.meltato.android.sdk.utils.AdsConstant
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Runs both billing setup steps on Dispatchers.Default, notifies the BillingHelper listeners,
// requests the user billing list and reports the result to the caller's listener.
internal class BillingInitCoroutine(
    private val billingHelper: BillingHelper,
    private val billingListener: SDKBillingListener?,
    private val forceRefresh: Boolean,
) {
    suspend operator fun invoke() {
        // Ref holders start at false and let code inside the withContext blocks set flags that are
        // read after both blocks return.
        val isListSubIdEmpty = Ref.BooleanRef()
        val isListProductDetailIdEmpty = Ref.BooleanRef()
        withContext(Dispatchers.Default) {
            subscriptionRestoreTask(forceRefresh, isListSubIdEmpty, billingHelper)
        }
        // Starts only after the restore block returns, because withContext suspends until its
        // block completes.
        withContext(Dispatchers.Default) {
            syncIapPackages(isListProductDetailIdEmpty, billingHelper)
        }
        for (i in billingHelper.mListener) {
            i.onBillingInitialized()
        }

        val listIapSubOrigin = AdsConstant.LIST_CONFIG_SUB
        val listIapPurOrigin = AdsConstant.LIST_CONFIG_PUR

        // The request is made before the flags are read, and its result does not change which
        // listener callback fires.
        SDKBaseController.instance.getListUserBilling(
            IapPackageSync(
                listIapPurOrigin,
                listIapSubOrigin,
                billingHelper,
            )
        )

        // Neither step set its flag: drop the stored IAP package and report failure.
        if (!isListSubIdEmpty.element && !isListProductDetailIdEmpty.element) {
            try {
                val adsPreferences = AdsPreferences.instance ?: AdsPreferences().also { AdsPreferences.instance = it }
                adsPreferences.preferences?.edit()?.remove("sdk_iap_package")?.apply()
            } catch (e: Throwable) {
            }
            billingListener?.onBillingFail()
        } else {
            billingListener?.onBillingSuccess()
        }
    }
}
