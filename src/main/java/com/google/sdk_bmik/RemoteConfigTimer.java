/*
 * Runs a one-shot 10-second countdown. When it finishes, it logs, invokes the controller's
 * data-success listener with false if one is set, and then clears that listener.
 */
package com.google.sdk_bmik;

import android.os.CountDownTimer;

import kotlin.jvm.functions.Function1;

public final class RemoteConfigTimer extends CountDownTimer {

    public final AdMobController controller;

    @Override
    public void onFinish() {
        AdLogger.logDebug("CoreController_ RemoteConfig timer onFinish");
        Function1 onDataGetSuccessListener = controller.getOnDataGetSuccessListener();
        if (onDataGetSuccessListener != null) {
            onDataGetSuccessListener.invoke(Boolean.FALSE);
        }
        // The listener is cleared after it is invoked, so a later path that reads it finds null
        // instead of calling it twice.
        controller.setOnDataGetSuccessListener(null);
    }

    @Override
    public void onTick(long j) {
    }

    public RemoteConfigTimer(AdMobController controller) {
        // The total time and the tick interval are both 10000 ms, so onTick has nothing to do and
        // only onFinish matters.
        super(10000L, 10000L);
        this.controller = controller;
    }
}
