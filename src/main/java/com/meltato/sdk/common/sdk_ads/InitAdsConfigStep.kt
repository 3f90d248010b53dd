/*
 * Runs the startup step of ad configuration. It reads cached ads on the IO dispatcher, runs the
 * first-load action right away when a cache was found, and then starts a Remote Config fetch whose
 * result InitAdsConfigListener handles.
 */
package com.meltato.sdk.common.sdk_ads

import android.app.Activity
import android.content.Context
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ConfigAds.initAdsConfigStep(
    activity: Activity,
    hashCache: Ref.BooleanRef,
    context: Context
) {
    withContext(Dispatchers.IO) {
        loadCachedAds(activity, hashCache)
    }
    firstLoadAds = getFirstloadConfig(activity)
    // loadCachedAds sets hashCache; when it is true, the load timer is cancelled and the
    // first-load action runs once and is cleared.
    if (hashCache.element) {
        mLoadDataAdsTimer?.cancel()
        firstLoadAds?.invoke()
        firstLoadAds = null
    }
    mRemoteConfig?.fetchAndActivate()?.addOnCompleteListener(
        activity,
        InitAdsConfigListener(this, activity, hashCache, context)
    )?.addOnFailureListener(
        adsFailureListener(activity)
    )
}
