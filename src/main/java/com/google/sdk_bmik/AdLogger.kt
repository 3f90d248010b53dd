/*
 * Debug logger that prefixes each message with the calling file, method and line, and emits only
 * while the controller's debug mode is on. Each log call captures a fresh stack trace and stores
 * the caller's details in the shared fields before formatting, so the fields reflect the caller of
 * the most recent emitted log.
 */
package com.google.sdk_bmik

import android.util.Log
import com.meltato.android.sdk.SDKBaseController

object AdLogger {
    var fileName: String = ""
    var methodName: String = ""
    var lineNumber: Int = 0

    @JvmStatic
    fun logDebug(message: String) {
        if (SDKBaseController.getInstance().mEnableDebugMode) {
            // 1. 获取当前堆栈
            val stackTrace = Throwable().stackTrace
            // 2. 提取信息并赋值到全局变量
            captureCallerInfo(stackTrace)
            // 3. 打印
            Log.d("sdk_ads_tag", fileName + formatMessage(message))
        }
    }

    @JvmStatic
    fun logError(message: String) {
        if (SDKBaseController.getInstance().mEnableDebugMode) {
            // 1. 获取当前堆栈
            val stackTrace = Throwable().stackTrace
            // 2. 提取信息并赋值到全局变量
            captureCallerInfo(stackTrace)
            // 3. 打印
            Log.e("sdk_ads_tag", fileName + formatMessage(message))
        }
    }

    fun captureCallerInfo(stackTrace: Array<StackTraceElement>) {
        try {
            // 索引 1 通常是调用 logDebug 的那个方法（例如 Activity 或 Fragment 的方法）
            fileName = stackTrace.getOrNull(1)?.fileName ?: "null"
            methodName = stackTrace.getOrNull(1)?.methodName ?: "null"

            lineNumber = stackTrace.getOrNull(1)?.lineNumber ?: 0
        } catch (e: Throwable) {
            // 忽略异常
        }
    }

    fun formatMessage(message: String): String {
        return "[$methodName:$lineNumber]$message"
    }
}
