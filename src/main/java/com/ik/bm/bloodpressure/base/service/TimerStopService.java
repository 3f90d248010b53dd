/*
 * Memberless singleton: the private constructor leaves INSTANCE as its only object.
 */
package com.ik.bm.bloodpressure.base.service;

public final class TimerStopService {
    public static final TimerStopService INSTANCE = new TimerStopService();

    private TimerStopService() {
    }
}
