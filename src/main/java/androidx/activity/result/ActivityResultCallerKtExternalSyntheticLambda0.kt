/*
 * Packs many single-method callbacks into one class. Each constructor records a classId and a
 * target object, and each interface method casts target to the one type it expects, then acts on
 * it or hands it to a static helper. Only onActivityResult reads classId, choosing between
 * invoking a function, a blood pressure CSV export and a heart history export. The other methods
 * rely on the instance having been built with the matching constructor; otherwise the cast throws
 * ClassCastException. Instances hold no state beyond the two immutable fields.
 */
package androidx.activity.result

import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.camera.camera2.interop.Camera2CameraControl
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.lifecycle.lifecycleScope
import com.applovin.exoplayer2.a.`a$$ExternalSyntheticLambda20`
import com.facebook.appevents.internal.FileDownloadTask
import com.facebook.appevents.ml.Model
import com.facebook.appevents.ml.ModelManager
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.inappmessaging.internal.DisplayCallbacksImpl
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager
import com.google.firebase.inappmessaging.internal.ProgramaticContextualTriggers
import com.google.firebase.inappmessaging.internal.injection.modules.ProgrammaticContextualTriggerFlowableModule
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.perf.config.RemoteConfigManager
import com.google.internal.firebase.inappmessaging.v1.CampaignProto
import com.ik.bm.bloodpressure.ui.fragmentHome.SettingsFragment
import com.ik.bm.bloodpressure.ui.fragmentHome.`SettingsFragment$exportCSV$1`
import com.ik.bm.bloodpressure.ui.homefragment.heart.view.HistoryHeartFragment
import com.ik.bm.bloodpressure.ui.homefragment.heart.view.`HistoryHeartFragment$exportCSV$1`
import io.reactivex.FlowableEmitter
import io.reactivex.functions.Action
import io.reactivex.functions.Predicate
import java.io.File

/**
 * Shared callback object; [classId] selects which wrapped [target] and behaviour a call is routed to.
 */
@Suppress("UNCHECKED_CAST")
public class ActivityResultCallerKtExternalSyntheticLambda0 private constructor(
    public val classId: Int,
    public val target: Any?
) : ActivityResultCallback<Any?>, CallbackToFutureAdapter.Resolver<Any?>, InputConnectionCompat.OnCommitContentListener,
    FileDownloadTask.Callback, SQLiteEventStore.Function<Any?, Any?>, Deferred.DeferredHandler<Any?>, Action,
    Predicate<Any?>, ProgramaticContextualTriggers.Listener, OnSuccessListener<Any?> {

    /**
     * The argument type fixes classId. For example, a View gives 2, and that target is the one
     * onCommitContent casts to.
     */
    public constructor(view: View) : this(2, view)

    public constructor(control: Camera2CameraControl) : this(1, control)

    public constructor(proxy: CrashlyticsNativeComponentDeferredProxy) : this(5, proxy)

    public constructor(impl: DisplayCallbacksImpl) : this(6, impl)

    public constructor(manager: RemoteConfigManager) : this(9, manager)

    public constructor(fragment: SettingsFragment) : this(10, fragment)

    public constructor(fragment: HistoryHeartFragment) : this(11, fragment)

    public constructor(emitter: FlowableEmitter<*>) : this(8, emitter)

    public constructor(s: String) : this(7, s)

    public constructor(list: List<*>) : this(3, list)

    public constructor(store: SQLiteEventStore) : this(4, store)

    public constructor(function: Function1<*, *>) : this(0, function)

    /**
     * Works with a SQLiteEventStore target. It clears all dropped-event rows, then sets
     * last_metrics_upload_ms to the store's wall-clock time, which is concatenated into the SQL
     * text rather than bound. It always returns null.
     */
    override fun apply(input: Any?): Any? {
        val store = target as SQLiteEventStore
        val database = input as SQLiteDatabase
        database.compileStatement("DELETE FROM log_event_dropped").execute()
        database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms="
                + store.wallClock.time).execute()
        return null
    }

    override fun onActivityResult(result: Any?) {
        // Only 0 and 10 have their own branches. Every other id, for example 11, reaches else,
        // which requires a HistoryHeartFragment target.
        when (classId) {
            0 -> {
                (target as Function1<Any?, Any?>).invoke(result)
            }
            10 -> {
                val fragment = target as SettingsFragment
                // A null Uri skips the export, and nothing is logged.
                val uri = result as Uri?
                if (uri != null) {
                    // Exceptions from either the export or the launch are caught and logged.
                    try {
                        // The view model writes the CSV to the uri first. The coroutine launched
                        // next runs once the fragment's lifecycle is at least CREATED.
                        fragment.viewModel.exportTransactionsBloodToCsv(uri)
                        fragment.lifecycleScope
                            .launchWhenCreated(`SettingsFragment$exportCSV$1`(fragment, uri, null))
                    } catch (e: Exception) {
                        Log.e("ActivityResultCaller", "Blood pressure CSV export failed", e)
                    }
                }
            }
            else -> {
                // Mirrors the classId 10 branch, but for heart history data.
                val fragment = target as HistoryHeartFragment
                val uri = result as Uri?
                if (uri != null) {
                    try {
                        fragment.viewModel.exportTransactionsHeartToCsv(uri)
                        fragment.lifecycleScope
                            .launchWhenCreated(`HistoryHeartFragment$exportCSV$1`(fragment, uri, null))
                    } catch (e: Exception) {
                        Log.e("ActivityResultCaller", "Heart history CSV export failed", e)
                    }
                }
            }
        }
    }

    /**
     * Treats the downloaded file as a model for every TaskHandler in the target list.
     */
    override fun onComplete(file: File) {
        val list = target as List<*>
        val map = Model.parse(file)
        var model: Model? = null
        // If parsing returns null or the Model constructor throws, model stays null and no handler
        // starts a rule download.
        if (map != null) {
            try {
                model = Model(map)
            } catch (e: Exception) {
            }
        }
        if (model != null) {
            for (handler in list as List<ModelManager.TaskHandler>) {
                // For example, use case "A" with version 2 gives the key "A_2_rule".
                val ruleKey = handler.useCase + '_' + handler.versionId + "_rule"
                // Each handler downloads its own rule file. Every callback is built with that
                // handler and the same parsed model.
                ModelManager.TaskHandler.download(handler.ruleUri, ruleKey,
                    `a$$ExternalSyntheticLambda20`(handler, model))
            }
        }
    }

    /**
     * Works with a Camera2CameraControl target. It passes the completer to a static helper on that
     * class, and the helper's return value becomes the resolver's result.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        return Camera2CameraControl.`$r8$lambda$O4cQVoLw89YaQuDKiX0_SWbWr6s`(target as Camera2CameraControl, completer)
    }

    /**
     * Works with a CrashlyticsNativeComponentDeferredProxy target. The provider that becomes
     * available is passed on to a static helper on that class.
     */
    override fun handle(provider: Provider<Any?>) {
        CrashlyticsNativeComponentDeferredProxy.`$r8$lambda$12h5AW_t0vMV0RC2bjePziwFlY0`(target as CrashlyticsNativeComponentDeferredProxy,
            provider)
    }

    override fun onCommitContent(info: InputContentInfoCompat, flags: Int, opts: Bundle?): Boolean {
        // Works with a View target. The helper's Boolean becomes this listener's answer on whether
        // the content commit was handled.
        return InputConnectionCompat.`$r8$lambda$KpUNHX7G_3SrNfrFIzMfcFEp1Cw`(target as View, info, flags, opts)
    }

    override fun onEventTrigger(trigger: String) {
        // Works with a FlowableEmitter target. Each programmatic trigger name is handed, together
        // with the emitter, to a static helper.
        ProgrammaticContextualTriggerFlowableModule.`$r8$lambda$ykvt4YF7eiaiEmWJHLDd6D_547Q`(target as FlowableEmitter<*>, trigger)
    }

    override fun onSuccess(result: Any?) {
        // The success value must be a Boolean or null, or the cast throws.
        RemoteConfigManager.`$r8$lambda$UXwCdFHI01xlPUI2A7eNdEqJc9Y`(target as RemoteConfigManager, result as Boolean?)
    }

    override fun run() {
        // Works with a DisplayCallbacksImpl target, which is passed to a static helper on that
        // class.
        DisplayCallbacksImpl.`$r8$lambda$gdtwzIEf00kZ7mnxNhyS1HfFpU4`(target as DisplayCallbacksImpl)
    }

    override fun test(value: Any?): Boolean {
        // Works as a filter. The String target and the campaign content go to a helper, and its
        // Boolean decides whether the content passes.
        return InAppMessageStreamManager.`$r8$lambda$Ou_YsL_IUqLtZLmeXPKgxx6cGb0`(target as String?,
            value as CampaignProto.ThickContent?)
    }
}
