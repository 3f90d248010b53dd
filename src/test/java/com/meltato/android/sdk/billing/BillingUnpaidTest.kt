/*
 * Builds a BillingProcessor around the app's shared BillingHelper, initializes it and drains the
 * main looper. It then checks that the processor reports no connection and no purchase or
 * subscription of remove_ads, and that ads stay on.
 */
package com.meltato.android.sdk.billing

import com.google.sdk_bmik.BillingEventHandler
import com.meltato.android.sdk.utils.UtilsAds
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class BillingUnpaidTest {

    @Test
    fun billingOverTheStandInAnswersUnpaid() {
        val app = RuntimeEnvironment.getApplication()
        val helper = BillingHelper.billingHelper
        // MyApp registers its purchase listener at start.
        assertTrue(helper.mListener.isNotEmpty())
        val processor = BillingProcessor(app, "", BillingEventHandler(helper))
        processor.initialize()
        // Lets the callbacks posted by initialization run before the processor's state is read.
        ShadowLooper.idleMainLooper()
        assertFalse(processor.isConnected)
        assertFalse(processor.isPurchased("remove_ads"))
        assertFalse(processor.isSubscribed("remove_ads"))
        // Nothing bought: the app keeps showing ads.
        assertTrue(UtilsAds.checkHasShowAds(app))
    }
}
