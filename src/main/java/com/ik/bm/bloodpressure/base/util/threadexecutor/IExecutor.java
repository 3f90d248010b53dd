/*
 * Declares accessors for six executors, three returning ThreadPoolExecutor pools and three
 * returning plain Executor instances, so callers pick a pool without knowing how it is built.
 */
package com.ik.bm.bloodpressure.base.util.threadexecutor;

import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

public interface IExecutor {
    ThreadPoolExecutor threadPoolDownload();
    ThreadPoolExecutor threadPoolSyncRequest();
    ThreadPoolExecutor threadPoolApiRequest();
    Executor mainTaskExecutor();
    Executor newUiThreadExecutor();
    Executor newSingleThreadExecutor();
}
