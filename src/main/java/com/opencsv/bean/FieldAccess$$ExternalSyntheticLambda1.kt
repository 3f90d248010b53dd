/*
 * Bundles twelve callbacks into one class in the same way: a constructor stores one captured
 * object in f$0 and an id from 0 to 11 in $r8$classId. Each interface method casts f$0 back and
 * forwards to its handler or does the work inline. attachCompleter branches on the id; the other
 * methods each serve a single id and ignore the field. The largest inline case, execute, reads
 * stored transport contexts that still have pending events and asks the job scheduler to schedule
 * each one.
 */
package com.opencsv.bean

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import androidx.camera.camera2.internal.Camera2CameraControlImpl
import androidx.camera.camera2.interop.Camera2CameraControl
import androidx.camera.core.impl.utils.futures.Futures
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.OnAttributionChangedListener
import com.bloodpressure.tracker.app.bpmonitor.bptracker.R
import com.meltato.android.sdk.core.CoreAdsApplication
import com.google.android.datatransport.Encoding
import com.google.android.datatransport.runtime.AutoValue_TransportContext
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.datatransport.runtime.util.PriorityMapping
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.inappmessaging.internal.DisplayCallbacksImpl
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager
import com.google.firebase.perf.config.RemoteConfigManager
import com.ik.bm.bloodpressure.ui.fmHome.feature.blood.view.BloodMainFragment
import com.opencsv.bean.function.AccessorInvoker
import io.reactivex.MaybeEmitter
import io.reactivex.functions.Action
import io.reactivex.functions.Function
import java.lang.reflect.Method
import java.util.Optional

/**
 * One instance answers to all listed interfaces, but only the method matching its constructor's id
 * is meant to be called.
 */
class `FieldAccess$$ExternalSyntheticLambda1` : AccessorInvoker, CallbackToFutureAdapter.Resolver<Any?>, OnAttributionChangedListener,
        SynchronizationGuard.CriticalSection<Any?>, Continuation<Any?, Any?>, Action, OnSuccessListener<Any?>, Function<Any?, Any?>,
        OnFailureListener, TabLayoutMediator.TabConfigurationStrategy {

    /**
     * Fixed at construction. attachCompleter is the only method that reads it; the rest trust the
     * cast of f$0.
     */
    @JvmField
    val `$r8$classId`: Int
    /**
     * The captured object; its type follows the constructor, and a cast to any other type throws
     * ClassCastException.
     */
    @JvmField
    val `f$0`: Any

    constructor(method: Method) {
        this.`$r8$classId` = 0
        this.`f$0` = method
    }

    constructor(impl: Camera2CameraControlImpl) {
        this.`$r8$classId` = 1
        this.`f$0` = impl
    }

    constructor(control: Camera2CameraControl) {
        this.`$r8$classId` = 2
        this.`f$0` = control
    }

    constructor(future: ListenableFuture<*>) {
        this.`$r8$classId` = 3
        this.`f$0` = future
    }

    constructor(application: CoreAdsApplication) {
        this.`$r8$classId` = 4
        this.`f$0` = application
    }

    constructor(initializer: WorkInitializer) {
        this.`$r8$classId` = 5
        this.`f$0` = initializer
    }

    constructor(source: TaskCompletionSource<*>) {
        this.`$r8$classId` = 6
        this.`f$0` = source
    }

    constructor(impl: DisplayCallbacksImpl) {
        this.`$r8$classId` = 7
        this.`f$0` = impl
    }

    constructor(emitter: MaybeEmitter<*>) {
        this.`$r8$classId` = 8
        this.`f$0` = emitter
    }

    constructor(manager: InAppMessageStreamManager) {
        this.`$r8$classId` = 9
        this.`f$0` = manager
    }

    constructor(manager: RemoteConfigManager) {
        this.`$r8$classId` = 10
        this.`f$0` = manager
    }

    constructor(fragment: BloodMainFragment) {
        this.`$r8$classId` = 11
        this.`f$0` = fragment
    }

    /**
     * Used with id 9: passes the captured manager and the incoming value, cast to String, to the
     * stream manager's handler.
     */
    override fun apply(value: Any?): Any? {
        return InAppMessageStreamManager.`$r8$lambda$TdPqPU1Dqcq1F9SlQW6jc33rWTw`(
                this.`f$0` as InAppMessageStreamManager?,
                value as String?)
    }

    /**
     * Ids 1 and 2 resolve through the two camera control types; any other id is treated as id 3
     * and completes from the captured future.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        return when (this.`$r8$classId`) {
            1 -> Camera2CameraControlImpl.`$r8$lambda$4fx5jSPM3fqmq8f_sZXOylTs1fc`(
                    this.`f$0` as Camera2CameraControlImpl, completer)
            2 -> Camera2CameraControl.`$r8$lambda$R5fFSEspm7GKy93ZlTS54nSpA2I`(
                    this.`f$0` as Camera2CameraControl, completer)
            else -> Futures.`$r8$lambda$K_M9jZK1dOeqmvDU9JNYYk9Wdzo`(this.`f$0` as ListenableFuture<*>,
                    completer)
        }
    }

    /**
     * Used with id 5. Reading happens in a transaction, and scheduling starts only after the
     * transaction and cursor are both closed.
     */
    override fun execute(): Any? {
        val initializer = this.`f$0` as WorkInitializer
        val db: SQLiteDatabase = (initializer.store as SQLiteEventStore).db
        // If anything below throws before setTransactionSuccessful, endTransaction in the finally
        // block rolls the transaction back.
        db.beginTransaction()
        var contexts: MutableList<TransportContext>
        try {
            // Loads every transport context that still has pending events.
            val cursor: Cursor = db.rawQuery(
                    "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                    arrayOf<String>())
            try {
                val encoding: Encoding = SQLiteEventStore.PROTOBUF_ENCODING
                contexts = ArrayList()
                // The join with events lists a context once per matching event; distinct collapses
                // these, so each context is scheduled at most once here.
                while (cursor.moveToNext()) {
                    val builder = TransportContext.builder()
                    builder.setBackendName(cursor.getString(1))
                    // The stored integer is mapped back to a priority value; column indexes follow
                    // the SELECT order _id, backend_name, priority, extras.
                    builder.setPriority(PriorityMapping.valueOf(cursor.getInt(2)))
                    val extrasString = cursor.getString(3)
                    var extras: ByteArray? = null
                    // A NULL extras column leaves extras null rather than an empty array;
                    // otherwise the text is Base64-decoded with the default flags (0).
                    if (extrasString != null) {
                        extras = Base64.decode(extrasString, 0)
                    }
                    // The generic builder is cast to its concrete type so extras can be set
                    // through the property.
                    val autoValueBuilder = builder as AutoValue_TransportContext.Builder
                    autoValueBuilder.extras = extras
                    contexts.add(autoValueBuilder.build())
                }
            } finally {
                cursor.close()
            }
            // Marks the transaction as committed; without this call, endTransaction would discard
            // it.
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        // Each context is scheduled with attempt number 1 and the force flag false.
        for (context in contexts) {
            (initializer.scheduler as JobInfoScheduler).schedule(context, 1, false)
        }
        return null
    }

    override fun invoke(bean: Any?): Any? {
        // Used with id 0 for accessors returning Optional. An empty Optional yields null, and a
        // null return fails the non-null cast.
        return ((this.`f$0` as Method).invoke(bean) as Optional<*>).orElse(null)
    }

    override fun onAttributionChanged(attribution: AdjustAttribution?) {
        // Attribution changes are ignored.
    }

    /**
     * Used with id 11: the tab at position 0 gets R.string.afn, and every other position gets
     * R.string.bc.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        with((this.`f$0` as BloodMainFragment)) {
            tab.setText(if (position == 0) getStringRes(R.string.afn) else getStringRes(R.string.bc))
        }
    }

    /**
     * Used with id 10: passes the captured manager and the exception to the manager's failure
     * handler.
     */
    override fun onFailure(exception: Exception) {
        RemoteConfigManager.`$r8$lambda$_aGDiB9GMfjMPuPbVe_5Bcqb6Vw`(this.`f$0` as RemoteConfigManager?,
                exception)
    }

    /**
     * Used with id 8: hands the captured emitter and the success value to the stream manager's
     * handler.
     */
    override fun onSuccess(result: Any?) {
        InAppMessageStreamManager.`$r8$lambda$zqaunH2Yj_cT8ObjR8rnPSVzIJw`(this.`f$0` as MaybeEmitter<*>?,
                result)
    }

    /**
     * Used with id 7: calls the display callbacks handler with the captured instance.
     */
    override fun run() {
        DisplayCallbacksImpl.`$r8$lambda$pRh7cosyc6jxctJKLLhmgor__oc`(this.`f$0` as DisplayCallbacksImpl?)
    }

    /**
     * Used with id 6: passes the captured completion source and the finished task to Utils.
     */
    override fun then(task: Task<Any?>): Any? {
        return Utils.`$r8$lambda$5a7k_WS7_ouTcetu0gP5GgTnQAI`(this.`f$0` as TaskCompletionSource<*>,
                task)
    }
}
