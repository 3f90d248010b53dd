/*
 * Relays every activity lifecycle event to each entry of the application's
 * mListActLifecycleCallbacks and keeps mCurrentActivity pointing at the most recently created or
 * started activity. It also tells Adjust about pauses and resumes. The first onActivityCreated
 * flips mHasInitSDK and starts ad configuration through SDKBaseController with the debug flag.
 * Each relay loop sits in a try block that swallows any Throwable, so a failing listener never
 * reaches the framework.
 */
package com.google.sdk_bmik

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.adjust.sdk.Adjust
import com.meltato.android.sdk.SDKBaseController
import com.meltato.android.sdk.core.CoreAdsApplication
import java.lang.ref.WeakReference

class AppActivityLifecycleCallbacks(
    private val application: CoreAdsApplication,
    private val debugMode: Boolean,
) : Application.ActivityLifecycleCallbacks{
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Held weakly so the application's reference alone does not keep a finished activity in
        // memory.
        application.mCurrentActivity = WeakReference(activity)
        try {
            // If one listener throws, the loop stops there, so listeners later in the list miss
            // this event.
            for (item in application.mListActLifecycleCallbacks) item.onActivityCreated(activity, savedInstanceState)
        } catch (t: Throwable) {
        }
        if (application.mHasInitSDK) return
        // The flag is set before initAdsConfig runs, so later activities skip initialization even
        // if that call throws.
        application.mHasInitSDK = true
        SDKBaseController.instance.initAdsConfig(activity, debugMode)

    }

    override fun onActivityDestroyed(activity: Activity) {
        // Cleared only when the destroyed activity is the current one.
        if (application.mCurrentActivity?.get() === activity) application.mCurrentActivity = null
        try {
            for (item in application.mListActLifecycleCallbacks) item.onActivityDestroyed(activity)
        } catch (t: Throwable) {
        }
    }

    override fun onActivityPaused(activity: Activity) {
        // lib adjust, need call onPause, call onResume
        Adjust.onPause()
        try {
            for (item in application.mListActLifecycleCallbacks) item.onActivityPaused(activity)
        } catch (t: Throwable) {
        }
    }

    override fun onActivityResumed(activity: Activity) {
        // lib adjust, need call onPause, call onResume
        Adjust.onResume()
        try {
            for (item in application.mListActLifecycleCallbacks) item.onActivityResumed(activity)
        } catch (t: Throwable) {
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        try {
            for (item in application.mListActLifecycleCallbacks) item.onActivitySaveInstanceState(activity, outState)
        } catch (t: Throwable) {
        }
    }

    override fun onActivityStarted(activity: Activity) {
        // Re-set on start, so going back to an earlier activity restores it after another
        // activity's stop cleared the field.
        application.mCurrentActivity = WeakReference(activity)
        try {
            for (item in application.mListActLifecycleCallbacks) item.onActivityStarted(activity)
        } catch (t: Throwable) {
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // Cleared only when the stopped activity is the current one.
        if (application.mCurrentActivity?.get() === activity) application.mCurrentActivity = null
        try {
            for (item in application.mListActLifecycleCallbacks) item.onActivityStopped(activity)
        } catch (t: Throwable) {
        }
    }
}
