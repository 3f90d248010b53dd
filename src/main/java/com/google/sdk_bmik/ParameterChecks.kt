package com.google.sdk_bmik

import kotlin.jvm.internal.Intrinsics

object ParameterChecks {
    /**
     * Throws a NullPointerException naming the parameter of the first given value that is null.
     */
    @JvmStatic
    fun checkParams(appId: String?, appIdName: String, id: String?, idName: String, bidder: String?, bidderName: String) {
        // The checks run in this order, so the first null parameter is the one named in the
        // exception.
        Intrinsics.checkNotNullParameter(appId, appIdName)
        Intrinsics.checkNotNullParameter(id, idName)
        Intrinsics.checkNotNullParameter(bidder, bidderName)
    }
}
