/*
 * Animation interpolator mapping input t to sin(pi·t): 0 at 0, peak 1 at 0.5, back to 0 at 1.
 */
package com.ik.bm.bloodpressure.base.util;

import android.view.animation.Interpolator;

final class CycleInterpolator implements Interpolator {
    private final float mCycles = 0.5f;

    @Override
    public float getInterpolation(float input) {
        return (float)Math.sin(2.0f * mCycles * Math.PI * input);
    }
}
