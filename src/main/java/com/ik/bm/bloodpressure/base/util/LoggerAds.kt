/*
 * Offers e, d and crash logging calls whose bodies are empty, plus private helpers that format a
 * "[method:line]" prefix from shared mutable fields.
 */
package com.ik.bm.bloodpressure.base.util

object LoggerAds {
    private var mClassName: String = ""
    private var mMethodName: String = ""
    private var mLineNumber: Int = 0

    private fun createLog(log: String): String {

        val buffer = StringBuilder()
        buffer.append("[")
        buffer.append(mMethodName)
        buffer.append(":")
        buffer.append(mLineNumber)
        buffer.append("]")
        buffer.append(log)

        return buffer.toString()
    }

    /**
     * Reads index 1, so the array needs at least two elements; each call overwrites the shared
     * fields.
     */
    private fun getMethodNames(sElements: Array<StackTraceElement>) {
        mClassName = sElements[1].fileName
        mMethodName = sElements[1].methodName
        mLineNumber = sElements[1].lineNumber
    }

    // Logging is disabled
    @JvmStatic
    fun e(message: String) {
    }

    // Logging is disabled
    fun d(message: String) {
    }

    // Logging is disabled
    @JvmStatic
    fun crash(message: String) {
    }
    const val MY_TAG = "clean_sdk_ads_tag"
}
