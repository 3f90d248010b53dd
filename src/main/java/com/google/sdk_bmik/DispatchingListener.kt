/*
 * One class implements four callback interfaces and picks its behaviour from classId, which each
 * constructor sets along with three untyped arguments that the callbacks cast back. Paid-ad events
 * go to AdMob banner revenue reporting (id 0), Ad Manager banner reporting (id 5) or native
 * reporting (any other id). apply turns a cursor into persisted events (id 2) or into a metrics
 * result (any other id). The purchase callback works on a purchase cache, a billing processor and
 * a callback, and onSuccess forwards an in-app message dismissal. A callback reached through a
 * constructor with the wrong argument types fails its casts with ClassCastException.
 */
package com.google.sdk_bmik

import android.app.Activity
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.meltato.android.sdk.billing.BillingProcessor
import com.meltato.android.sdk.model.dto.AdsDetail
import com.google.android.datatransport.Encoding
import com.google.android.datatransport.runtime.AutoValue_EventInternal
import com.google.android.datatransport.runtime.EncodedPayload
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.firebase.transport.GlobalMetrics
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.firebase.transport.LogSourceMetrics
import com.google.android.datatransport.runtime.firebase.transport.StorageMetrics
import com.google.android.datatransport.runtime.firebase.transport.TimeWindow
import com.google.android.datatransport.runtime.scheduling.persistence.AutoValue_EventStoreConfig
import com.google.android.datatransport.runtime.scheduling.persistence.AutoValue_PersistedEvent
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.scheduling.persistence.`SQLiteEventStore$$ExternalSyntheticLambda0`
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks
import com.google.firebase.inappmessaging.internal.MetricsLoggerClient
import com.google.firebase.inappmessaging.model.InAppMessage
import com.a.a.a.a.h.a.c
import kotlin.collections.ArraysUtilJVM
import org.json.JSONObject
import java.util.Collections

class DispatchingListener private constructor(
    @JvmField val classId: Int,
    @JvmField val arg0: Any?,
    @JvmField val arg1: Any?,
    @JvmField val arg2: Any?
) : OnPaidEventListener, PurchasesResponseListener, SQLiteEventStore.Function<Any?, Any?>, OnSuccessListener<Any?> {

    constructor(activity: Activity, detail: AdsDetail, view: AdView) : this(0, activity, detail, view)

    constructor(activity: Activity, detail: AdsDetail, view: AdManagerAdView) : this(5, activity, detail, view)

    constructor(store: SQLiteEventStore, list: MutableList<Any?>, context: TransportContext) : this(2, store, list, context)

    constructor(store: SQLiteEventStore, map: MutableMap<String, MutableList<LogEventDropped>>, metricsBuilder: c) : this(3, store, map, metricsBuilder)

    constructor(view: NativeAdView, adUnitId: String, ad: NativeAd) : this(6, view, adUnitId, ad)

    constructor(client: MetricsLoggerClient, message: InAppMessage, type: FirebaseInAppMessagingDisplayCallbacks.InAppMessagingDismissType) : this(4, client, message, type)

    constructor(cache: PurchaseCache, processor: BillingProcessor, callback: BillingPurchaseCallback) : this(1, cache, processor, callback)

    /**
     * Rows are read with moveToNext until it returns false. Under id 2 the events are appended to
     * the supplied list and null is returned; otherwise the built metrics object is returned.
     */
    override fun apply(o: Any?): Any? {
        if (classId == 2) {
            val store = arg0 as SQLiteEventStore
            val list = arg1 as MutableList<Any?>
            val context = arg2 as TransportContext
            val c = o as Cursor
            val PD = SQLiteEventStore.PROTOBUF_ENCODING

            // Columns are read by position: 0 event id, 1 transport name, 2 event time, 3 uptime,
            // 4 encoding name, 5 inline bytes, 6 optional code, and 7 a flag whose non-zero value
            // means the bytes are inline in column 5.
            while (c.moveToNext()) {
                val eventId = c.getLong(0)
                val inlineBlobPayloadPresent = c.getInt(7) != 0
                val eventInternalBuilder = AutoValue_EventInternal.builder()
                eventInternalBuilder.setTransportName(c.getString(1))
                eventInternalBuilder.setEventMillis(c.getLong(2))
                eventInternalBuilder.setUptimeMillis(c.getLong(3))
                val payload: EncodedPayload = if (inlineBlobPayloadPresent) {
                    val encodingString = c.getString(4)
                    // A null encoding name falls back to the protobuf encoding.
                    val encodingObj = if (encodingString == null) PD else Encoding(encodingString)
                    val bytes = c.getBlob(5)
                    EncodedPayload(encodingObj, bytes)
                } else {
                    val encodingString = c.getString(4)
                    val encodingObj = if (encodingString == null) PD else Encoding(encodingString)

                    // The payload is stored in chunks; join them in sequence order
                    val payloads: ByteArray; var i7 = 0
                    val dbPayloads: Cursor = store.getDb().query(
                        "event_payloads",
                        arrayOf("bytes"),
                        "event_id = ?",
                        arrayOf(eventId.toString()),
                        null,
                        null,
                        "sequence_num"
                    )
                    try {
                        var i1 = 0
                        val l = ArrayList<ByteArray>()
                        while (dbPayloads.moveToNext()) {
                            val payload = dbPayloads.getBlob(0)
                            l.add(payload)
                            i1 += payload.size
                        }
                        // Chunk sizes are summed first so that one array holds them all. For
                        // example, chunks of 3 and 2 bytes give a 5-byte array, with the second
                        // chunk copied at offset 3. An event with no chunk rows gets an empty
                        // payload.
                        payloads = ByteArray(i1)
                        for (i in l.indices) {
                            val bs = l.get(i)
                            System.arraycopy(bs, 0, payloads, i7, bs.size)
                            i7 += bs.size
                        }
                    } finally {
                        // The chunk cursor is closed even if reading a chunk throws.
                        dbPayloads.close()
                    }

                    EncodedPayload(encodingObj, payloads)
                }
                eventInternalBuilder.setEncodedPayload(payload)
                // The code is left unset when column 6 is SQL NULL.
                if (!c.isNull(6)) {
                    eventInternalBuilder.code = c.getInt(6)
                }
                list.add(AutoValue_PersistedEvent(eventId, context, eventInternalBuilder.build()))
            }

            return null
        }
        val store = arg0 as SQLiteEventStore
        val map = arg1 as MutableMap<String, MutableList<LogEventDropped>>
        val metricsBuilder = arg2 as c
        val c = o as Cursor
        val PD = SQLiteEventStore.PROTOBUF_ENCODING
        val RU = LogEventDropped.Reason.REASON_UNKNOWN
        // Each row holds a backend name, a numeric drop reason and a count of dropped events.
        while (c.moveToNext()) {
            val backendName = c.getString(0)
            val reasonId = c.getInt(1)

            // Ids 1 to 6 map, in order, to MESSAGE_TOO_OLD, CACHE_FULL, PAYLOAD_TOO_BIG,
            // MAX_RETRIES_REACHED, INVALID_PAYLOD and SERVER_ERROR. Id 0 and any unmatched id
            // become REASON_UNKNOWN, and only the unmatched case is logged. For example, 4 becomes
            // MAX_RETRIES_REACHED.
            val dropReason: LogEventDropped.Reason = if (reasonId != 0) {
                if (reasonId != 1) {
                    if (reasonId != 2) {
                        if (reasonId != 3) {
                            if (reasonId != 4) {
                                if (reasonId != 5) {
                                    if (reasonId != 6) {
                                        ArraysUtilJVM.d("SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN", reasonId)
                                        RU
                                    } else {
                                        LogEventDropped.Reason.SERVER_ERROR
                                    }
                                } else {
                                    LogEventDropped.Reason.INVALID_PAYLOD
                                }
                            } else {
                                LogEventDropped.Reason.MAX_RETRIES_REACHED
                            }
                        } else {
                            LogEventDropped.Reason.PAYLOAD_TOO_BIG
                        }
                    } else {
                        LogEventDropped.Reason.CACHE_FULL
                    }
                } else {
                    LogEventDropped.Reason.MESSAGE_TOO_OLD
                }
            } else {
                RU
            }

            val eventDroppedCount = c.getLong(2)
            // Rows for the same backend share one list. A backend with two reasons therefore
            // yields one entry holding two LogEventDropped values.
            if (!map.containsKey(backendName)) {
                map.put(backendName, ArrayList())
            }
            map.get(backendName)!!.add(
                LogEventDropped(
                    eventDroppedCount,
                    dropReason
                )
            )
        }

        // Every entry of the map is turned into a LogSourceMetrics, including entries the map
        // already held before this call. Each list is wrapped as unmodifiable.
        for (entry in map.entries) {
            val logSourceMetrics = LogSourceMetrics(entry.key, Collections.unmodifiableList(entry.value))
            (metricsBuilder.b as MutableList<Any?>).add(logSourceMetrics)
        }
        // The single last_metrics_upload_ms row is read inside a transaction. The current
        // wall-clock time is passed along with the cursor to produce the TimeWindow.
        val maxValue: TimeWindow
        val nowMs = store.wallClock.getTime()
        val db: SQLiteDatabase = store.getDb()
        db.beginTransaction()
        try {
            maxValue = SQLiteEventStore.tryWithCursor(
                db.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", arrayOf<String>()),
                `SQLiteEventStore$$ExternalSyntheticLambda0`(nowMs, 1)
            ) as TimeWindow
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        metricsBuilder.a = maxValue

        // Storage used is page count times page size. For example, 100 pages of 4096 bytes give
        // 409,600 bytes, reported with the default store configuration's maximum size.
        val storageMetrics = StorageMetrics(store.getPageCount() * store.getDb().compileStatement("PRAGMA page_size").simpleQueryForLong(), AutoValue_EventStoreConfig.DEFAULT.maxStorageSizeInBytes)
        metricsBuilder.c = GlobalMetrics(storageMetrics)
        metricsBuilder.d = store.packageName.get() as String
        return metricsBuilder.build()
    }

    /**
     * On response code 0 (BillingClient OK), the cache is cleared and saved before being refilled,
     * so purchases absent from the list are dropped. Each purchase is stored under the productId
     * parsed from its JSON, together with its signature. A parse failure reports billing error 100
     * and a purchases error for that item.
     */
    override fun onQueryPurchasesResponse(result: BillingResult, list: MutableList<Purchase>) {
        val cache = arg0 as PurchaseCache
        val processor = arg1 as BillingProcessor
        val callback = arg2 as BillingPurchaseCallback
        // Any other response code reports failure and leaves the cache untouched.
        if (result.responseCode == 0) {
            cache.checkVersion()
            cache.purchases.clear()
            cache.saveData()
            val purchaseList = list as MutableList<Purchase>
            for (purchase in purchaseList) {
                val originalJson = purchase.originalJson
                // Purchases with empty original JSON are skipped.
                if (!TextUtils.isEmpty(originalJson)) {
                    try {
                        val jsonObject = JSONObject(originalJson)
                        val productId = jsonObject.getString("productId")
                        cache.addPurchase(productId, originalJson, purchase.signature)
                    } catch (e: Exception) {
                        processor.reportBillingError(100, e)
                        AdLogger.logError("iabv5Error in loadPurchasesByType")
                        processor.reportPurchasesError(callback)
                    }
                }
            }
            processor.reportPurchasesSuccess(callback)
        } else {
            processor.reportPurchasesError(callback)
        }
    }

    /**
     * Ids 0 and 5 pick the AdMob and Ad Manager banner handlers. Every other id is treated as a
     * native ad and cast accordingly.
     */
    override fun onPaidEvent(value: AdValue) {
        when (classId) {
            0 -> AdmobBannerLoader.trackPaidImpression(arg0 as Activity, arg1 as AdsDetail, arg2 as AdView, value)
            5 -> BannerAdsLoader2.onAdManagerPaidEvent(arg0 as Activity, arg1 as AdsDetail, arg2 as AdManagerAdView, value)
            else -> NativeAdsLoader.trackPaidAdImpressionLegacy(arg0 as NativeAdView, arg1 as String, arg2 as NativeAd, value)
        }
    }

    /**
     * The string delivered by the success task is passed on together with the stored client,
     * message and dismiss type.
     */
    override fun onSuccess(o: Any?) {
        MetricsLoggerClient.`$r8$lambda$u5tu0O9p0MX_3E6EWZHhiJDARQY`(
            arg0 as MetricsLoggerClient, arg1 as InAppMessage,
            arg2 as FirebaseInAppMessagingDisplayCallbacks.InAppMessagingDismissType, o as String?
        )
    }
}
