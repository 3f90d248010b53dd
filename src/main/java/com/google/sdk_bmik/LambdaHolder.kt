/*
 * Routes callbacks from many listener interfaces to one object holding a target and a classId.
 * Each constructor fixes classId (0 through 11) and stores its argument as target. Each override
 * casts target back to the type it expects, so calling a method that does not match the
 * constructor's kind throws ClassCastException. Only apply and onValueChange branch on classId;
 * every other override assumes its target type unconditionally.
 */
package com.google.sdk_bmik

import android.content.ClipData
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import androidx.arch.core.util.Function
import androidx.camera.core.`Preview$$ExternalSyntheticLambda1`
import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.CameraController
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.util.Predicate
import androidx.fragment.app.FragmentKt
import androidx.fragment.app.FragmentResultListener
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.ads.nativead.NativeAd
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.inappmessaging.internal.injection.modules.ProgrammaticContextualTriggerFlowableModule
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view.AddItemPressureFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view.EditBloodFragment
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.HeartMeasureFragment
import com.lib.core.shared.common.metrics.model.MetricsBuilder
import com.shawnlin.numberpicker.NumberPicker
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref

// One callback object for several listener types; classId selects the behaviour.
class LambdaHolder private constructor(
    private val classId: Int,
    private val target: Any
) : NativeAd.OnNativeAdLoadedListener,
    CallbackToFutureAdapter.Resolver<Any?>,
    Function<Any?, Any?>,
    Predicate<Any?>,
    FragmentResultListener,
    SynchronizationGuard.CriticalSection<Any?>,
    SQLiteEventStore.Function<Any?, Any?>,
    Deferred.DeferredHandler<Any?>,
    FlowableOnSubscribe<Any?>,
    NumberPicker.OnValueChangeListener,
    ActivityResultCallback<Any?> {

    /**
     * Kind 0 wraps the one-shot native-ad callback reference that onNativeAdLoaded consumes.
     */
    constructor(ref: Ref.ObjectRef<((NativeAd) -> Unit)?>)
            : this(0, ref)

    constructor(surface: DeferrableSurface)
            : this(1, surface)

    constructor(controller: CameraController)
            : this(2, controller)

    constructor(predicate: java.util.function.Predicate<*>)
            : this(3, predicate)

    constructor(function: Function2<*, *, *>)
            : this(4, function)

    constructor(store: ClientHealthMetricsStore)
            : this(5, store)

    constructor(map: MutableMap<Long?, MutableSet<SQLiteEventStore.Metadata?>?>)
            : this(6, map)

    constructor(proxy: CrashlyticsNativeComponentDeferredProxy)
            : this(7, proxy)

    constructor(module: ProgrammaticContextualTriggerFlowableModule)
            : this(8, module)

    constructor(fragment: AddItemPressureFragment)
            : this(9, fragment)

    constructor(fragment: EditBloodFragment)
            : this(10, fragment)

    constructor(fragment: HeartMeasureFragment)
            : this(11, fragment)


    /**
     * Forwards the ad to NativeAdLoader3.deliverNativeAd, which invokes the callback held in
     * target and then clears it, so a second ad delivered to the same holder is dropped.
     */
    override fun onNativeAdLoaded(ad: NativeAd) {
        NativeAdLoader3.deliverNativeAd(target as Ref.ObjectRef<((NativeAd) -> Unit)?>, ad)
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        return DeferrableSurface.`$r8$lambda$wMRiPdD1C1tbUKlVUl_Mz7xlLek`(
            target as DeferrableSurface,
            completer
        )
    }

    /**
     * classId 2 hands the camera provider to CameraController; every other classId falls into the
     * cursor-grouping branch, so a holder built by an unrelated constructor fails on the casts
     * there.
     */
    override fun apply(input: Any?): Any? {
        return when (classId) {
            2 -> CameraController.`$r8$lambda$QqOSg773jIcrH1sf43S7nXXv__E`(
                target as CameraController, input as ProcessCameraProvider
            )
            else -> {
                val map = target as MutableMap<Long?, MutableSet<SQLiteEventStore.Metadata?>?>
                val cursor = input as Cursor
                // Group the metadata rows by event id
                while (cursor.moveToNext()) {
                    // Column 0 is the event id and columns 1 and 2 fill the first two Metadata
                    // fields; for example rows (7,a,b) and (7,c,d) give map[7] = {Metadata(a,b),
                    // Metadata(c,d)}.
                    val eventId = cursor.getLong(0)
                    var metadata = map[eventId]
                    // The set is created on an id's first row so that later rows with the same id
                    // add to it instead of replacing it.
                    if (metadata == null) {
                        metadata = HashSet()
                        map[eventId] = metadata
                    }
                    metadata.add(SQLiteEventStore.Metadata(cursor.getString(1), cursor.getString(2), null))
                }
                // The result lives in the mutated target map; this branch always returns null.
                null
            }
        }
    }

    /**
     * Ignores classId; target must be a java.util.function.Predicate and t a ClipData.Item, or the
     * casts throw.
     */
    override fun test(t: Any?): Boolean {
        return (target as java.util.function.Predicate<ClipData.Item>).test(t as ClipData.Item)
    }

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        return FragmentKt.`$r8$lambda$i257It_r9epgOyGhyTl2zq_C8dk`(
            target as Function2<*, *, *>, requestKey, bundle
        )
    }

    /**
     * DroppedEventsReader receives the store, an empty map and a fresh MetricsBuilder, reads the
     * query's rows, and produces the ClientMetrics that tryWithCursor returns here.
     */
    override fun execute(): Any? {
        val store = target as SQLiteEventStore
        val metricsBuilder = MetricsBuilder(1)
        val droppedEvents = HashMap<Any?, Any?>()
        val db: SQLiteDatabase = store.db
        // Read the dropped-event counts inside one transaction
        db.beginTransaction()
        val metrics: ClientMetrics
        try {
            metrics = SQLiteEventStore.tryWithCursor(
                db.rawQuery(
                    "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                    arrayOf<String>()
                ),
                DroppedEventsReader(store, droppedEvents, metricsBuilder)
            )
            // Success is marked only after the reader finishes; if the query or reader throws,
            // finally still ends the transaction without the flag, so it rolls back and the
            // exception propagates.
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        return metrics
    }

    override fun handle(provider: Provider<Any?>) {
        return CrashlyticsNativeComponentDeferredProxy.`$r8$lambda$12h5AW_t0vMV0RC2bjePziwFlY0`(
            target as CrashlyticsNativeComponentDeferredProxy, provider
        )
    }

    override fun subscribe(emitter: FlowableEmitter<Any?>) {
        return ProgrammaticContextualTriggerFlowableModule.`$r8$lambda$XoqcuYPeBvxuX4YWQuJ9T3tN43o`(
            target as ProgrammaticContextualTriggerFlowableModule, emitter
        )
    }

    /**
     * classId 9 writes the new pulse value into AddItemPressureFragment; any other classId is
     * treated as the EditBloodFragment case.
     */
    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        return when (classId) {
            9 -> { // Handle AddItemPressureFragment
                (target as AddItemPressureFragment).mValuePulse = newVal
            }
            else -> { // Handle EditBloodFragment
                (target as EditBloodFragment).mValuePulse = newVal
            }
        }
    }

    override fun onActivityResult(result: Any?) {
        val fragment = target as HeartMeasureFragment
        // The result must be a Boolean; a null or other type throws here.
        val granted = result as Boolean
        if (granted) {
            // When the binding or preview view is null nothing is posted; otherwise the preview
            // setup is queued on the view's UI thread.
            fragment.mBinding?.fmHeartMeasurePreviewView?.post(`Preview$$ExternalSyntheticLambda1`(fragment))
        } else {
            // On denial a short toast is shown and the fragment leaves the back stack.
            Toast.makeText(fragment.context, fragment.getString(R.string.dt), Toast.LENGTH_SHORT).show()
            fragment.popBackStack()
        }
    }
}
