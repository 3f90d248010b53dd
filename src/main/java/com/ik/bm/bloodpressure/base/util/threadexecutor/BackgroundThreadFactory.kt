/*
 * Creates threads that lower their own priority to background before they run the task. Each
 * thread is named "CustomThread1" and gets a handler that logs any uncaught exception with the
 * thread name.
 */
package com.ik.bm.bloodpressure.base.util.threadexecutor

import android.os.Process
import android.util.Log
import java.util.concurrent.ThreadFactory

internal class BackgroundThreadFactory : ThreadFactory {
    override fun newThread(runnable: Runnable): Thread {
        val thread = Thread {
            // Called inside the new thread, because this form of setThreadPriority changes the
            // calling thread.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
            runnable.run()
        }
        thread.name = "CustomThread" + sTag

        thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { t, e ->
            // Xử lý lỗi tại đây
            Log.e("error", "${t.name} encountered an error: ${e.message}")
        }
        return thread
    }

    companion object {
        private const val sTag = 1
    }
}
