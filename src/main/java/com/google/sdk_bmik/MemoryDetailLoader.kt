package com.google.sdk_bmik

import android.app.Activity
import android.app.ActivityManager
import com.meltato.android.sdk.utils.UtilsAds
import kotlin.jvm.internal.Ref

/** Loads the memory details of the activity into the ref. */
class MemoryDetailLoader(
    private val memoryRef: Ref.ObjectRef<ActivityManager.MemoryInfo>,
    private val activity: Activity
) {
    /**
     * An exception from getMemoryDetail becomes a failed Result and leaves memoryRef unchanged.
     */
    fun load(): Result<Unit> = runCatching {
        memoryRef.element = UtilsAds.getMemoryDetail(activity)
    }
}
