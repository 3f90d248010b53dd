/*
 * Holds shared chart constants: an expense range from 0 to 100 and alpha levels, where
 * MIDDLE_ALPHA is 255 / 2 = 127 by integer division.
 */
package com.ik.bm.bloodpressure.base.roundbarchart;

public final class RoundedBarChartRendererKt {
    public final static float MAX_EXPENSES = 100.0F;
    public final static float MIN_EXPENSES = 0.0F;
    public final static int MAX_ALPHA = 255;
    public final static int MIDDLE_ALPHA = MAX_ALPHA / 2;
}
