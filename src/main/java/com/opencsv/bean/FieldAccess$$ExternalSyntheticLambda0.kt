/*
 * Packs nine unrelated callbacks into one class: each constructor stores one captured object in
 * f$0 and a matching id from 0 to 8 in $r8$classId. Each interface method casts f$0 back to the
 * type it expects and forwards to one handler. Methods with two possible targets branch on the id,
 * while apply, invoke and onFailure ignore it and assume the instance was built for their case.
 * The id is fixed at construction, so an instance works only where its id's interface is called.
 */
package com.opencsv.bean

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCallerKt
import androidx.camera.camera2.interop.Camera2CameraControl
import androidx.camera.core.internal.YuvToJpegProcessor
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.internal.firebase.inappmessaging.v1.CampaignProto
import com.ik.bm.bloodpressure.base.viewmodel.TransactionViewModel
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.HeartMainExportCsv
import com.ik.bm.bloodpressure.ui.fmHome.feature.heart.view.HeartMainFragment
import com.opencsv.bean.function.AccessorInvoker
import io.reactivex.MaybeEmitter
import io.reactivex.functions.Function
import kotlinx.coroutines.CoroutineScope
import java.lang.reflect.Method
import java.util.concurrent.CountDownLatch
import kotlin.jvm.functions.Function1

class `FieldAccess$$ExternalSyntheticLambda0` : AccessorInvoker, ActivityResultCallback<Any?>,
    CallbackToFutureAdapter.Resolver<Any?>, Continuation<Any?, Any?>, OnFailureListener, Function<Any?, Any?> {

    /**
     * Chooses which captured behaviour runs. Each constructor sets it once, and every branching
     * method treats any id it does not name explicitly as its fallback case.
     */
    @JvmField
    val `$r8$classId`: Int
    /**
     * The single captured value, whose runtime type follows the constructor that set the id. A
     * method reached with an instance built for another id fails on its cast with a
     * ClassCastException.
     */
    @JvmField
    val `f$0`: Any

    constructor(method: Method) {
        this.`$r8$classId` = 0
        this.`f$0` = method
    }

    constructor(function: Function1<*, *>) {
        this.`$r8$classId` = 1
        this.`f$0` = function
    }

    constructor(control: Camera2CameraControl) {
        this.`$r8$classId` = 2
        this.`f$0` = control
    }

    constructor(processor: YuvToJpegProcessor) {
        this.`$r8$classId` = 3
        this.`f$0` = processor
    }

    constructor(latch: CountDownLatch) {
        this.`$r8$classId` = 4
        this.`f$0` = latch
    }

    constructor(emitter: MaybeEmitter<*>) {
        this.`$r8$classId` = 5
        this.`f$0` = emitter
    }

    constructor(content: CampaignProto.ThickContent) {
        this.`$r8$classId` = 6
        this.`f$0` = content
    }

    constructor(task: Task<*>) {
        this.`$r8$classId` = 7
        this.`f$0` = task
    }

    constructor(fragment: HeartMainFragment) {
        this.`$r8$classId` = 8
        this.`f$0` = fragment
    }

    /**
     * Ignores the id and casts f$0 to campaign content, so it serves only instances built with id
     * 6; the incoming value is passed on as a Boolean.
     */
    override fun apply(value: Any?): Any? {
        return InAppMessageStreamManager.`$r8$lambda$BR90xUuqA0TH59_j8lZgqLWefKc`(
            this.`f$0` as CampaignProto.ThickContent?,
            value as Boolean?
        )
    }

    /**
     * Id 2 resolves through the camera control; every other id takes the JPEG processor branch,
     * which expects the instance built with id 3.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        return when (this.`$r8$classId`) {
            2 -> Camera2CameraControl.`$r8$lambda$uHiAZouT_3Q8e_stWfIHpIz4h2g`(
                this.`f$0` as Camera2CameraControl, completer
            )
            else -> YuvToJpegProcessor.`$r8$lambda$umNil8xN5u1iktccHX9lK84W_fY`(
                this.`f$0` as YuvToJpegProcessor, completer
            )
        }
    }

    /**
     * Used with id 0: reflectively calls the captured no-argument Method on the bean and returns
     * its result as is.
     */
    override fun invoke(bean: Any?): Any? {
        return (this.`f$0` as Method).invoke(bean)
    }

    /**
     * Id 1 forwards the result to the captured function; any other id is handled as the heart
     * fragment's CSV export, which is id 8.
     */
    override fun onActivityResult(result: Any?) {
        when (this.`$r8$classId`) {
            1 -> ActivityResultCallerKt.`$r8$lambda$IxsKVMp9hSCX4lNHsExE1MpniBw`(
                this.`f$0` as Function1<Any?, Unit>,
                result
            )
            else -> {
                // The fragment is the receiver for the with block below, so viewModel and
                // lifecycleScope are its members.
                val context = this.`f$0` as HeartMainFragment
                val uri = result as Uri?
                if (uri != null) {
                    // Exceptions thrown while starting the export are printed and swallowed, so
                    // they do not propagate out of the result callback.
                    try {
                        with(context) {
                            (viewModel as TransactionViewModel).exportTransactionsHeartToCsv(uri)
                            // The view model is told the target Uri first; the coroutine then runs
                            // once the fragment's lifecycle reaches at least CREATED.
                            lifecycleScope.launchWhenCreated(
                                HeartMainExportCsv(this, uri, null) as suspend CoroutineScope.() -> Unit
                            )
                        }
                    } catch (eX: java.lang.Exception) {
                        eX.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Used with id 5: hands the captured emitter and the failure to the stream manager's handler.
     */
    override fun onFailure(exception: Exception) {
        InAppMessageStreamManager.`$r8$lambda$bBC9cOEqwF4R7Pz750ACFIA5yII`(
            this.`f$0` as MaybeEmitter<*>?, exception
        )
    }

    /**
     * Id 4 pairs the finished task with the captured latch; any other id uses the captured task,
     * which is id 7.
     */
    override fun then(task: Task<Any?>): Any? {
        return when (this.`$r8$classId`) {
            4 -> Utils.`$r8$lambda$TKUJtEaUamA8BNwB9EIMZB8qUfw`(this.`f$0` as CountDownLatch?, task)
            else -> FirebaseRemoteConfig.`$r8$lambda$ipRu0ccPucP95Q8iMls4ROdgD5M`(this.`f$0` as Task<*>?, task)
        }
    }
}
