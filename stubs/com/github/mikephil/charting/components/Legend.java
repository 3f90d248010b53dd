// Stand-in for MPAndroidChart's Legend (not served by Maven Central): only whether custom legend entries are set.
package com.github.mikephil.charting.components;

public class Legend {
    private boolean legendCustom;

    public boolean isLegendCustom() { return legendCustom; }
}
