/*
 * Stores the activity's memory info in the shared reference, and returns any thrown exception as a
 * failed Result instead of throwing.
 */
package com.google.sdk_bmik

import android.app.Activity
import android.app.ActivityManager
import com.meltato.android.sdk.utils.UtilsAds
import kotlin.jvm.internal.Ref

class MemoryDetailLoader2(
    private val memoryRef: Ref.ObjectRef<ActivityManager.MemoryInfo>,
    private val activity: Activity
) {
    fun load(): Result<Unit> {
        return runCatching {
            memoryRef.element = UtilsAds.getMemoryDetail(activity)
        }
    }
}
