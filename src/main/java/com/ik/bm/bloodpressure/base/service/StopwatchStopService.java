/*
 * Memberless singleton: the private constructor leaves INSTANCE as its only object.
 */
package com.ik.bm.bloodpressure.base.service;

public final class StopwatchStopService {
    public static final StopwatchStopService INSTANCE = new StopwatchStopService();

    private StopwatchStopService() {
    }
}
