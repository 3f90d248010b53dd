/*
 * Reports to Firebase Analytics whether today's date, formatted dd/MM/yyyy, matches any entry's
 * validDate. It sets df_open_has_expired to expired when none does, including when the list is
 * null, and records the latest validDate as df_open_expired_date.
 */
package com.google.sdk_bmik

import android.content.Context
import com.meltato.android.sdk.model.dto.OpenAdsDefaultDetails
import com.google.firebase.analytics.FirebaseAnalytics
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.jvm.internal.Ref

/** Sets the df_open_has_expired and df_open_expired_date user properties. */
class OpenAdsExpiryTracker(
    private val validAds: Ref.ObjectRef<List<OpenAdsDefaultDetails>?>,
    private val context: Context
) {
    fun track() {
        val sdf1 = SimpleDateFormat("dd/MM/yyyy", Locale.US)
        val currentDate = sdf1.format(System.currentTimeMillis())
        val currentAds = validAds.element?.firstOrNull {
            currentDate == it.validDate
        }
        if (currentAds == null) {
            FirebaseAnalytics.getInstance(context)
                .setUserProperty("df_open_has_expired", "expired")
        }

        // Picks the entry whose validDate parses to the latest date; a parse error falls back to
        // today's matching entry, so nothing is recorded when none matches.
        val group = runCatching {
            validAds.element?.maxByOrNull { sdf1.parse(it.validDate) }
        }.getOrElse {
            validAds.element?.lastOrNull()
            currentAds
        }
        group?.let {
            FirebaseAnalytics.getInstance(context)
                .setUserProperty("df_open_expired_date", it.validDate)
        }
    }
}
